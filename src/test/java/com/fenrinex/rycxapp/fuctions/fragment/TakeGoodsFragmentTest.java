/*
 * Walks the parcel form through its checks in order: goods name, then count, then receiver phone,
 * each refused by toast until it is set. The order is then placed, and its name, count and both
 * contact phones are read back from the backend. Two more cases set refused replies for the price
 * and order requests, or an HTML coupon reply, and expect no loading dialog and the network toast.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.fuctions.activity.MainActivity;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class TakeGoodsFragmentTest extends AppTest {

    @Test
    public void eachMissingFieldIsRefusedThenTheParcelIsBooked() {
        book(2, 0, 0);
        device.click("btn_confirm");
        assertEquals("请输入货物名称", device.toast());
        device.click("layout_goods_names");
        device.type("edit_input", "文件袋");
        device.click("btn_input_confirm");
        assertEquals("文件袋", device.text("text_goods_names"));

        device.click("btn_confirm");
        assertEquals("请选择货物数量", device.toast());
        device.click("layout_goods_number");
        // Row index 2 is three items, shown with the unit label and priced at 50.0.
        device.item("loop_data", 2);
        device.click("tx_finish");
        assertEquals("3(件/个/只)", device.text("text_goods_numbers"));
        assertEquals("本次订单为 ¥50.0", device.text("btn_confirm"));

        device.click("btn_confirm");
        assertEquals("请选择收货人电话", device.toast());
        device.click("layout_shouhuo_phone_number");
        device.item("list_contacts_list", 0);
        assertEquals("13800000001(李四)", device.text("text_shouhuo_phone_number"));

        device.click("btn_confirm");
        assertTrue(device.top() instanceof OrderDetailsActivity);
        String orderCd = (String) device.top().getIntent().getSerializableExtra("orderCd");
        JsonObject order = orderOf(orderCd);
        assertEquals("文件袋", order.get("goodsName").getAsString());
        assertEquals(3, order.get("goodsCount").getAsInt());
        JsonArray contacts = order.getAsJsonArray("contactsList");
        // The sender, the signed-in member, is the first contact, and the picked receiver is the
        // second.
        assertEquals("13800000000", contacts.get(0).getAsJsonObject().get("phone").getAsString());
        assertEquals("13800000001", contacts.get(1).getAsJsonObject().get("phone").getAsString());
        // The receiver in the receiver's row, the sender beside the sender's icon.
        assertEquals("13800000001(李四)", device.text("text_shouhuo_phone_number"));
        assertEquals("13800000000", device.text("text_car_type"));
    }

    /**
     * Shared setup for the failure cases: it opens the parcel form and fills in the name and a
     * count of three, leaving the receiver unset.
     */
    private void threeParcels() {
        book(2, 0, 0);
        device.click("layout_goods_names");
        device.type("edit_input", "文件袋");
        device.click("btn_input_confirm");
        device.click("layout_goods_number");
        device.item("loop_data", 2);
        device.click("tx_finish");
    }

    @Test
    public void refusedPriceAndOrderRepliesCloseTheDialogAndSaySo() {
        answer(200, "{\"success\":false,\"msgType\":\"0\",\"msg\":\"系统繁忙\"}",
                "passengerApi/getPreparedPrice", "passengerApi/addOrder");
        threeParcels();
        device.click("layout_coupon");
        // Confirming the coupon asks for a price, which the refused reply answers, and the loading
        // dialog must be gone afterwards.
        device.click("tv_confirm");
        assertNull(device.dialog());

        device.click("layout_shouhuo_phone_number");
        device.item("list_contacts_list", 0);
        // Reads and drops any toast raised so far, so the next check sees only the toast from the
        // refused order.
        device.toast();
        device.click("btn_confirm");
        assertEquals("网络连接失败！", device.toast());
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void aBrokenCouponReplyClosesTheLoadingDialog() {
        answer(200, "<html>error</html>", "passengerApi/getAvailableCouponListForMember");
        threeParcels();
        assertNull(device.dialog());
        assertEquals("网络连接失败！", device.toast());
    }
}
