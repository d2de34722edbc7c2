/*
 * Opens a text-input dialog and hands its trimmed text to a listener on confirm; the dialog stays
 * open until dialogDismiss is called.
 */
package com.fenrinex.rycxapp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fenrinex.rycxapp.R;

/**
 * The input dialog: a line of text handed to the listener on 确定.
 */
public class DialogUtils {

    public interface DialogOnClickListener {
        void onClick(String str);
    }

    /**
     * Only the latest dialog shown is held here, and it is the one dialogDismiss closes.
     */
    private static Dialog dialog;

    public static void showSecurityCodeInputDialog(Activity activity, final DialogOnClickListener listener) {
        dialog = new Dialog(activity, R.style.my_dialog);
        dialog.setContentView(R.layout.dialog_input);
        final EditText edit_input = (EditText) dialog.findViewById(R.id.edit_input);
        dialog.findViewById(R.id.btn_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so " 1234 " arrives as "1234"; the dialog is not closed here.
                listener.onClick(edit_input.getText().toString().trim());
            }
        });
        dialog.show();
    }

    public static void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
