/*
 * Forwards messages to android.util.Log at verbose, debug, info, warning or error level. Each
 * level has two public methods: one uses the fixed tag "UtilsDebug" and the other takes the
 * caller's tag. Both pass an integer level code to a private dispatcher, which switches on that
 * code to choose the Log call.
 */
package com.fenrinex.rycxapp.utils;

import android.util.Log;

public class UtilsDebug {

    /**
     * Codes 1 to 5 map in order to Log.v, d, i, w and e in logText. Because they are private, only
     * this class can choose a level.
     */
    private static final int LogType_V = 1;
    private static final int LogType_D = 2;
    private static final int LogType_I = 3;
    private static final int LogType_W = 4;
    private static final int LogType_E = 5;

    /**
     * Default tag used by the one-argument methods. It is not final, but nothing shown here
     * changes it.
     */
    private static String TAG = "UtilsDebug";

    /**
     * For example, showLog_V("x") logs "x" at verbose level under the tag UtilsDebug.
     */
    public static void showLog_V(String logText) {
        logText(LogType_V, TAG, logText);
    }

    public static void showLog_V(String logTag, String logText) {
        logText(LogType_V, logTag, logText);
    }

    public static void showLog_D(String logText) {
        logText(LogType_D, TAG, logText);
    }

    public static void showLog_D(String logTag, String logText) {
        logText(LogType_D, logTag, logText);
    }

    public static void showLog_I(String logText) {
        logText(LogType_I, TAG, logText);
    }

    public static void showLog_I(String logTag, String logText) {
        logText(LogType_I, logTag, logText);
    }

    public static void showLog_W(String logText) {
        logText(LogType_W, TAG, logText);
    }

    public static void showLog_W(String logTag, String logText) {
        logText(LogType_W, logTag, logText);
    }

    public static void showLog_E(String logText) {
        logText(LogType_E, TAG, logText);
    }

    public static void showLog_E(String logTag, String logText) {
        logText(LogType_E, logTag, logText);
    }

    /**
     * A code outside 1 to 5 matches no case, so it logs nothing. A code of 6, for instance, drops
     * the message.
     */
    private static void logText(int logType, String logTag, String logText) {
        switch (logType) {
            case LogType_V:
                Log.v(logTag, logText);
                break;
            case LogType_D:
                Log.d(logTag, logText);
                break;
            case LogType_I:
                Log.i(logTag, logText);
                break;
            case LogType_W:
                Log.w(logTag, logText);
                break;
            case LogType_E:
                Log.e(logTag, logText);
                break;
        }
    }

}
