/*
 * Shows a long toast and cancels it after the caller's delay.
 */
package com.fenrinex.rycxapp.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * A toast shown for a given number of milliseconds.
 */
public class MyToast {

    private final Toast toast;

    public MyToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void show(int duration) {
        toast.show();
        // The Handler binds to the calling thread's looper, so show must run on such a thread,
        // normally the main one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
