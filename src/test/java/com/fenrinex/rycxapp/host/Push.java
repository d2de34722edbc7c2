package com.fenrinex.rycxapp.host;

import android.content.Intent;

import com.fenrinex.rycxapp.Receiver.JpushReceiver;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The push service's part on the device (a plain stand-in for JPush): when the backend's operator
 * moves an order on, a push message with the order's code reaches the app's receiver.
 */
class Push {

    static final Queue<String> pending = new ConcurrentLinkedQueue<>();

    /** Hands the waiting messages to the app, on its main thread. */
    static void deliver(Device device) {
        String orderCd;
        while ((orderCd = pending.poll()) != null) {
            Intent message = new Intent(JpushReceiver.ACTION_MESSAGE);
            message.addCategory(device.app.getPackageName());
            message.setPackage(device.app.getPackageName());
            message.putExtra("cn.jpush.android.MESSAGE", orderCd);
            device.app.sendBroadcast(message, "com.fenrinex.rycxapp.permission.JPUSH_MESSAGE");
        }
    }
}
