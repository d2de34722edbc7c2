/*
 * Tests CampaignListActivity against the backend AppTest provides. They cover loading the list
 * with its pictures, pull-to-refresh, opening a row's link, an empty list, and retrying after the
 * server goes down and comes back up. pull() cannot perform a real drag gesture, so it invokes the
 * refresh listener directly. The empty-list test seeds its own Backend before launching.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Backend;

public class CampaignListActivityTest extends AppTest {

    /** The pull: what SwipeRefreshLayout calls when the list is pulled down. */
    static void pull(View swipe) throws Exception {
        // The listener is read from the private mListener field by reflection. If that field does
        // not exist, getDeclaredField throws NoSuchFieldException. Refreshing is set to true
        // first, so the test can check that the activity turns the spinner off again.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) swipe).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void listsTheCampaignsAndOpensOneWithALink() throws Exception {
        device.launch(CampaignListActivity.class);
        ListView list = (ListView) device.find("listView");
        assertEquals(2, list.getCount());
        assertEquals("冬季城际出行，充值享赠送", device.text("text_campaign_name"));
        // The image must no longer come from the placeholder mipmap, which shows that the
        // downloaded picture replaced it.
        assertNotEquals(R.mipmap.load_img,
                shadowOf(((ImageView) device.find("campaign_img")).getDrawable()).getCreatedFromResId());

        pull(device.find("swiperefreshlayout"));
        device.settle();
        assertEquals(false, ((SwipeRefreshLayout) device.find("swiperefreshlayout")).isRefreshing());

        // Row 1 opens nothing, since the list stays on top. Row 0 opens the details screen, whose
        // web view loads that campaign's link.
        device.item("listView", 1);
        assertTrue(device.top() instanceof CampaignListActivity);
        device.item("listView", 0);
        assertTrue(device.top() instanceof CampaignDetailsActivity);
        assertEquals("https://api.shuttle.example/rycx/vxEntry/couponTickets.htm",
                shadowOf((WebView) device.find("web_view")).getLastLoadedUrl());
    }

    @Test
    public void saysWhenThereIsNoCampaign() {
        // A copy of the seed has its campaigns replaced by an empty array, and device.use installs
        // a Backend built from it before launch.
        JsonObject seed = Backend.seed();
        seed.add("campaigns", new JsonArray());
        device.use(new Backend(seed));
        device.launch(CampaignListActivity.class);
        assertEquals(device.app.getString(R.string.text_no_info1), device.text("text_hint_say"));
        // With an empty list the retry link stays hidden, unlike the failure case below, where
        // text_again is clicked.
        assertEquals(View.GONE, device.top().findViewById(R.id.text_again).getVisibility());
    }

    @Test
    public void retriesAfterTheServerFails() {
        // "down" makes the backend fail requests until "up" is sent, and tapping text_again then
        // loads both campaigns.
        device.backend().operate("down", null, null);
        device.launch(CampaignListActivity.class);
        assertEquals(device.app.getString(R.string.text_no_network), device.text("text_hint_say"));

        device.backend().operate("up", null, null);
        device.click("text_again");
        assertEquals(2, ((ListView) device.find("listView")).getCount());
    }
}
