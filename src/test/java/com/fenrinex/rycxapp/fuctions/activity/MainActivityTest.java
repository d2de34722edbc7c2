/*
 * Tests MainActivity's home screen. It covers the side drawer for a guest and then a member, and
 * choosing the start and destination through a city dialog with keyword search. It also checks the
 * preferences those choices write, replies with no lines, cancelling either dialog, and the
 * campaign pop-up. Launching shows the pop-up, so home() closes it through image_button before
 * other steps. choose() runs one pass of the city dialog for a field.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    /** Opens home and closes the campaign pop-up. */
    private void home() {
        device.launch(MainActivity.class);
        device.click("image_button");
    }

    /** Picks a city from the dialog's list, then the place that the typed text finds first. */
    private void choose(String field, int city, String typed) {
        // The sequence is: open the field's dialog, pick city index city, type the keyword, and
        // take the first search hit. An empty keyword at the second start choice relies on the
        // search still listing a place.
        device.click(field);
        device.item("city_name_list", city);
        device.type("input_edittext", typed);
        device.item("city_search_list", 0);
    }

    @Test
    public void theDrawerSendsAGuestToLoginAndThenShowsTheMember() {
        home();
        device.click("text_menu");
        // A guest sees five rows and the not-logged-in label; row 1 sends them to LoginActivity.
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
        // Row i must open screens[i], so this array has to follow the drawer's row order. After
        // each row, home returns and text_menu reopens the drawer.
        Class<?>[] screens = {ReviseInfoActivity.class, OrderListActivity.class, RechargeActivity.class,
                CampaignListActivity.class, ReviseInfoQRCodeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            device.item("list_drawer", i);
            assertEquals(screens[i], device.top().getClass());
            device.click("home");
            device.click("text_menu");
        }
    }

    @Test
    public void choosesTheStartCityAndPoint() {
        home();
        device.click("start_location");
        // The start dialog lists 3 cities, while the destination dialog later lists 2, so
        // destinations are narrowed by the chosen start.
        assertEquals(3, ((ListView) device.find("city_name_list")).getCount());
        device.item("city_name_list", 0);
        assertEquals("郑州市", device.text("tv_city"));
        device.type("input_edittext", "东站");
        assertEquals(1, ((ListView) device.find("city_search_list")).getCount());
        device.item("city_search_list", 0);

        assertNull(device.dialog());
        assertEquals("郑州东站", device.text("start_location"));
        // The keys are spelled startLocotion exactly as the stored() lookups need them. Latitude
        // and longitude are stored as strings.
        assertEquals("410100", stored("startLocotion_citycode_Info"));
        assertEquals("郑州东站", stored("startLocotion_Info"));
        assertEquals("34.7601", stored("startLocotion_latitude_Info"));
        assertEquals("113.7782", stored("startLocotion_longitude_Info"));
        assertEquals("ORT00001", stored("orderType"));
    }

    @Test
    public void aKeywordThatMatchesNoPlaceListsNothing() {
        home();
        device.click("start_location");
        device.item("city_name_list", 0);
        device.type("input_edittext", "机场");
        // A keyword that matches no place gives an empty list rather than an error.
        assertEquals(0, ((ListView) device.find("city_search_list")).getCount());
    }

    @Test
    public void choosesTheDestinationAndStoresItsLine() {
        home();
        choose("start_location", 0, "东站");
        device.click("end_location");
        assertEquals(2, ((ListView) device.find("city_name_list")).getCount());
        device.item("city_name_list", 0);
        device.type("input_edittext", "汽车");
        device.item("city_search_list", 0);

        assertEquals("南阳汽车站", device.text("end_location"));
        assertEquals("411300", stored("endLocation_info_code"));
        assertEquals("南阳汽车站", stored("endLocation_info"));
        // Choosing the destination also stores the line's id and direction. user_car holds a
        // list's text form, while usecar holds a single code.
        assertEquals("L0001", stored("lineId"));
        assertEquals("1", stored("direction"));
        assertEquals("[USECAR01, USECAR02]", stored("user_car"));
        assertEquals("USECAR03", stored("usecar"));

        // Choosing a start in the second city clears the destination already chosen.
        choose("start_location", 1, "");
        assertEquals("", device.text("end_location"));
    }

    @Test
    public void aStartWithoutLinesSaysSo() {
        // The line lookup replies with success but carries no line data. Opening the destination
        // then shows the place_city_open_line toast, and the dialog stays open with its progress
        // bar hidden.
        answer(200, "{\"success\":true,\"msgType\":\"1\",\"msg\":\"操作成功\"}", "city/getLineInfoByFromIdAndUseCar");
        home();
        choose("start_location", 0, "东站");
        device.click("end_location");
        assertEquals(device.app.getString(R.string.place_city_open_line), device.toast());
        assertEquals(View.GONE, device.dialog().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void theDestinationWaitsForTheStartAndEitherDialogCancels() {
        home();
        device.click("end_location");
        // The destination is refused with a toast until a start is chosen.
        assertEquals("请先选择出发地", device.toast());

        device.click("start_location");
        // btn_cancel closes the start dialog, and later the destination dialog, leaving the
        // destination text empty.
        device.click("btn_cancel");
        assertNull(device.dialog());
        choose("start_location", 0, "郑州站");
        device.click("end_location");
        device.click("btn_cancel");
        assertNull(device.dialog());
        assertEquals("", device.text("end_location"));
    }

    @Test
    public void theCampaignPopUpPagesThroughTheCurrentCampaigns() {
        device.launch(MainActivity.class);
        ViewPager pager = (ViewPager) device.find("viewPager");
        // The pop-up's pager has two campaign pages with one indicator dot each, and moving to
        // page 1 marks dot 1 as pressed.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("冬季出行季", device.text("text_campaign_name"));
        // The server's picture has taken the placeholder's place.
        assertNotEquals(R.mipmap.load_img, shadowOf(((ImageView) device.find("campaign_img")).getDrawable()).getCreatedFromResId());
        ViewGroup dots = (ViewGroup) device.find("viewGroup");
        assertEquals(2, dots.getChildCount());

        device.item("viewPager", 1);
        assertEquals("小件带运上线", device.text("text_campaign_name"));
        assertEquals(R.drawable.state_indicate_pressed_spot, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        // The card on page 1 opens nothing and MainActivity stays on top, whereas the page-0 card
        // in the next test opens CampaignDetailsActivity.
        device.click("card_campaign");
        assertTrue(device.top() instanceof MainActivity);
        device.click("image_button");
        assertNull(device.dialog());
    }

    @Test
    public void aCampaignCardOpensItsLink() {
        device.launch(MainActivity.class);
        device.click("card_campaign");
        assertTrue(device.top() instanceof CampaignDetailsActivity);
        assertEquals("https://api.shuttle.example/rycx/vxEntry/couponTickets.htm",
                shadowOf((WebView) device.find("web_view")).getLastLoadedUrl());
    }
}
