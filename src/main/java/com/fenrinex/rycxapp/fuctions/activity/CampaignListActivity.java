/*
 * Loads the campaign list from the server and shows it with pull-to-refresh, swapping in an empty
 * or no-network panel where the list would be. initView turns the refresh spinner on and calls
 * getNetData at once, and each swipe calls it again. getNetData posts one request on the
 * activity's Volley queue, and its callbacks pick one of three states: the list, a no-content
 * panel, or a no-network panel with a retry link. Every branch turns the spinner off, so a later
 * refresh can start cleanly.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.CampaignAdapter;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.campaignListBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表
 */
public class CampaignListActivity extends BaseBarTintActivity {

    private LinearLayout layout_no_network;
    private ListView listView;
    private RequestQueue requestQueue;
    private Gson gson;
    private SwipeRefreshLayout swiperefreshlayout;
    private TextView text_hint_say, text_again;
    private ImageView img_icon;
    private Toolbar mToolbarTb;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String TAG = "CampaignListActivity";
    /**
     * Collects the items from every successful load and is never cleared in this class; the list
     * view is built from each response's own items, not from this list.
     */
    private List<campaignListBean.ObjBean> data = new ArrayList<campaignListBean.ObjBean>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_campaignlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is not declared here; getNetData passes it to CampaignAdapter.
        context = CampaignListActivity.this;
        gson = new Gson();
        requestQueue = Volley.newRequestQueue(this);
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); // 使左上角图标是可点击的
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//是否显示返回按钮
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(Color.WHITE);//左边标题文字颜色
        setSupportActionBar(mToolbarTb);


        sharedPreferencesUtil = new SharedPreferencesUtil(this);

        initView();
    }

    private void initView() {
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        listView = (ListView) findViewById(R.id.listView);
        layout_no_network = (LinearLayout) findViewById(R.id.layout_no_network);
        text_hint_say = (TextView) findViewById(R.id.text_hint_say);
        text_again = (TextView) findViewById(R.id.text_again);
        img_icon = (ImageView) findViewById(R.id.img_icon);

        // 进入页面时显示刷新
        swiperefreshlayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring first lets the spinner show even though the view has not been laid out yet.
        swiperefreshlayout.setRefreshing(true);
        getNetData();

        initEvent();
    }

    private void initEvent() {
        // A swipe reloads the whole list, and the response then sets a fresh adapter rather than
        // adding to the old one.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData();
            }
        });
    }


    public void getNetData() {
        // Expects JSON with success, msgType and obj. No retry policy is set, unlike
        // AddContactsActivity, so Volley's default timeout and retries apply.
        StringRequest request = new StringRequest(Request.Method.POST, "https://m.example/app/passengerApi/campaignListForApp.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    System.out.println("数据为" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    String obj = jsonObject.optString("obj");

                    if ("1".equals(msgType) && "true".equals(success)) {
                        System.out.println("获取的数据为" + obj);
                        // Maps the whole reply onto campaignListBean, whose getObj gives the
                        // items; obj serves only as a string for the empty test below.
                        campaignListBean travelistBean = gson.fromJson(s, campaignListBean.class);
                        // Only an obj of exactly "[]" counts as empty here; it shows the
                        // no-content panel with no retry link.
                        if (obj.equals("[]")) {
                            layout_no_network.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            text_hint_say.setText(R.string.text_no_info1);
                            img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_list));
                            text_again.setVisibility(View.GONE);
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }

                        } else if (travelistBean == null) {
                            layout_no_network.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            text_hint_say.setText(R.string.text_no_info1);
                            img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_list));
                            text_again.setVisibility(View.GONE);
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }

                        } else {
                            List<campaignListBean.ObjBean> objs = travelistBean.getObj();
                            //添加到集合中。
                            for (int i = 0; i < objs.size(); i++) {
                                data.add(objs.get(i));
                            }
                            // A new adapter is set on each load, so a refresh replaces what was
                            // shown before.
                            listView.setAdapter(new CampaignAdapter(context, objs));

                            layout_no_network.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                        }

                    } else {
                        // A server-reported failure is shown like a lost connection, with the
                        // no-wifi icon and a retry link.
                        listView.setVisibility(View.GONE);
                        if (swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                        layout_no_network.setVisibility(View.VISIBLE);
                        text_hint_say.setText(R.string.text_no_network);
                        img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                        text_again.setVisibility(View.VISIBLE);
                        // The listener is set again on each failure. Tapping it shows the spinner,
                        // resends the request and hides the panel until the new result decides
                        // what to show.
                        text_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                swiperefreshlayout.setRefreshing(true);
                                getNetData();
                                layout_no_network.setVisibility(View.GONE);
                            }
                        });
                    }

                } catch (JSONException e) {
                    // Unparsable JSON shows the request-error text; the icon, list visibility and
                    // retry link keep whatever state they last had.
                    e.printStackTrace();
                    swiperefreshlayout.setRefreshing(false);
                    layout_no_network.setVisibility(View.VISIBLE);
                    text_hint_say.setText(R.string.text_request_error);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley errors such as timeouts show the same no-network panel and retry link as
                // a server-side failure.
                listView.setVisibility(View.GONE);
                swiperefreshlayout.setRefreshing(false);
                layout_no_network.setVisibility(View.VISIBLE);
                text_hint_say.setText(R.string.text_no_network);
                img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                text_again.setVisibility(View.VISIBLE);
                text_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swiperefreshlayout.setRefreshing(true);
                        getNetData();
                        layout_no_network.setVisibility(View.GONE);
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // Sent unchanged with every load, including swipes and retries.
                map.put("switcher","0");
                return map;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回
                // Finishing the screen leads to onDestroy, which stops the request queue.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Stops the dispatchers so a pending load is not sent after the screen has closed.
        requestQueue.stop();
        super.onDestroy();

    }
}
