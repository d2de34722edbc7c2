/*
 * Checks the three-person form. With no head count, confirm is refused and the main screen stays.
 * With two people the price is 110.0 and the coupon line shows ten yuan. The placed order stores
 * two adults and a pay amount of 110.0.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.fuctions.activity.MainActivity;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;

import org.junit.Test;

public class ThreeGofragementTest extends AppTest {

    @Test
    public void noPeopleCountNoOrder() {
        book(3, 0, 0);
        device.click("btn_confirm");
        assertEquals("请选择上车人数", device.toast());
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void booksAThreePersonTripWithACoupon() {
        book(3, 0, 0);
        device.click("layout_person_number");
        // Row index 1 is two people. The 110.0 shown before the coupon is picked is also the
        // stored payAmt.
        device.item("loop_data", 1);
        device.click("tx_finish");
        assertEquals("2人", device.text("text_person_number"));
        assertEquals("本次订单为 ¥110.0", device.text("btn_confirm"));
        device.click("layout_coupon");
        device.click("tv_confirm");
        assertEquals("优惠价:10元", device.text("text_coupon"));

        device.click("btn_confirm");
        assertTrue(device.top() instanceof OrderDetailsActivity);
        String orderCd = (String) device.top().getIntent().getSerializableExtra("orderCd");
        assertEquals(2, orderOf(orderCd).get("adultNumber").getAsInt());
        assertEquals(110.0, orderOf(orderCd).get("payAmt").getAsDouble(), 0.001);
    }
}
