/*
 * Checks the paged order list screen against the backend. After ten identical orders, the first
 * page shows nine rows, and letting go at the last row loads the tenth. Closing and relaunching,
 * or taking the top activity through a stop and a restart, must show only the first page again,
 * with no dialog left up. A last case sets an HTML body as the travel list reply and expects the
 * loading dialog to be gone and the network failure toast to show.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.AbsListView;
import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;

import org.junit.Test;

import java.lang.reflect.Field;

public class OrderList1ActivityTest extends AppTest {

    private ListView list() {
        return (ListView) device.find("listView");
    }

    /** Scrolls to the last row and lets go there, which asks for the next page. */
    private void toTheEnd() throws Exception {
        ListView list = list();
        // setSelection moves the list to the last row but causes no change of scroll state, so the
        // paging hook never runs from it alone.
        list.setSelection(list.getCount() - 1);
        device.settle();
        // The listener the app set is kept in the private mOnScrollListener field of AbsListView.
        // Reading it by reflection and sending SCROLL_STATE_IDLE stands for the finger lifting at
        // the bottom.
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        device.settle();
    }

    @Test
    public void pagesOnThenShowsTheFirstPageOnceOnReturnOrReopening() throws Exception {
        signIn();
        for (int i = 0; i < 10; i++) {
            placeOrder("ORT00001", "L0001", "USECAR03", 1, "");
        }
        device.launch(OrderList1Activity.class);
        assertEquals(9, list().getCount());
        toTheEnd();
        assertEquals(10, list().getCount());
        // Finishing the top activity and calling follow takes it off the device stack before the
        // next launch.
        device.top().finish();
        device.follow();

        device.launch(OrderList1Activity.class);
        assertNull(device.dialog());
        assertEquals(9, list().getCount());
        toTheEnd();
        // The screen goes away and comes back without being recreated, so only the screen's own
        // refresh on return can bring the count back to nine.
        device.stack.get(device.stack.size() - 1).pause().stop().restart().start().resume();
        device.settle();
        assertEquals(9, list().getCount());
    }

    @Test
    public void aBrokenReplyClosesTheLoadingDialog() {
        signIn();
        answer(200, "<html>error</html>", "passengerApi/getTravelByMemberId");
        device.launch(OrderList1Activity.class);
        assertNull(device.dialog());
        assertEquals("网络连接失败！", device.toast());
    }
}
