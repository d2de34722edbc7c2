/*
 * Tests GuideActivity's intro pages and its leave-on-second-back rule. dot(i) returns the resource
 * id that the i-th indicator's background was created from, so tests can tell which page dot is
 * selected.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;

import org.junit.Test;

public class GuideActivityTest extends AppTest {

    private int dot(int i) {
        return shadowOf(((ViewGroup) device.find("viewGroup")).getChildAt(i).getBackground()).getCreatedFromResId();
    }

    @Test
    public void swipesThePagesAndEntersTheAppFromTheLast() {
        device.launch(GuideActivity.class);
        assertEquals(R.drawable.state_indicate_pressed_spot, dot(0));
        // The enter button stays hidden on the first page and is tapped only after moving to page
        // 2.
        assertEquals(View.GONE, device.top().findViewById(R.id.btn_guide_enter).getVisibility());

        device.item("guidePages", 1);
        // Moving to page 1 swaps the pressed drawable from dot 0 to dot 1.
        assertEquals(R.drawable.state_indicate_nopressed_spot, dot(0));
        assertEquals(R.drawable.state_indicate_pressed_spot, dot(1));
        device.item("guidePages", 2);
        device.click("btn_guide_enter");

        assertTrue(device.top() instanceof MainActivity);
        // The read defaults to true, so the assert fails unless entering the app wrote isFirst as
        // false.
        assertFalse(device.app.getSharedPreferences("isFirstLogin", 0).getBoolean("isFirst", true));
    }

    @Test
    public void twoBacksInARowLeaveTheApp() {
        device.launch(GuideActivity.class);
        // The first back shows a toast and keeps the screen. The second back leaves no activity on
        // top.
        device.back();
        assertEquals("再次点击返回退出", device.toast());
        assertTrue(device.top() instanceof GuideActivity);

        device.back();
        assertNull(device.top());
    }
}
