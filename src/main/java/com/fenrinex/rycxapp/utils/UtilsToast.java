package com.fenrinex.rycxapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinex.rycxapp.R;

public class UtilsToast {
    /**
     * Marks "keep the platform default position"; any other value, including 0, is passed to
     * setGravity with the offsets.
     */
    private static final int Gravity_Default = -1;

    /**
     * Only the latest toast is kept here; earlier ones are never cancelled, so rapid calls queue
     * one after another.
     */
    private static Toast mToast;

    /**
     * @param pStringResId
     *            int 内容的资源ID
     * @Function 功能描述：短时间显示Toast
     */
    public static void showToastShort(Context context, int pStringResId) {
        // A missing resource is swallowed and leaves the message null, which showToast then
        // silently skips.
        String _MsgString = null;
        try {
            _MsgString = context.getResources().getString(pStringResId);
        } catch (Resources.NotFoundException e) {
        }
        showToastShort(context, _MsgString);
    }

    /**
     * @param pMsg
     *            String 待显示的内容
     * @Function 功能描述：短时间显示Toast
     */
    public static void showToastShort(Context context, String pMsg) {
        showToast(context, pMsg, Toast.LENGTH_SHORT, Gravity_Default, 0, 0);
    }

    /**
     * @param pStringResId
     *            int 内容的资源ID
     * @Function 功能描述：长时间显示Toast
     */
    public static void showToastLong(Context context, int pStringResId) {
        String _MsgString = null;
        try {
            _MsgString = context.getResources().getString(pStringResId);
        } catch (Resources.NotFoundException e) {
        }
        showToastLong(context, _MsgString);
    }

    /**
     * @param pMsg
     *            String 待显示的内容
     * @Function 功能描述：长时间显示Toast
     */
    public static void showToastLong(Context context, String pMsg) {
        showToast(context, pMsg, Toast.LENGTH_LONG, Gravity_Default, 0, 0);
    }

    /**
     * @param pMsg
     *            String 待显示的内容
     * @param duration
     *            int 显示的时长
     * @Function 功能描述：显示Toast
     */
    public static void showToast(Context context, String pMsg, int duration, int gravity, int xoffset, int yoffset) {
        // Null or empty messages show nothing, and mToast keeps its previous value.
        boolean _Valid = !TextUtils.isEmpty(pMsg);
        if (_Valid) {
            mToast = Toast.makeText(context, pMsg, duration);
            if (gravity != Gravity_Default) {
                mToast.setGravity(gravity, xoffset, yoffset);
            }
            mToast.show();
        }
    }

    /**
     * Toast中显示自定义View
     * 
     * @param context
     *            上下文
     * @param view
     *            要显示的自定义View
     * @param duration
     *            显示的时间长短
     * @param gravity
     *            显示位置
     * @param xoffset
     *            x偏移
     * @param yoffset
     *            y偏移
     */
    public static void showToastView(Context context, View view, int duration, int gravity, int xoffset, int yoffset) {
        if (view != null) {
            // An empty text toast is built only to get a Toast with the given duration, and its
            // view is then replaced by the custom one.
            mToast = Toast.makeText(context, "", duration);
            mToast.setView(view);
            if (gravity != Gravity_Default) {
                mToast.setGravity(gravity, xoffset, yoffset);
            }
            mToast.show();
        }
    }

    /**
     * 创建默认图文样式view
     * 
     * @param context
     *            上下文
     * @param picId
     *            图片的id
     * @param pMsg
     *            描述文字
     * @param orientation
     *            线性布局
     * @return view view
     */
    public static View getToastViewDefault(Context context, int picId, String pMsg, int orientation) {
        /* 获取线性布局view */
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(context.getResources().getColor(R.color.black));
        // Alpha 0.2 fades the black background alone, so the image and text stay clear.
        ll.getBackground().setAlpha(51);
        ll.setOrientation(orientation);
        /* 设置填充位置 */
        ll.setGravity(Gravity.CENTER);
        /* 设置 padding */
        ll.setPadding(15, 10, 15, 10);
        /* 图片 */
        ImageView iv = new ImageView(context);
        iv.setImageResource(picId);
        ll.addView(iv);
        /* 文字描述 */
        TextView tv = new TextView(context);
        tv.setText(pMsg);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        ll.addView(tv);

        return ll;
    }
}
