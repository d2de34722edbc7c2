/*
 * Checks the recycler-based trip list. Ten orders are placed and the first is cancelled; the first
 * load shows nine rows, and tapping row nine brings in a tenth. After a new order, a pull to
 * refresh puts it at the top, and tapping the top row opens its details with the order code passed
 * as an extra. A member with no trips gets the no-info hint.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;

import org.junit.Test;

public class OrderListActivityTest extends AppTest {

    private int rows() {
        // The adapter counts one item that is not a trip row, so one is subtracted: with nine
        // trips shown, the adapter reports ten.
        return ((RecyclerView) device.find("recycle_view_list")).getAdapter().getItemCount() - 1;
    }

    @Test
    public void listsTheTripsPageByPageAndOpensOne() throws Exception {
        signIn();
        String first = placeOrder("ORT00001", "L0001", "USECAR03", 1, "");
        for (int i = 0; i < 9; i++) {
            placeOrder("ORT00004", "L0001", "USECAR05", 1, "");
        }
        call("passengerApi/cancelOrderForApp", "orderCd", first);
        device.launch(OrderListActivity.class);
        assertEquals(9, rows());
        assertEquals("三人行", device.text("text_car_type"));
        assertEquals("已下单(审核中)", device.text("order_state"));

        // Tapping the last loaded row, index nine, first scrolls the recycler to it; after that
        // the count reads ten.
        device.item("recycle_view_list", 9);
        assertEquals(10, rows());
        RecyclerView list = (RecyclerView) device.find("recycle_view_list");
        assertEquals("约车", ((android.widget.TextView) list.findViewHolderForAdapterPosition(9).itemView
                .findViewById(R.id.text_car_type)).getText().toString());

        placeOrder("ORT00003", "L0001", "USECAR04", 1, "");
        ((RecyclerView) device.find("recycle_view_list")).scrollToPosition(0);
        CampaignListActivityTest.pull(device.find("swiperefreshlayout"));
        device.settle();
        assertEquals("小件带运", device.text("text_car_type"));

        device.item("recycle_view_list", 0);
        assertTrue(device.top() instanceof OrderDetailsActivity);
        // The details screen gets the same order code the app stored under orderCd.
        assertEquals(stored("orderCd"), device.top().getIntent().getSerializableExtra("orderCd"));
    }

    @Test
    public void saysWhenTheMemberHasNoTrip() {
        signIn();
        device.launch(OrderListActivity.class);
        assertEquals(device.app.getString(R.string.text_no_info), device.text("text_hint_say"));
    }
}
