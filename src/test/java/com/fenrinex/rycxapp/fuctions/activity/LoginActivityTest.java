/*
 * Tests the SMS-code login against the backend. enter() launches the screen, types the phone, asks
 * for a code, types either the given code or the one the backend sent to that phone, and taps
 * login. Results are read from the top activity, toasts, stored() preferences and
 * BaseApplication.app.isLogin. One phone belongs to the seeded member, another to an unknown
 * number that must register, and a third to an agent.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.Receiver.JpushReceiver;
import com.fenrinex.rycxapp.base.BaseApplication;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    private void enter(String phone, String code) {
        device.launch(LoginActivity.class);
        device.type("et_login_phonenum", phone);
        device.click("tv_get_validate_num");
        // A null code means "use whatever the backend issued". That works only because the code
        // was requested one line earlier.
        device.type("et_validate_num", code != null ? code : device.backend().smsCodeOf(phone));
        device.click("login_btn");
    }

    @Test
    public void aMemberLogsInWithTheSmsCodeAndGoesHome() {
        enter("13800000000", null);

        assertTrue(device.top() instanceof MainActivity);
        assertEquals("登录成功", device.toast());
        assertEquals("M0001", stored("memberId"));
        assertEquals("张三", stored("user_nick_name"));
        assertTrue(BaseApplication.app.isLogin);
    }

    @Test
    public void aNewMemberGivesNameAndSexFirst() {
        // An unknown phone leads to RegisterActivity, where a sex must be chosen before
        // confirming; choosing female stores SEX00002.
        enter("13811112222", null);
        assertTrue(device.top() instanceof RegisterActivity);

        device.type("edit_text_info_nickname", "小王");
        device.click("btn_confirm");
        assertEquals("请选择性别", device.toast());
        device.click("radio_female");
        device.click("btn_confirm");

        assertTrue(device.top() instanceof MainActivity);
        assertEquals("小王", stored("user_nick_name"));
        assertEquals("SEX00002", stored("user_nick_sex"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        device.launch(LoginActivity.class);
        device.type("et_login_phonenum", "13800000000");
        device.click("tv_get_validate_num");
        // This always picks a code that differs from the issued one: if the backend sent 000000 it
        // types 111111, otherwise it types 000000.
        device.type("et_validate_num", "000000".equals(device.backend().smsCodeOf("13800000000")) ? "111111" : "000000");
        device.click("login_btn");

        assertEquals("登录失败，请重新输入！", device.toast());
        assertTrue(device.top() instanceof LoginActivity);
        assertNull(stored("memberId"));
    }

    @Test
    public void anEmptyOrMalformedPhoneGetsNoCode() {
        device.launch(LoginActivity.class);
        device.click("tv_get_validate_num");
        // Empty and malformed phones are refused in a dialog, read through its message view, and
        // back dismisses it. The button keeping its label shows that no countdown started.
        assertEquals("手机号码不能为空", device.text("message"));
        device.back();

        device.type("et_login_phonenum", "1380000");
        device.click("tv_get_validate_num");
        assertEquals("请输入正确的手机号码", device.text("message"));
        device.back();
        assertEquals("获取验证码", device.text("tv_get_validate_num"));
    }

    @Test
    public void theCodeButtonCountsDownAndRefusesASecondCode() {
        device.launch(LoginActivity.class);
        device.type("et_login_phonenum", "13800000000");
        device.click("tv_get_validate_num");
        // After 2000 ms of clock, the label ends with the seconds suffix, so a countdown is
        // running, and a second tap during it only shows a toast.
        device.run(2000);
        assertTrue(device.text("tv_get_validate_num").endsWith("秒"));
        device.click("tv_get_validate_num");
        assertEquals("不能重复发送验证码", device.toast());
    }

    @Test
    public void theAgentFlagFollowsEachMember() {
        enter("13900000000", null);
        // Each read uses the opposite default from the value expected, so the test fails if
        // isSalesman was never written. The second login must overwrite the first member's true.
        assertTrue(device.app.getSharedPreferences("rycx", 0).getBoolean("isSalesman", false));

        device.launch(LoginActivity.class);
        enter("13800000000", null);
        assertFalse(device.app.getSharedPreferences("rycx", 0).getBoolean("isSalesman", true));
    }

    @Test
    public void thePushRegistrationGoesWithTheLogin() {
        // The registration broadcast goes to JpushReceiver before login, and settle lets it be
        // handled, so the later login can store the id as deviceId.
        device.app.sendBroadcast(new Intent(JpushReceiver.ACTION_REGISTRATION)
                .setPackage(device.app.getPackageName()).putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42"));
        device.settle();
        enter("13800000000", null);
        assertEquals("reg-42", stored("deviceId"));
    }

    @Test
    public void closes() {
        device.launch(LoginActivity.class);
        device.click("tv_close");
        assertNull(device.top());
    }

    @Test
    public void aBrokenLoginReplyLeavesTheScreenUsable() {
        // The login endpoint answers 200 with HTML. The screen must stay, drop its dialog and
        // store no memberId.
        answer(200, "<html>error</html>", "passengerApi/passengerLogin");
        enter("13800000000", null);

        assertTrue(device.top() instanceof LoginActivity);
        assertNull(device.dialog());
        assertNull(stored("memberId"));
    }
}
