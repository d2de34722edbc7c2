/*
 * Collects a score from a radio group and an optional text. It posts them, with the order and
 * member codes, through a Volley queue owned by the activity. A successful reply broadcasts
 * comment_success and closes the screen. A refused reply shows the server's msg and keeps the
 * screen open for another try. The queue lives from onCreate to onDestroy.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.HttpUrlPath;
import com.fenrinex.rycxapp.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价: rates the trip of the extra "orderCd" for the member "memberId", then tells the order
 * screens and closes.
 */
public class CommentAcitivity extends BaseBarTintActivity implements View.OnClickListener {

    private RadioGroup radio_score;
    private EditText edit_comment;
    private RequestQueue requestQueue;
    private String orderCd;
    private String memberId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("评价");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both extras are read as Serializable and cast, so they must have been put as Strings.
        // Missing extras leave the fields null.
        orderCd = (String) getIntent().getSerializableExtra("orderCd");
        memberId = (String) getIntent().getSerializableExtra("memberId");
        requestQueue = Volley.newRequestQueue(this);
        radio_score = (RadioGroup) findViewById(R.id.radio_score);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int checked = radio_score.getCheckedRadioButtonId();
        // -1 means no button is checked, so no request is sent until a score is chosen.
        if (checked == -1) {
            ToastUtil.show(this, "请为本次行程评分");
        } else {
            // The score is the checked button's index in the group plus one, so the third button
            // gives 3. This only holds if the buttons are direct children of radio_score, in
            // layout order.
            evaluate(radio_score.indexOfChild(findViewById(checked)) + 1, edit_comment.getText().toString().trim());
        }
    }

    private void evaluate(final int score, final String content) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpUrlPath.DORDER_EVALUATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Both fields are compared as strings: msgType must be "1" and success must be
                    // "true".
                    if ("1".equals(json.optString("msgType")) && "true".equals(json.optString("success"))) {
                        // Sent only on success, and before finish.
                        sendBroadcast(new Intent("com.fenrinex.rycxapp.comment_success"));
                        ToastUtil.show(CommentAcitivity.this, "评价成功");
                        finish();
                    } else {
                        ToastUtil.show(CommentAcitivity.this, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged, and the screen stays open with no
                    // message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Reached after the retry below has also failed.
                ToastUtil.show(CommentAcitivity.this, "网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley writes the body, from the score and content captured at the
                // click.
                Map<String, String> map = new HashMap<>();
                map.put("orderCd", orderCd);
                map.put("memberId", memberId);
                map.put("evaluateScore", String.valueOf(score));
                map.put("evaluateContent", content);
                return map;
            }
        };
        // Sets a 5000 ms timeout, one retry and a backoff multiplier of 1.0. The retry therefore
        // waits 10000 ms (5000 plus 5000 × 1.0) before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatchers of the queue made in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }
}
