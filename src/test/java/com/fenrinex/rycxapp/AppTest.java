package com.fenrinex.rycxapp;

import com.fenrinex.rycxapp.base.BaseApplication;
import com.fenrinex.rycxapp.host.Device;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tests' device: the app in Robolectric with the backend stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public abstract class AppTest {

    protected Device device;

    @Before
    public void startDevice() {
        device = new Device();
    }

    /** The seed member 张三 (13800000000, wallet 100) as a login leaves him. */
    protected void signIn() {
        SharedPreferencesUtil preferences = new SharedPreferencesUtil(device.app);
        preferences.setValue("memberId", "M0001");
        preferences.setValue("phoneNumber", "13800000000");
        preferences.setValue("deviceId", "");
        preferences.setValue("user_nick_name", "张三");
        preferences.setValue("user_nick_sex", "SEX00001");
        preferences.setValue("user_head_url", "null");
        BaseApplication.app.isLogin = true;
    }
}
