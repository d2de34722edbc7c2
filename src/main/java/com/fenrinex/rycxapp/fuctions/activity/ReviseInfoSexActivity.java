/*
 * Lets the member change only their sex. onCreate checks the radio button that matches the code
 * saved under "user_nick_sex". The toolbar_left_ menu action sends the chosen code, with the
 * member id from the launching intent's "memberId" extra and an empty name, to the member-update
 * endpoint. On a success reply (msgType "1" and success true) it saves the code, returns it as
 * RESULT_OK in the extra "user_nick_sex" and finishes. Other replies and network errors toast an
 * upload error and keep the screen open.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.HttpUrlPath;
import com.fenrinex.rycxapp.http.bean.UserInfoBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改性别: saves 男 or 女 for the member of the extra "memberId" and hands the code back as
 * "user_nick_sex".
 */
public class ReviseInfoSexActivity extends BaseBarTintActivity {

    private RadioGroup radio_sex;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RequestQueue requestQueue;
    private String memberId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reviseinfo_sex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("");
        setSupportActionBar(mToolbarTb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        requestQueue = Volley.newRequestQueue(this);
        // The member id comes from the intent, not from preferences, so the caller must pass
        // "memberId".
        memberId = getIntent().getStringExtra("memberId");
        radio_sex = (RadioGroup) findViewById(R.id.radio_sex);
        String sex = sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex");
        // Only the two known codes preselect a button. Any other stored value leaves the group
        // unchecked until the member picks one.
        if (sex.equals("SEX00001")) {
            radio_sex.check(R.id.radio_male);
        } else if (sex.equals("SEX00002")) {
            radio_sex.check(R.id.radio_female);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_contact provides the toolbar_left_ item that serves as the save action.
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.toolbar_left_:
                // -1 means no button is checked, so nothing is sent.
                if (radio_sex.getCheckedRadioButtonId() == -1) {
                    ToastUtil.show(this, "请选择性别");
                } else {
                    // Uses the same mapping as registration: male gives "SEX00001" and the other
                    // button gives "SEX00002".
                    updateSex(radio_sex.getCheckedRadioButtonId() == R.id.radio_male ? "SEX00001" : "SEX00002");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateSex(final String sex) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpUrlPath.UPDATE_MEMBERINFO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                if ("1".equals(userInfoBean.getMsgType()) && userInfoBean.isSuccess()) {
                    // Preferences are updated only after the server accepts the change, so a
                    // failed save leaves the old code in place.
                    sharedPreferencesUtil.setValue("user_nick_sex", sex);
                    // Hands the new code back so the caller can refresh without reading
                    // preferences.
                    setResult(RESULT_OK, new Intent().putExtra("user_nick_sex", sex));
                    finish();
                } else {
                    ToastUtil.show(ReviseInfoSexActivity.this, R.string.upload_error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(ReviseInfoSexActivity.this, R.string.upload_error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                // The name field is present but empty; the sex field carries the change.
                map.put("name", "");
                map.put("sex", sex);
                return map;
            }
        };
        // A 5000 ms first timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops this screen's queue when the activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }
}
