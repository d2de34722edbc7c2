package com.fenrinex.rycxapp.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app's session in its host, Robolectric (README: the run command).
 */
public class Run {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Session.class, "session"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
