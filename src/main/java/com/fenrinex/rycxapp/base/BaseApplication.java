package com.fenrinex.rycxapp.base;

import android.app.Application;

import com.fenrinex.rycxapp.http.bean.LoginObjectBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

/**
 * The application: holds the login state and counts the activities on screen.
 */
public class BaseApplication extends Application {

    public static BaseApplication app;

    public boolean isLogin;
    public LoginObjectBean loginObjectBean;
    public SharedPreferencesUtil preferencesUtil;
    /** Activities resumed and not yet paused. */
    private int appearCount;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        preferencesUtil = SharedPreferencesUtil.getInstance(this);
        // A member stored by an earlier login stays logged in.
        isLogin = !"memberId".equals(preferencesUtil.getValue("memberId", "memberId"));
    }

    public void appAppear() {
        appearCount++;
    }

    public void appDisappear() {
        appearCount--;
    }
}
