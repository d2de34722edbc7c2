/*
 * One shared registry, created on the first getInstance. Activities are pushed into it, and
 * exitAndFinishAllActivity finishes each one that is still running and then empties the list.
 */
package com.fenrinex.rycxapp.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the opened activities so that the app can finish them all on exit.
 */
public class ExitApplication {

    private static ExitApplication instance;
    private final List<Activity> activityList = new ArrayList<>();

    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Pushing the same activity twice keeps a single entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void exitAndFinishAllActivity() {
        for (Activity activity : activityList) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
