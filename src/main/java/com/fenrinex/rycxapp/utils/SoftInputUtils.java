/*
 * Shows or hides an activity's on-screen keyboard through the system InputMethodManager.
 */
package com.fenrinex.rycxapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {

    public static void showSoftInput(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the focused field, and leaves it up if it is already shown.
        View focus = activity.getCurrentFocus();
        // With no focused view there is nothing to attach the keyboard to, so the request is
        // skipped.
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token hides the keyboard for the whole window, whichever view
        // has focus. Flag 0 puts no condition on hiding.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
