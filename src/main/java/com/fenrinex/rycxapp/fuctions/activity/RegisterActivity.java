/*
 * Collects a nickname and a sex for the logged-in member and saves them on the server before
 * opening the home screen. onClick validates the input first: the nickname format through
 * UtilMedthod, then that it is not empty, then that a sex is chosen. Only then does it call
 * register, which posts the stored member id, the name and a sex code to the member-update
 * endpoint. On a success reply it stores the returned name, the sex code and the head URL from the
 * app-wide login answer in preferences, starts MainActivity and finishes. Any other outcome toasts
 * an upload error.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseApplication;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.HttpUrlPath;
import com.fenrinex.rycxapp.http.bean.UserInfoBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.utils.UtilMedthod;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善资料: a new member gives a nickname and a sex, then goes home.
 */
public class RegisterActivity extends BaseBarTintActivity implements View.OnClickListener {

    private EditText edit_text_info_nickname;
    private RadioGroup radio_sex;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private RequestQueue requestQueue;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        requestQueue = Volley.newRequestQueue(this);
        edit_text_info_nickname = (EditText) findViewById(R.id.edit_text_info_nickname);
        radio_sex = (RadioGroup) findViewById(R.id.radio_sex);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so leading and trailing spaces are neither validated nor sent.
        String nickName = edit_text_info_nickname.getText().toString().trim();
        if (!UtilMedthod.isNickName(nickName)) {
            ToastUtil.show(this, R.string.error_nickname_hint);
        } else if (nickName.length() == 0) {
            ToastUtil.show(this, R.string.nickname);
        } else if (radio_sex.getCheckedRadioButtonId() == -1) {
            ToastUtil.show(this, "请选择性别");
        } else {
            // radio_male maps to "SEX00001" and any other checked button to "SEX00002".
            // ReviseInfoSexActivity reads and writes the same codes under "user_nick_sex".
            String sex = radio_sex.getCheckedRadioButtonId() == R.id.radio_male ? "SEX00001" : "SEX00002";
            register(nickName, sex);
        }
    }

    private void register(final String nickname, final String sex) {
        StringRequest request = new StringRequest(Request.Method.POST, HttpUrlPath.UPDATE_MEMBERINFO,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole reply is parsed straight into UserInfoBean, with no separate
                        // JSON step.
                        UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                        if ("1".equals(userInfoBean.getMsgType()) && userInfoBean.isSuccess()) {
                            // Stores the name the server returns, not the text typed here.
                            sharedPreferencesUtil.setValue("user_nick_name", userInfoBean.getObj().getName());
                            sharedPreferencesUtil.setValue("user_nick_sex", sex);
                            // Requires BaseApplication.app.loginObjectBean to hold the login
                            // answer by the time this reply arrives.
                            sharedPreferencesUtil.setValue("user_head_url", BaseApplication.app.loginObjectBean.getObj().getHeadUrl());
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            // Finishing removes the form from the back stack, so back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            ToastUtil.show(RegisterActivity.this, R.string.upload_error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(RegisterActivity.this, R.string.upload_error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The member id is read from preferences when the body is built, not captured when
                // the request is created.
                map.put("memberId", sharedPreferencesUtil.getValue("memberId", "memberId"));
                map.put("name", nickname);
                map.put("sex", sex);
                return map;
            }
        };
        // Sets the first timeout to 5000 ms, with Volley's default retry count and backoff
        // multiplier stretching the timeout on each retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops this activity's own queue as the screen goes away.
        requestQueue.stop();
        super.onDestroy();
    }
}
