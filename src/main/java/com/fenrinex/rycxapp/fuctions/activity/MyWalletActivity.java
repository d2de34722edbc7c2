/*
 * Shows the member's wallet balance and history, fetched once when the screen opens. onCreate
 * builds the views and an activity-owned Volley queue, then posts the stored member id to the
 * wallet endpoint. The reply counts as good only when msgType is "1" and success is "true"; its
 * obj is then parsed with Gson into MywalletBean, whose balance fills the text and whose page data
 * feeds MyWalletAdapter. Any other reply toasts the server's msg, and a network failure toasts a
 * fixed message. The queue is stopped in onDestroy.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.fenrinex.rycxapp.adapter.MyWalletAdapter;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.HttpUrlPath;
import com.fenrinex.rycxapp.http.bean.MywalletBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包: the balance and its history, newest first.
 */
public class MyWalletActivity extends BaseBarTintActivity {

    private TextView text_balance;
    private ListView list_wallet;
    private RequestQueue requestQueue;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("我的钱包");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        text_balance = (TextView) findViewById(R.id.text_balance);
        list_wallet = (ListView) findViewById(R.id.list_wallet);
        // ListView shows this hint whenever its adapter is null or empty, so it is visible while
        // loading, after a failed request, and when the history has no rows.
        list_wallet.setEmptyView(findViewById(R.id.text_hint_say));
        // The queue must exist before getWallet runs, because getWallet adds its request to it.
        requestQueue = Volley.newRequestQueue(this);
        getWallet(new SharedPreferencesUtil(this).getValue("memberId", "memberId"));
    }

    private void getWallet(final String memberId) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpUrlPath.GET_MYWALLET, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // optString returns "" for a missing key, so a reply without these fields
                    // takes the else branch. A JSON boolean true also reads as "true", so success
                    // may be sent as a boolean or as a string.
                    if ("1".equals(json.optString("msgType")) && "true".equals(json.optString("success"))) {
                        // obj is read back as JSON text and parsed a second time, this time by
                        // Gson into the typed bean.
                        MywalletBean wallet = new Gson().fromJson(json.optString("obj"), MywalletBean.class);
                        // The balance string is shown as sent, after a yen sign: "12.50" becomes
                        // "¥12.50".
                        text_balance.setText("¥" + wallet.getBalance());
                        list_wallet.setAdapter(new MyWalletAdapter(MyWalletActivity.this, wallet.getPage().getData()));
                    } else {
                        ToastUtil.show(MyWalletActivity.this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(MyWalletActivity.this, "网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                return map;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The up arrow finishes the screen, and the event is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads so this per-screen queue does not outlive the
        // activity.
        requestQueue.stop();
        super.onDestroy();
    }
}
