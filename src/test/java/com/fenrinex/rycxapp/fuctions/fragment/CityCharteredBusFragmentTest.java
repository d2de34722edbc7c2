/*
 * Checks the chartered-bus form. Without a car type, both confirm and the time row are refused
 * with the same toast. The line's two types can be chosen, and the seven-seater is priced at
 * 450.00 and stored as USECAR02. A line with a single chartered car offers only that one.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.fuctions.activity.MainActivity;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;

import org.junit.Test;

public class CityCharteredBusFragmentTest extends AppTest {

    @Test
    public void noCarTypeNoOrder() {
        book(1, 0, 0);
        device.click("btn_confirm");
        assertEquals("请选择包车类型", device.toast());
        // The time row is refused too, so a type has to be chosen before a time.
        device.click("layout_data_time");
        assertEquals("请选择包车类型", device.toast());
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void booksTheSevenSeaterTheLineOffers() {
        book(1, 0, 0);
        device.click("layout_car_type");
        // The picker lists two types here; row 1 is the seven-seater, which is saved on the order
        // as USECAR02.
        assertEquals(2, ((ListView) device.find("loop_data")).getCount());
        device.item("loop_data", 1);
        device.click("tx_finish");
        assertEquals("7座包车", device.text("text_car_type"));
        assertEquals("本次订单为 ¥450.00", device.text("btn_confirm"));

        device.click("btn_confirm");
        assertTrue(device.top() instanceof OrderDetailsActivity);
        String orderCd = (String) device.top().getIntent().getSerializableExtra("orderCd");
        assertEquals("USECAR02", orderOf(orderCd).get("useCar").getAsString());
        assertEquals("7座包车", device.text("text_car_type"));
    }

    @Test
    public void aLineWithOneCharteredCarOffersOnlyIt() {
        book(1, 0, 2);
        device.click("layout_car_type");
        ListView types = (ListView) device.find("loop_data");
        // On this line the picker holds a single entry, and its label is the seven-seat one.
        assertEquals(1, types.getCount());
        assertEquals("7座", types.getItemAtPosition(0));
    }
}
