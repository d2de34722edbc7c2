/*
 * Shows a member's trips as a paged list. onCreate reads the stored member id and requests page 1,
 * and getNetData posts memberId, curPage and rows to the trip endpoint with Volley. The JSON reply
 * must carry success "true" and msgType "1"; its obj field is then parsed by Gson into a
 * TravelistBean, whose total sets pageCount. Page 1 builds a fresh HomeAdapter, while a later page
 * is appended only after the scroll listener has set Tag. onResume reloads page 1 once a list is
 * already shown, and a progress dialog covers the first load.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.TravelistBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.SoftInputUtils;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//行程页面
public class OrderList1Activity extends BaseBarTintActivity {
    public static final String TAG = "OrderListActivity";
    public static final int RESULT_CODE = 0x01;

    private int CURPAGE = 1;//当前页数
    private int ROWS = 9;//每页的总记录数
    private Context context = null;
    /**
     * Set to true by the first scroll-triggered load and never cleared here; replies for pages
     * above 1 are appended only while it is true.
     */
    private boolean Tag = false;//分页查询标识
    int lastItem;

    private RequestQueue requestQueue;
    private Gson gson;
    private ListView listView;

    private HomeAdapter adapter;//自定义adapter

    /**
     * Page last asked for, starting at 1; the scroll listener raises it by one per load and
     * onResume sets it back to 1.
     */
    private int currentPage = 1;//分页查询当前页
    private static int pageSize = 9;//分页每页的数据量
    /**
     * Ceiling of total over pageSize from the latest reply, and 0 until a reply arrives; being
     * static, its value is shared by every instance of this class.
     */
    private static int pageCount = 0;//数据总页数
    private Dialog dialog;
    private String memberId;
    private SharedPreferencesUtil sharedPreferencesUtil;

    private Toolbar mToolbarTb;
    private LinearLayout Layout_content;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_route1;
    }

    /**
     * The page-1 request is queued before initView, but Volley delivers the reply on the main
     * thread after onCreate returns, so listView and Layout_content are already bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        gson = new Gson();
        requestQueue = Volley.newRequestQueue(this);

        // Non-cancelable progress dialog; it is dismissed when page 1 is shown, when the reply is
        // empty, or on either failure path.
        dialog = CustomProgress.show(this, "加载中...", false, null);

        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(getResources().getColor(android.R.color.white));
        setSupportActionBar(mToolbarTb);

        sharedPreferencesUtil = new SharedPreferencesUtil(OrderList1Activity.this);
        memberId = sharedPreferencesUtil.getValue("memberId", "memberId");
        System.out.println("memberId---" + memberId);
        getNetData(memberId, currentPage, pageSize);

        initView();
    }

    /**
     * adapter is only created by a page-1 reply, so on the first resume this does nothing; on a
     * later return it resets to page 1 and requests it again, and that reply builds a new adapter.
     */
    @Override
    protected void onResume() {
        if (adapter != null) {
            currentPage = 1;
            memberId = sharedPreferencesUtil.getValue("memberId", "memberId");
            getNetData(memberId, currentPage, pageSize);
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        Layout_content = (LinearLayout) findViewById(R.id.Layout_content);
        Layout_content.setVisibility(View.GONE);

        // Loading is driven by scroll state: only when scrolling stops with the last row visible
        // is the next page requested.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //得到listview 最后一项items的位置方法
                        int position = listView.getLastVisiblePosition();
                        System.out.println(position + "位置");
                        //判断显示到最后一项的position；根据当前页码设置为新的适配器；注意-1，0开始
                        if (position == adapter.getCount() - 1) {
                            // Example: total 20 with pageSize 9 gives pageCount 3, so after page 3
                            // this shows a toast instead of requesting.
                            if (currentPage >= pageCount) {
                                ToastUtil.show(context, "没有更多数据");
                            } else {
                                //Tag为分页查询标识，为true时进行查询
                                currentPage = currentPage + 1;//滚动页数
                                // Re-reads the stored member id so the request uses the current
                                // value.
                                memberId = sharedPreferencesUtil.getValue("memberId", "memberId");
                                Log.i(TAG, "onScrollStateChanged: memberId :" + memberId + " currentPage:" + currentPage + " pageSize :" + pageSize);
                                Tag = true;
                                getNetData(memberId, currentPage, pageSize);
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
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

    @Override
    protected void onDestroy() {
        SoftInputUtils.hideSoftInput(this);
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * The parameters shadow the fields of the same names and are final, so the listeners and
     * getParams see the page this call asked for, even if currentPage changes before the reply
     * arrives.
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
                        List<TravelistBean.DataBean> data = travelistBean.getData();
                        // Integer ceiling division, e.g. total 19 and pageSize 9 give (19 + 8) / 9
                        // = 3 pages; a total of 0 gives 0.
                        pageCount = (travelistBean.getTotal() + pageSize - 1) / pageSize;

                        // A null list with a zero total is the empty case, so the Layout_content
                        // view is shown instead of list rows.
                        if (data == null && travelistBean.getTotal() == 0) {
                            Layout_content.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        } else {
                            Layout_content.setVisibility(View.GONE);
                            // An empty list, or a null list with a nonzero total, changes nothing
                            // beyond hiding Layout_content.
                            if (travelistBean.getData() != null && travelistBean.getData().size() >= 1) {
                                // Page 1 replaces the adapter outright, so rows appended from
                                // earlier pages are dropped.
                                if (currentPage == 1) {
                                    adapter = new HomeAdapter(context, data);
                                    listView.setAdapter(adapter);
                                    dialog.dismiss();
                                } else if (Tag) {
                                    Log.i(TAG, "addData1111: " + travelistBean.getData().size());
                                    adapter.addData(travelistBean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported with the same toast as a network
                    // failure.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(OrderList1Activity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // Volley failures such as timeouts or error status codes end up here.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Toast.makeText(OrderList1Activity.this, "网络连接失败！", Toast.LENGTH_LONG).show();

            }
        }) {
            //用户参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body, so every value travels as a
                // string.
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
