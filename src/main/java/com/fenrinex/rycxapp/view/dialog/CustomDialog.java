package com.fenrinex.rycxapp.view.dialog;

import android.content.Context;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog at the bottom of the screen around a given view.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Shows the view: cancelable says whether a touch outside closes it; its width and height are
     * those parts of the screen's, and alpha is the window's opacity.
     */
    public CustomDialog create(View view, boolean cancelable, float width, float height, float alpha) {
        setContentView(view);
        setCanceledOnTouchOutside(cancelable);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = (int) (metrics.widthPixels * width);
        params.height = (int) (metrics.heightPixels * height);
        params.alpha = alpha;
        getWindow().setAttributes(params);
        return this;
    }
}
