package com.fenrinex.rycxapp.utils;

import android.content.Context;

/**
 * The short toast, under the name that most screens call it by.
 */
public class ToastUtil extends UtilsToast {

    public static void show(Context context, String text) {
        showToastShort(context, text);
    }

    public static void show(Context context, int resId) {
        showToastShort(context, resId);
    }
}
