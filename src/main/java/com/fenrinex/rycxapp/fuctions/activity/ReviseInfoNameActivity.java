/*
 * Lets the user change their nickname and send it to the server. onCreate sets up the toolbar, a
 * Volley queue and a preferences helper, and reads memberId from the launching intent's extras.
 * The toolbar menu item then validates the typed name and calls updateMemberInfo, which posts
 * memberId, the name and any stored sex. On a successful reply the server's returned name is saved
 * to preferences and handed back to the caller with result code 4 before the screen closes. Any
 * failure shows a toast and leaves the screen open, and the queue lives as long as the activity,
 * being stopped in onDestroy.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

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
import com.fenrinex.rycxapp.http.bean.UserInfoBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.utils.UtilMedthod;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息，修改昵称
 */
public class ReviseInfoNameActivity extends BaseBarTintActivity {
    private Toolbar mToolbarTb; // 标题栏对象
    private Bundle bundle; // 传入的参数
    private String TAG = "ReviseInfoNameActivity";
    private SharedPreferencesUtil sharedPreferencesUtil;
    private EditText edit_text_info_nickname;
    private String memberId;
    private Gson gson;
    /**
     * Passed to setResult together with a user_nick_name extra, so the launching screen can tell
     * this result apart from others it receives.
     */
    private static final int RESULT_CODE = 4; // 设置返回码
    private RequestQueue requestQueue;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reviseinfo_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        gson = new Gson();
        // Created for each screen instance and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if(mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(-1);
        setSupportActionBar(mToolbarTb);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        Intent intent = getIntent();
        if (bundle == null) {
            bundle = intent.getExtras();
        }
        // memberId is read once here and sent unchanged as a form field in every update request
        // this screen makes.
        memberId = bundle.getString("memberId");// 获取传入的数据memberId
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        edit_text_info_nickname = (EditText) findViewById(R.id.edit_text_info_nickname);
    }

    // 返回键及菜单项的点击事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the soft keyboard from the nickname field before closing, as the
                // successful update path also does.
                closeWindowSoftInput(edit_text_info_nickname);
                finish();
                break;
            case R.id.toolbar_left_:
                // Trimmed before any check, so a name of only spaces becomes empty, e.g. "  Li "
                // is checked and sent as "Li".
                String nickName = edit_text_info_nickname.getText().toString().trim();
                // The format check runs first and shows the error hint when it fails; a name that
                // passes still needs at least one character before any request is sent.
                if (UtilMedthod.isNickName(nickName)) {
                    if (nickName != null && nickName.length() > 0) {
                        // 判断性别是否填写，如果性别已填写，则将性别和姓名信息一起更新，否则只更新姓名信息
                        String user_nick_sex = sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex");
                        // The default passed to getValue is the key itself, so getting
                        // "user_nick_sex" back means no sex is stored, and an empty sex string is
                        // sent instead.
                        if (!user_nick_sex.equals("user_nick_sex")) {
                            updateMemberInfo(nickName, user_nick_sex);
                        } else {
                            updateMemberInfo(nickName, "");
                        }
                    } else {
                        ToastUtil.show(context, R.string.nickname);
                    }
                } else {
                    ToastUtil.show(context, R.string.error_nickname_hint);
                }
                break;
        }
        // Both handled items still fall through to the superclass, whose return value is passed
        // on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return true;
    }

    /**
     * Posts the nickname and sex as form fields; the server reply, not the typed text, decides
     * what is stored and returned to the caller.
     */
    private void updateMemberInfo(final String nickname, final String sex) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/app/passengerApi/updateMemberInfo.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
                            // Only msgType "1" together with success true counts as saved; any
                            // other reply shows the upload error and keeps the screen open for
                            // another try.
                            if ("1".equals(userInfoBean.getMsgType())) {
                                if (userInfoBean.isSuccess()) {
                                    Intent intent = new Intent();
                                    // Stores the name from the reply object, then reads it back
                                    // from preferences for the result extra, so the caller gets
                                    // exactly what was persisted.
                                    sharedPreferencesUtil.setValue("user_nick_name", userInfoBean.getObj().getName());
                                    intent.putExtra("user_nick_name", sharedPreferencesUtil.getValue("user_nick_name", "user_nick_name"));
                                    setResult(RESULT_CODE, intent);
                                    closeWindowSoftInput(edit_text_info_nickname);
                                    finish();
                                } else {
                                    ToastUtil.show(context, R.string.upload_error);
                                }
                            } else {
                                ToastUtil.show(context, R.string.upload_error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(context, R.string.upload_error);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(context, R.string.upload_error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("name", nickname);
                map.put("sex", sex);
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };
        // 5000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads before the activity goes away.
        requestQueue.stop();
        super.onDestroy();
    }
}
