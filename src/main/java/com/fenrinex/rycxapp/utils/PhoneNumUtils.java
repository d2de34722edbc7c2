/*
 * Makes an image a button that opens the phone's dialer with a number filled in.
 */
package com.fenrinex.rycxapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

public class PhoneNumUtils {

    /** A tap on the view opens the dialer with the number. */
    public static void getCallPhone(final Context context, ImageView view, final String phone) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer; the user still places the call, so no call
                // permission is needed.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
