/*
 * Reports whether a service with the given class name is among those the system lists as running.
 */
package com.fenrinex.rycxapp.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /** Whether the service of that class name is running. */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The match is on the full class name, so callers pass the name with its package.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
