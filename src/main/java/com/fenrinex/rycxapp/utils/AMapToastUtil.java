package com.fenrinex.rycxapp.utils;

import android.content.Context;

public class AMapToastUtil {

    /** Tells that a map search failed, with its code. */
    public static void showerror(Context context, int errorCode) {
        ToastUtil.show(context, "搜索失败，错误码：" + errorCode);
    }
}
