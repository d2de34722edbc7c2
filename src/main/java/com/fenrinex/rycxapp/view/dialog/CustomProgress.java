/*
 * Shows a message in a dialog built from the app's progress layout and returns it for the caller
 * to dismiss.
 */
package com.fenrinex.rycxapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;

/**
 * A progress dialog with a message.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.my_dialog);
        // The layout must be set first, or findViewById finds no text view for the message.
        dialog.setContentView(R.layout.dialog_progress);
        ((TextView) dialog.findViewById(R.id.text_message)).setText(message);
        // When cancelable, back closes the dialog and cancelListener runs.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
