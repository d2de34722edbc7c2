/*
 * Tests OrderDetailsActivity through an order's life. State changes are driven with backend
 * operate() calls followed by push broadcasts. Checks cover the map, retry after failure,
 * cancelling, the driver-location service, payment by wallet, WeChat or zero amount, phone calls,
 * rating, the fee list, and the card animation. order() places the same order each time, and
 * open() signs in and launches the screen for an order code. map() reads a text summary of the
 * map. unpaid() resets WeChatStandIn.payResult after every test, so a test that sets it cannot
 * affect the next one.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.Receiver.JpushReceiver;
import com.fenrinex.rycxapp.Services.DriverLocService;
import com.tencent.mm.sdk.openapi.WeChatStandIn;

import org.junit.After;
import org.junit.Test;

public class OrderDetailsActivityTest extends AppTest {

    /** 1 adult on 郑州 to 南阳: 75 less the 10 off coupon, so 65, within the wallet's 100. */
    private String order() {
        return placeOrder("ORT00001", "L0001", "USECAR03", 1, "M0001-C001");
    }

    private OrderDetailsActivity open(String orderCd) {
        signIn();
        return device.launch(OrderDetailsActivity.class,
                new Intent(device.app, OrderDetailsActivity.class).putExtra("orderCd", orderCd));
    }

    private String map() {
        // map_view's content description holds a text summary of the markers, route points, own
        // position and centre, so tests match substrings instead of inspecting map objects.
        return device.find("map_view").getContentDescription().toString();
    }

    private void push(String orderCd) {
        // The message carries the order code. The clock is advanced 1600 ms and settled so the
        // screen can react before the next assert.
        device.app.sendBroadcast(new Intent(JpushReceiver.ACTION_MESSAGE)
                .setPackage(device.app.getPackageName()).putExtra("cn.jpush.android.MESSAGE", orderCd));
        device.run(1600);
        device.settle();
    }

    @After
    public void unpaid() {
        // This resets payResult to -2, the value under which the WeChat test expects "支付未完成" and
        // an unpaid order; setting it to 0 makes the same steps pay.
        WeChatStandIn.payResult = -2;
    }

    @Test
    public void showsTheOrderAtEachStateWithItsMap() {
        String orderCd = order();
        open(orderCd);
        assertEquals(device.app.getString(R.string.text_details_title0), device.text("text_details_title"));
        assertEquals("郑州东站", device.text("text_start_name"));
        assertEquals("优惠10元", device.text("text_coupon"));
        assertEquals("支付 ¥65.0", device.text("text_travel_price"));
        // Before dispatch there are 3 markers and an 11-point route from the start point to the
        // destination.
        assertTrue(map(), map().contains("3 markers, line of 11 points (34.7601,113.7782)-(33.0046,112.5510)"));

        // Each operate() call changes only the backend, and the screen's title and driver fields
        // follow only after push().
        device.backend().operate("dispatch", orderCd, null);
        push(orderCd);
        assertEquals(device.app.getString(R.string.text_details_title1), device.text("text_details_title"));
        assertEquals("王师傅", device.text("text_div_name"));
        assertEquals("豫A12345 白色", device.text("text_car_color"));
        assertEquals("支付 ¥65.0", device.text("btn_confirm"));

        device.backend().operate("pickup", orderCd, null);
        push(orderCd);
        assertEquals(device.app.getString(R.string.text_details_title2), device.text("text_details_title"));

        device.backend().operate("arrive", orderCd, null);
        push(orderCd);
        assertEquals(device.app.getString(R.string.text_details_title3), device.text("text_details_title"));
        // After arrival the route shrinks to 2 points.
        assertTrue(map(), map().contains("line of 2 points"));
    }

    @Test
    public void retriesAfterTheServerFails() {
        String orderCd = order();
        device.backend().operate("down", null, null);
        open(orderCd);
        // When the load fails, the no-network layout shows; text_again reloads once the backend is
        // up.
        assertEquals(View.VISIBLE, device.find("layout_no_network").getVisibility());
        assertEquals(device.app.getString(R.string.text_no_network), device.text("text_hint_say"));

        device.backend().operate("up", null, null);
        device.click("text_again");
        assertEquals(device.app.getString(R.string.text_details_title0), device.text("text_details_title"));
    }

    @Test
    public void cancelsBeforeDispatchAndBooksAgain() {
        String orderCd = order();
        open(orderCd);
        device.click("btn_cancel");
        // Cancelling before dispatch disables the button and marks the order ORS00002. Confirm
        // then books again by returning to MainActivity with a stack of 1, so the screens above it
        // were finished.
        assertEquals("已取消", device.text("btn_cancel"));
        assertFalse(device.find("btn_cancel").isEnabled());
        assertEquals(device.app.getString(R.string.text_details_title4), device.text("text_details_title"));
        assertEquals("ORS00002", orderOf(orderCd).get("orderSt").getAsString());

        device.click("btn_confirm");
        assertTrue(device.top() instanceof MainActivity);
        assertEquals(1, device.stack.size());
    }

    @Test
    public void followsTheDriverUntilTheOrderIsCancelled() {
        String orderCd = order();
        device.backend().operate("dispatch", orderCd, null);
        open(orderCd);
        // A dispatched order starts DriverLocService, and the route begins at the driver rather
        // than at the start point.
        assertNotNull(device.service(DriverLocService.class));
        assertTrue(map(), map().contains("line of 11 points (34.7900,113.6446)-(34.7601,113.7782)"));
        // Worked example: a quarter of the way from (34.7900,113.6446) toward (34.7601,113.7782)
        // is 34.7900 − 0.25×0.0299 ≈ 34.7825 and 113.6446 + 0.25×0.1336 ≈ 113.6780.
        device.run(10500);
        device.settle();
        // The driver has come a quarter of the way nearer: the route starts where he is now.
        assertTrue(map(), map().contains("line of 11 points (34.7825,113.6780)-(34.7601,113.7782)"));

        device.click("btn_cancel");
        // Cancelling a dispatched order stops the service and relabels the button for booking a
        // new order.
        assertNull(device.service(DriverLocService.class));
        assertEquals("预约新订单", device.text("btn_cancel"));
        assertEquals("ORS00002", orderOf(orderCd).get("orderSt").getAsString());
    }

    @Test
    public void aDispatchedOrderShowsWhenItsDriverCannotBeFound() {
        // The driver lookup answers 500 with an empty body, yet the order still shows and no
        // dialog is left open.
        answer(500, "", "passengerApi/getDrvLocation");
        String orderCd = order();
        device.backend().operate("dispatch", orderCd, null);
        open(orderCd);
        assertEquals("郑州东站", device.text("text_start_name"));
        assertNull(device.dialog());
    }

    @Test
    public void theDriverServiceStopsWithTheScreen() {
        String orderCd = order();
        device.backend().operate("dispatch", orderCd, null);
        open(orderCd);
        // Leaving through home must also stop the service.
        device.click("home");
        assertNull(device.service(DriverLocService.class));
    }

    @Test
    public void paysFromTheWalletThenRefusesWhenItIsShort() {
        String first = order();
        device.backend().operate("dispatch", first, null);
        open(first);
        device.click("btn_confirm");
        ListView ways = (ListView) device.find("dialog_select_listView");
        // The first order is 65 against a balance of 100, so the wallet row is pre-checked and
        // confirming pays. The second order, dispatched to driver D002, meets 100 − 65 = 35, which
        // is short. WeChat is then pre-checked, and picking the wallet disables confirm.
        assertEquals(2, ways.getCount());
        assertEquals("[x] \"钱包支付（余额 ¥100.0）\"", describe(ways.getChildAt(0)));
        device.click("dialog_select_btn_right");
        assertEquals("已支付", device.text("btn_confirm"));
        assertEquals("PAYS0002", orderOf(first).get("paySt").getAsString());

        String second = order();
        device.backend().operate("dispatch", second, "D002");
        open(second);
        device.click("btn_confirm");
        assertEquals("[x] \"微信支付\"", describe(((ListView) device.find("dialog_select_listView")).getChildAt(1)));
        device.item("dialog_select_listView", 0);
        assertFalse(device.find("dialog_select_btn_right").isEnabled());
    }

    /**
     * Renders a pay row as a check mark and its quoted label. A row that is not a CheckedTextView
     * throws ClassCastException.
     */
    private static String describe(View row) {
        android.widget.CheckedTextView text = (android.widget.CheckedTextView) row;
        return (text.isChecked() ? "[x] " : "[ ] ") + "\"" + text.getText() + "\"";
    }

    @Test
    public void weChatAnswersUnpaidUnlessATestPays() {
        String orderCd = order();
        device.backend().operate("dispatch", orderCd, null);
        open(orderCd);
        device.click("btn_confirm");
        // Row 1 is WeChat. With payResult left at -2 the price stays on the button, and after
        // setting 0 the same steps mark the order paid.
        device.item("dialog_select_listView", 1);
        device.click("dialog_select_btn_right");
        assertEquals("支付未完成", device.toast());
        assertEquals("支付 ¥65.0", device.text("btn_confirm"));

        WeChatStandIn.payResult = 0;
        device.click("btn_confirm");
        device.item("dialog_select_listView", 1);
        device.click("dialog_select_btn_right");
        assertEquals("已支付", device.text("btn_confirm"));
    }

    @Test
    public void aFreeOrderGoesThroughZeroPay() {
        // A different order type, line, car type and coupon price this order at 0.0, and paying
        // through row 1 still sets paySt to PAYS0002.
        String orderCd = placeOrder("ORT00004", "L0005", "USECAR05", 1, "M0001-C003");
        device.backend().operate("dispatch", orderCd, null);
        open(orderCd);
        assertEquals("支付 ¥0.0", device.text("btn_confirm"));
        device.click("btn_confirm");
        device.item("dialog_select_listView", 1);
        device.click("dialog_select_btn_right");
        assertEquals("已支付", device.text("btn_confirm"));
        assertEquals("PAYS0002", orderOf(orderCd).get("paySt").getAsString());
    }

    @Test
    public void callsTheServiceLineThenTheDriver() {
        String orderCd = order();
        open(orderCd);
        device.click("img_call_phone");
        // device.outside records intents that leave the app in order. Before dispatch the call
        // goes to the service line, and after dispatch the second recorded intent dials the
        // driver.
        assertEquals("tel:400-000-0000", device.outside.get(0).getDataString());

        device.backend().operate("dispatch", orderCd, null);
        push(orderCd);
        device.click("img_call_phone");
        assertEquals("tel:13700000001", device.outside.get(1).getDataString());
    }

    @Test
    public void ratesAnArrivedPaidTrip() {
        String orderCd = order();
        device.backend().operate("dispatch", orderCd, null);
        open(orderCd);
        // Confirm is tapped with the wallet pre-checked, so the order is paid before pickup and
        // arrival. The arrived, paid order then offers rating.
        device.click("btn_confirm");
        device.click("dialog_select_btn_right");
        device.backend().operate("pickup", orderCd, null);
        device.backend().operate("arrive", orderCd, null);
        push(orderCd);
        assertEquals("去评价", device.text("text_evaluate"));

        device.click("btn_confirm");
        assertTrue(device.top() instanceof CommentAcitivity);
        device.click("btn_confirm");
        // Submitting without a score is refused with a toast. Tapping score_5 and adding text
        // saves score 5 and returns to the details screen with the button disabled.
        assertEquals("请为本次行程评分", device.toast());
        device.click("score_5");
        device.type("edit_comment", "准时");
        device.click("btn_confirm");

        assertTrue(device.top() instanceof OrderDetailsActivity);
        assertEquals("已评价", device.text("text_evaluate"));
        assertFalse(device.find("btn_confirm").isEnabled());
        assertEquals("5", orderOf(orderCd).get("evaluateScore").getAsString());
    }

    @Test
    public void showsTheFeeBreakdown() {
        open(order());
        device.click("toolbar_right");
        assertTrue(device.top() instanceof ConsumeDetailActivity);
        ListView fees = (ListView) device.find("list_consume");
        // The fee list has seven rows: row 0 shows the 65.0 paid and row 5 the 10.0 discount.
        assertEquals(7, fees.getCount());
        assertEquals("实付金额：¥65.0", fees.getItemAtPosition(0));
        assertEquals("优惠金额：¥10.0", fees.getItemAtPosition(5));
    }

    @Test
    public void centresOnMyPositionAndFoldsTheCard() {
        open(order());
        // The summary includes the user's own position. After img_myLocations and 800 ms, the map
        // centres there at zoom 17.
        assertTrue(map(), map().contains("me at (34.7466,113.6253)"));
        device.click("img_myLocations");
        device.run(800);
        assertTrue(map(), map().startsWith("map (34.7466,113.6253) zoom 17"));

        // Each toggle animates for 400 ms: the first moves the card down (translationY above 0)
        // and the second brings it back to 0.
        device.click("layout_animation_btn");
        device.run(400);
        assertTrue(device.find("cardView_content").getTranslationY() > 0);
        device.click("layout_animation_btn");
        device.run(400);
        assertEquals(0, device.find("cardView_content").getTranslationY(), 0.01);
    }
}
