/*
 * Dialog subclass whose two factories build a bottom-anchored, screen-wide dialog around a
 * supplied view, using a theme and the mystyle window animation. createDialog uses params_dialog1,
 * closes on outside touches and sets the height to 40% of the display. createDialog2 uses
 * params_dialog2 and leaves the height to the window's own layout. Both hide the soft keyboard on
 * dismiss by casting the context to Activity, so callers need to pass an Activity.
 */
package com.fenrinex.rycxapp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.utils.SoftInputUtils;

/**
 * 自定义Dialog
 */
public class ShowDialog extends Dialog {
    private Activity context = null;

    public ShowDialog(Activity context) {
        super(context);
        this.context = context;//这里将实例化ShowDialog的Activity上下文传进来  
    }

    public ShowDialog(Context context, int params_dialog2) {
        super(context, params_dialog2);
        // The cast throws ClassCastException if the context is not an Activity.
        this.context = (Activity) context;
    }

    //以R.style.params_dialog1主题创建显示在底部的对话框
    public static ShowDialog createDialog(Context context, View view) {
        ShowDialog showDialog = new ShowDialog(context, R.style.params_dialog1);
        showDialog.setContentView(view);
        //点击对话框以外的地方可关闭对话框
        showDialog.setCanceledOnTouchOutside(true);

        //控制显示在底部
        WindowManager.LayoutParams lp = showDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;

        Window popupWindow = showDialog.getWindow();
        popupWindow.setWindowAnimations(R.style.mystyle);  //添加动画效果

        //设置dialog的宽为屏幕宽度，高为屏幕高度的40%
        Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.width = display.getWidth(); //设置宽度  
        // For example, a display 1920 px tall gives a dialog height of 768 px.
        lp.height = (int) (display.getHeight() * 0.4); //设置高度  
        popupWindow.setAttributes(lp);

        showDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        showDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //隐藏软键盘方法
                SoftInputUtils.hideSoftInput((Activity) context);
            }
        });

        return showDialog;
    }

    //以R.style.params_dialog2主题创建显示在底部的对话框
    public static ShowDialog createDialog2(Context context, View view) {
        // No outside-touch setting is made here, so that behaviour comes from the theme and the
        // Dialog defaults.
        ShowDialog showDialog = new ShowDialog(context, R.style.params_dialog2);
        showDialog.setContentView(view);

        //控制显示在底部
        WindowManager.LayoutParams lp = showDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;

        Window popupWindow = showDialog.getWindow();
        popupWindow.setWindowAnimations(R.style.mystyle);  //添加动画效果

        //设置dialog的宽为屏幕宽度
        Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.width = display.getWidth(); //设置宽度  
        // Only the width is overridden, so the height comes from the content view, which
        // EndCityDialog sizes to the full screen.
        popupWindow.setAttributes(lp);
        showDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        showDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //隐藏软键盘方法
                SoftInputUtils.hideSoftInput((Activity) context);
            }
        });

        return showDialog;
    }
}
