package com.fenrinex.rycxapp.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

/**
 * The push messages: a registration stores its id, which login sends as the device id; a message
 * tells the open order screen to look again.
 */
public class JpushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private static OrderDetailsActivity.setOnJpushChangedListener listener;

    public static void setJpushChangedListener(OrderDetailsActivity.setOnJpushChangedListener changedListener) {
        listener = changedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            new SharedPreferencesUtil(context).setValue("REGISTRATION", intent.getStringExtra("cn.jpush.android.REGISTRATION_ID"));
        } else if (ACTION_MESSAGE.equals(intent.getAction()) && listener != null) {
            listener.onCityChanged(intent.getStringExtra("cn.jpush.android.MESSAGE"));
        }
    }
}
