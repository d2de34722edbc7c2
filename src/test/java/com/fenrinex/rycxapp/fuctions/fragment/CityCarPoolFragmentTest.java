/*
 * Drives the carpool booking form on the main screen. A picker sets children and adults, a list
 * sets the half hour, and the contact, coupon and remark screens fill in the rest before the
 * confirm button places an order, which is then checked field by field in the backend. Other cases
 * check the limits on the people count, an unsaved remark, and times refused by start city. They
 * also cover a confirm tapped while a coupon's price is still pending, a contact whose phone has
 * eight digits, and a coupon reply that is HTML.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.fuctions.activity.MainActivity;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;

public class CityCarPoolFragmentTest extends AppTest {

    /**
     * Opens the count picker. The loop_hour row index is the number of children and the loop_min
     * row index the number of adults, so counts(1, 2) shows as one child and two adults.
     */
    private void counts(int children, int adults) {
        device.click("layout_car_type");
        device.item("loop_hour", children);
        device.item("loop_min", adults);
        device.click("tx_finish");
    }

    /** Picks the first half hour on the list that ends as given, e.g. " 04:30". */
    private void time(String ending) {
        device.click("layout_data_time");
        ListView times = (ListView) device.find("list");
        int row = 0;
        // Rows are the picker's time strings, and the loop stops at the first match, so a time
        // listed more than once picks its earliest row.
        while (!((String) times.getItemAtPosition(row)).endsWith(ending)) {
            row++;
        }
        device.item("list", row);
    }

    @Test
    public void countsOfNoneOrOverSixAreRefused() {
        book(0, 0, 0);
        counts(0, 0);
        assertEquals("上车人数不得为0人", device.toast());
        // Four children and three adults make seven, one over the limit of six, and the confirm
        // button gives the same refusal.
        counts(4, 3);
        assertEquals("上车人数不得大于6人", device.toast());
        device.click("btn_confirm");
        assertEquals("上车人数不得大于6人", device.toast());
    }

    @Test
    public void booksACarpoolSeatWithTimeContactCouponAndRemark() {
        book(0, 0, 0);
        counts(1, 2);
        assertEquals("小孩:1人,大人:2人", device.text("text_car_type"));
        assertEquals("优惠价:10元", device.text("text_coupon"));
        // One child and two adults with the ten-yuan coupon come to 180.00. The coupon on the next
        // pager page changes this to 161.50, which is also the payAmt stored with the order.
        assertEquals("本次订单为 ¥180.00", device.text("btn_confirm"));

        time(" 10:00");
        assertTrue(device.text("text_data_time").endsWith(" 10:00"));
        device.click("layout_my_phonenum");
        device.item("list_contacts_list", 0);
        assertEquals("13800000001(李四)", device.text("text_my_phonenum"));
        device.click("layout_coupon");
        // Page one of the coupon pager holds the second coupon, and confirming it changes both the
        // coupon line and the price.
        device.item("viewPager_coupon", 1);
        device.click("tv_confirm");
        assertEquals("优惠价:8折", device.text("text_coupon"));
        assertEquals("本次订单为 ¥161.50", device.text("btn_confirm"));
        device.click("layout_remarks");
        device.type("edit_remark", "带一个行李箱");
        device.click("toolbar_left_");
        assertEquals("带一个行李箱", device.text("text_remarks"));

        device.click("btn_confirm");
        assertTrue(device.top() instanceof OrderDetailsActivity);
        String orderCd = (String) device.top().getIntent().getSerializableExtra("orderCd");
        JsonObject order = orderOf(orderCd);
        assertEquals("ORT00001", order.get("orderType").getAsString());
        assertEquals(161.5, order.get("payAmt").getAsDouble(), 0.001);
        assertEquals("李四", order.getAsJsonArray("contactsList").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("带一个行李箱", order.get("remark").getAsString());

        // Going home from the order details leaves a cleared form, so the count line shows its
        // placeholder again.
        device.click("home");
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("上车人数", device.text("text_car_type"));
    }

    @Test
    public void aRemarkLeftUnsavedIsCleared() {
        book(0, 0, 0);
        device.click("layout_remarks");
        device.type("edit_remark", "不用了");
        // Leaving the remark screen by home, not by its save button, discards the typed text.
        device.click("home");
        assertEquals("", device.text("text_remarks"));
    }

    @Test
    public void noCarpoolOrdersEarlyFromZhengzhouOrLateFromNanyang() {
        book(0, 0, 0);
        counts(0, 1);
        // At 04:30 from the first start city, the order is refused with the morning hint and no
        // details screen opens.
        time(" 04:30");
        device.click("btn_confirm");
        assertEquals(device.app.getString(R.string.text_hints_info_morn), device.toast());
        assertTrue(device.top() instanceof MainActivity);

        // Row 1 becomes the start city and row 0 the end. On that route 21:30 is refused with the
        // night hint, but 20:30 books.
        device.click("start_location");
        device.item("city_name_list", 1);
        device.item("city_search_list", 0);
        device.click("end_location");
        device.item("city_name_list", 0);
        device.item("city_search_list", 0);
        counts(0, 1);
        time(" 21:30");
        device.click("btn_confirm");
        assertEquals(device.app.getString(R.string.text_hints_info_night), device.toast());
        time(" 20:30");
        device.click("btn_confirm");
        assertTrue(device.top() instanceof OrderDetailsActivity);
    }

    @Test
    public void anOrderConfirmedWhileThePriceIsComingIsPlacedOnce() {
        book(0, 0, 0);
        counts(1, 2);
        time(" 10:00");
        device.click("layout_coupon");
        device.item("viewPager_coupon", 1);
        // Both taps go straight to the views with no settle between them, so confirm fires before
        // the app has handled the price for the new coupon. The order must still carry the coupon
        // price of 161.5.
        device.find("tv_confirm").performClick();
        device.find("btn_confirm").performClick();
        device.settle();

        assertTrue(device.top() instanceof OrderDetailsActivity);
        assertEquals(161.5, orderOf((String) device.top().getIntent().getSerializableExtra("orderCd")).get("payAmt").getAsDouble(), 0.001);
    }

    @Test
    public void aContactWithAShortNumberStillBooks() {
        // The first contact of the seed's first member gets an eight-digit phone, and the device
        // switches to a backend built from that seed before booking.
        JsonObject seed = Backend.seed();
        seed.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("contacts").get(0).getAsJsonObject()
                .addProperty("phone", "63891234");
        device.use(new Backend(seed));
        book(0, 0, 0);
        device.click("layout_my_phonenum");
        device.item("list_contacts_list", 0);
        counts(1, 2);
        time(" 10:00");
        device.click("btn_confirm");

        assertTrue(device.top() instanceof OrderDetailsActivity);
        String orderCd = (String) device.top().getIntent().getSerializableExtra("orderCd");
        assertEquals("63891234", orderOf(orderCd).getAsJsonArray("contactsList").get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void aBrokenCouponReplyClosesTheLoadingDialog() {
        // The HTML reply is set before booking, so it is in place when the counts are picked and
        // the coupons are asked for.
        answer(200, "<html>error</html>", "passengerApi/getAvailableCouponListForMember");
        book(0, 0, 0);
        counts(1, 2);
        assertNull(device.dialog());
        assertEquals("网络连接失败！", device.toast());
    }
}
