package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void theDrawerSendsAGuestToLoginAndThenShowsTheMember() {
        device.launch(MainActivity.class);
        device.click("text_menu");
        assertEquals(5, ((ListView) device.find("list_drawer")).getCount());
        assertEquals("未登录", device.text("text_member_name"));

        device.item("list_drawer", 1);
        assertTrue(device.top() instanceof LoginActivity);
        device.type("et_login_phonenum", "13800000000");
        device.click("tv_get_validate_num");
        device.type("et_validate_num", device.backend().smsCodeOf("13800000000"));
        device.click("login_btn");

        assertTrue(device.top() instanceof MainActivity);
        device.click("text_menu");
        assertEquals("张三", device.text("text_member_name"));
        assertEquals("13800000000", device.text("text_member_phone"));
    }
}
