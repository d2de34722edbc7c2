/*
 * Checks the recharge screen. It offers three amounts with the first shown as the sum, and picking
 * the second changes the sum. Paying needs a payment method; after one is picked the payment does
 * not complete, and the balance stays at 100. The toolbar button opens the wallet with one order
 * payment, and a refused options reply shows the request error hint with no loading dialog.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;

import org.junit.Test;

public class RechargeActivityTest extends AppTest {

    @Test
    public void choosesAnAmountButWeChatLeavesItUnpaid() {
        signIn();
        device.launch(RechargeActivity.class);
        assertEquals(3, ((GridView) device.find("view_charge")).getCount());
        assertEquals("¥100", device.text("text_pay_sum"));
        assertEquals("充值金额可用于支付行程费用", device.text("charge_text_content"));
        device.item("view_charge", 1);
        assertEquals("¥200", device.text("text_pay_sum"));

        // Without the checkbox ticked, the tap only raises the choose-a-method toast.
        device.click("text_recharge");
        assertEquals("请选择支付方式", device.toast());
        device.click("checkbox");
        device.click("text_recharge");
        assertEquals("支付未完成", device.toast());
        assertTrue(device.top() instanceof RechargeActivity);
        // The backend balance is still the starting 100, so the payment that did not complete
        // charged nothing.
        assertEquals(100, call("passengerApi/getBalanceByMemberId", "memberId", "M0001")
                .getAsJsonObject("obj").get("balance").getAsInt());
    }

    @Test
    public void theMenuShowsTheWalletWithItsHistory() {
        signIn();
        String orderCd = placeOrder("ORT00001", "L0001", "USECAR03", 1, "M0001-C001");
        // Paying the order through the backend leaves one wallet entry of -65.00, which, from a
        // starting balance of 100, gives the ¥35 shown.
        call("payApi/updOrderChargeAppPay", "memberId", "M0001", "orderId", orderOf(orderCd).get("orderId").getAsString());
        device.launch(RechargeActivity.class);
        device.click("toolbar_right");

        assertTrue(device.top() instanceof MyWalletActivity);
        assertEquals("¥35", device.text("text_balance"));
        assertEquals(1, ((ListView) device.find("list_wallet")).getCount());
        assertEquals("订单支付", device.text("text_mywallet_title"));
        assertEquals("-65.00", device.text("text_mywallet_money"));
    }

    @Test
    public void aRefusedOptionsRequestShowsTheErrorWithoutTheLoadingDialog() {
        signIn();
        answer(200, "{\"success\":false,\"msgType\":\"0\",\"msg\":\"系统繁忙\"}", "passengerApi/getRechargeOption");
        device.launch(RechargeActivity.class);

        assertNull(device.dialog());
        assertEquals(device.app.getString(R.string.text_request_error), device.text("text_hint_say"));
    }
}
