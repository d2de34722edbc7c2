/*
 * Shows a member's trips in a RecyclerView with pull-to-refresh and load-more, fetched page by
 * page from the trip endpoint through getNetData. initView starts the first request with the
 * refresh spinner on, then builds an OrderDetailsAdapter over an initially empty list. A swipe
 * resets to page 1, and the adapter's load-more callback asks for the next page. Replies with
 * success "true" and msgType "1" are parsed with Gson into a TravelistBean: page 1 goes to the
 * adapter's updateData and later pages to addAll. An empty reply shows a no-info hint, while a
 * failed reply or Volley error shows a no-network view whose retry text re-sends the same request.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.fenrinex.rycxapp.adapter.HomeAdapter;
import com.fenrinex.rycxapp.adapter.OrderDetailsAdapter;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.TravelistBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.SoftInputUtils;
import com.fenrinex.rycxapp.view.loadmoreview.BaseLoadMoreHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//行程页面
public class OrderListActivity extends BaseBarTintActivity {
    public static final String TAG = "OrderListActivity";
    public static final int RESULT_CODE = 0x01;

    private Context context = null;
    private RequestQueue requestQueue;
    private Gson gson;
    private ListView listView;

    private HomeAdapter adapter;//自定义adapter

    /**
     * Static, so it outlives a single instance and is shared by every instance of this activity;
     * onRefresh sets it to 1 and onLoadMore adds one.
     */
    private static int currentPage = 1;//分页查询当前页
    private static int pageSize = 9;//分页每页的数据量
    private static int pageCount = 0;//数据总页数
    private String memberId;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private Toolbar mToolbarTb;
    private RecyclerView recycle_view_list;
    private OrderDetailsAdapter mAdapter;
    private LinearLayout layout_no_network;
    private TextView text_hint_say;
    private TextView text_again;
    private ImageView img_icon;
    /**
     * Starts empty and is the list the adapter is built with; each successful reply replaces this
     * reference with the parsed list, which may be null.
     */
    private List<TravelistBean.DataBean> data = new ArrayList<TravelistBean.DataBean>();
    private SwipeRefreshLayout swiperefreshlayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_route;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        gson = new Gson();
        requestQueue = Volley.newRequestQueue(this);


        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbarTb);

        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // Read once here; refresh, load-more and retry requests all reuse this value.
        memberId = sharedPreferencesUtil.getValue("memberId", "memberId");
        System.out.println("memberId---" + memberId);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        recycle_view_list = (RecyclerView) findViewById(R.id.recycle_view_list);
        listView = (ListView) findViewById(R.id.listView);
        layout_no_network = (LinearLayout) findViewById(R.id.layout_no_network);
        text_hint_say = (TextView) findViewById(R.id.text_hint_say);
        text_again = (TextView) findViewById(R.id.text_again);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_view_list.setLayoutManager(layoutManager);

        // The spinner is switched on before the first request, and it is switched off by the
        // empty, page-1, failed-reply and error paths.
        swiperefreshlayout.setRefreshing(true);
        // This request is queued before mAdapter exists, but Volley delivers the reply on the main
        // thread only after onCreate has returned, so mAdapter is set by then.
        getNetData(memberId, currentPage, pageSize);
        mAdapter = new OrderDetailsAdapter(OrderListActivity.this, recycle_view_list, data, R.layout.layout_listview_item);
        mAdapter.setShowLoading(true);
        recycle_view_list.setAdapter(mAdapter);
        // Pull-to-refresh restarts from page 1, so its reply takes the page-1 branch and goes to
        // updateData.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getNetData(memberId, currentPage, pageSize);
            }
        });
        // Each load-more callback asks for currentPage + 1; when that reply brings a list back,
        // setLoading(false) is called on the adapter.
        mAdapter.setOnLoadMoreListener(new BaseLoadMoreHeaderAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage = currentPage + 1;
                getNetData(memberId, currentPage, pageSize);
            }
        });
    }

    /**
     * The home (up) button closes the activity; the call still goes on to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // 销毁当前页面时重置分页，下次进入从第一页开始请求
    @Override
    protected void onDestroy() {
        SoftInputUtils.hideSoftInput(this);
        currentPage = 1;
        // Stops the request queue created in onCreate before the activity is torn down.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * The parameters are final copies that shadow the fields, and the listeners, getParams and
     * retry handlers all use the page passed in, e.g. a failed request for page 3 is retried as
     * page 3.
     */
    public void getNetData(final String memberId, final int currentPage, final int pageSize) {
        // 1.创建StringRequest对象
        StringRequest request = new StringRequest(Request.Method.POST, "https://m.travel-app.example/rycx/passengerApi/getTravelByMemberId.htm", new Response.Listener<String>() {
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
                        TravelistBean travelistBean = gson.fromJson(obj, TravelistBean.class);
                        // Overwrites the field with the reply's list; it can be null, which the
                        // branches below check.
                        data = travelistBean.getData();

                        // A null list with a zero total means the member has no trips: the shared
                        // hint view gets the no-info text and icon, and the retry text is hidden
                        // since there is nothing to retry.
                        if (data == null && travelistBean.getTotal() == 0) {
                            layout_no_network.setVisibility(View.VISIBLE);
                            recycle_view_list.setVisibility(View.GONE);
                            text_hint_say.setText(R.string.text_no_info);
                            img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_list));
                            text_again.setVisibility(View.GONE);
                            mAdapter.setShowLoading(true);
                            swiperefreshlayout.setRefreshing(false);
                        } else {
                            layout_no_network.setVisibility(View.GONE);
                            recycle_view_list.setVisibility(View.VISIBLE);
                            // currentPage here is the parameter, i.e. the page this reply answers,
                            // not the static field.
                            if (currentPage == 1) {
                                mAdapter.updateData(data);
                                swiperefreshlayout.setRefreshing(false);
                                mAdapter.setShowLoading(true);
                                mAdapter.setLoading(false);
                            } else {
                                // For a later page, a null list leaves the adapter untouched.
                                if (data != null) {
                                    mAdapter.addAll(data);
                                    mAdapter.setLoading(false);
                                }
                            }
                        }
                    } else {
                        // A reply whose success or msgType check fails is shown the same way as a
                        // network error.
                        recycle_view_list.setVisibility(View.GONE);
                        swiperefreshlayout.setRefreshing(false);

                        layout_no_network.setVisibility(View.VISIBLE);
                        text_hint_say.setText(R.string.text_no_network);
                        img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                        text_again.setVisibility(View.VISIBLE);

                        // A new listener is set on each failure, so the retry text re-sends the
                        // request whose failure set it; the hint view is hidden right after that
                        // request is queued.
                        text_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                swiperefreshlayout.setRefreshing(true);
                                getNetData(memberId, currentPage, pageSize);
                                layout_no_network.setVisibility(View.GONE);
                            }
                        });
                    }


                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged, and no view is changed.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley errors such as timeouts or error status codes reuse the no-network view
                // and the same retry behaviour.
                recycle_view_list.setVisibility(View.GONE);
                swiperefreshlayout.setRefreshing(false);

                layout_no_network.setVisibility(View.VISIBLE);
                text_hint_say.setText(R.string.text_no_network);
                img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                text_again.setVisibility(View.VISIBLE);

                text_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swiperefreshlayout.setRefreshing(true);
                        getNetData(memberId, currentPage, pageSize);
                        layout_no_network.setVisibility(View.GONE);
                    }
                });

            }
        }) {
            //用户参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body, with page and size sent as
                // strings, e.g. curPage "2" and rows "9".
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", memberId);
                map.put("curPage", "" + currentPage);
                map.put("rows", "" + pageSize);
                Log.i(TAG, "getParams: " + map);
                return map;
            }
        };
        //将Request对象添加到请求队列里面
        requestQueue.add(request);
    }
}
