/*
 * Logs a user in by phone number and SMS code, sending every request through one Volley queue.
 * Asking for a code first validates the number and posts it. On a confirmed send it starts a
 * one-second countdown that blocks further requests until the counter is back at 60. Login posts
 * the number, the code and the stored device id. A successful reply is saved into BaseApplication
 * and preferences, and a second request then looks the number up as an agent. plungeActivity then
 * opens MainActivity or RegisterActivity and records whether an agent record came back. The
 * progress dialog opened on the login click is closed on the failure paths and after the agent
 * lookup finishes.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseApplication;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.base.ExitApplication;
import com.fenrinex.rycxapp.http.bean.AgentBean;
import com.fenrinex.rycxapp.http.bean.LoginObjectBean;
import com.fenrinex.rycxapp.http.bean.MyInfoBean;
import com.fenrinex.rycxapp.utils.MyToast;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.UtilMedthod;
import com.fenrinex.rycxapp.utils.UtilsToast;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseBarTintActivity implements View.OnClickListener {


    private Context mContext;
    private EditText et_login_phonenum, et_validate_num;
    private TextView tv_get_validate_num, tv_close, login_btn;

    // 验证码时间
    private int countSeconds = 60;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private MyInfoBean infoBean;
    //手机号码
    public  String phone;
    //验证码
    public String verifyCode;
    /**
     * Created in onCreate and stopped in onDestroy; all three requests go through it.
     */
    private RequestQueue mRequestQueue;
    public StringRequest stringRequest;
    private Gson gson;
    /**
     * Progress dialog created in onClick before login(); every later callback reaches it through
     * this field.
     */
    private Dialog dialog;
    private String TAG = "loginActivity";
    /**
     * Device id read in login() and sent with the login request and stored after success.
     */
    private String registration;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registers this activity on ExitApplication's stack.
        ExitApplication.getInstance().pushActivity(this);
        gson = new Gson();
        mRequestQueue = Volley.newRequestQueue(this);
        infoBean = MyInfoBean.getInstance();
        sharedPreferencesUtil = new SharedPreferencesUtil(this);

        initView();
        initEvent();


    }

    @Override
    protected void onDestroy() {
        // Dropping pending countdown ticks stops the handler from updating the view after
        // destruction. Stopping the queue halts dispatch of requests still waiting in it.
        mCountHandler.removeCallbacksAndMessages(null);
        mRequestQueue.stop();
        super.onDestroy();
    }

    private void initData() {
    }

    private void initEvent() {
        tv_get_validate_num.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    private void initView() {
        et_login_phonenum = (EditText) findViewById(R.id.et_login_phonenum);
        et_validate_num = (EditText) findViewById(R.id.et_validate_num);
        tv_get_validate_num = (TextView) findViewById(R.id.tv_get_validate_num);
        tv_close = (TextView) findViewById(R.id.tv_close);
        login_btn = (TextView) findViewById(R.id.login_btn);
        String hint1 = "请输入电话号码";
        String hint2 = "请输入验证码";
        SpannableString ss = new SpannableString(hint1);
        SpannableString ss1 = new SpannableString(hint2);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss2 = new SpannedString(ss);
        et_login_phonenum.setHint(ss2);

        ss1.setSpan(ass, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss5 = new SpannedString(ss1);
        et_validate_num.setHint(ss5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                //点击关闭键盘  点击返回
                closeWindowSoftInput(et_validate_num);
                closeWindowSoftInput(et_login_phonenum);
                finish();
                break;
            //点击获取验证码
            case R.id.tv_get_validate_num:
                // Any value other than 60 means a countdown from an earlier send is still running,
                // so a second request is refused with a toast.
                if (countSeconds == 60) {
                    String mobile = et_login_phonenum.getText().toString().trim();
                    Log.e("tag", "mobile==" + mobile);
                    getMobiile(mobile);
                } else {
                    Toast.makeText(this, "不能重复发送验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_btn:
                //点击关闭键盘  点击登录
                closeWindowSoftInput(et_validate_num);
                //加载框
                dialog = CustomProgress.show(this, "加载中...", false, null);
                login();
                break;
        }
    }

    public void login() {
        phone = et_login_phonenum.getText().toString().trim();
        verifyCode = et_validate_num.getText().toString().trim();
        registration = sharedPreferencesUtil.getValue("REGISTRATION", "REGISTRATION");
        // A result equal to the literal passed as the second argument is treated as no stored id
        // and is sent as an empty string.
        if (registration.equals("REGISTRATION")) {
            registration = "";
        }
        /**
         *
         * 先判断输入框是否填写了用户名或密码
         *
         */
        if (TextUtils.isEmpty(phone)) {
            MyToast myToast = new MyToast(getApplicationContext());
            myToast.setText("请输入账号");
            myToast.show(2000);
            dialog.dismiss();
        } else if (TextUtils.isEmpty(verifyCode)) {
            MyToast myToast = new MyToast(getApplicationContext());
            myToast.setText("请输入密码");
            myToast.show(2000);
            dialog.dismiss();
        } else {
            /**
             * 接着post到服务器进行校验
             *
             */
            stringRequest = new StringRequest(Request.Method.POST, "https://m.taxi-app.example/app/passengerApi/passengerLogin.htm", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.i(TAG, "s--------: " + s);
                    try {
                        // The reply is parsed twice: Gson fills the bean with the user data, and
                        // JSONObject reads the status fields. A malformed reply throws one of the
                        // caught exceptions and only closes the dialog.
                        final LoginObjectBean loginObjectBean = gson.fromJson(s, LoginObjectBean.class);
                        JSONObject jsonObject = new JSONObject(s);
                        String success = jsonObject.optString("success");
                        String msgType = jsonObject.optString("msgType");
                        // Success needs msgType "1" and success "true", both compared as strings.
                        // optString yields "" for a missing key, which fails the check.
                        if ("1".equals(msgType) && "true".equals(success)) {
                            String memberId = loginObjectBean.getObj().getMemberId();
                            String phoneNumber = loginObjectBean.getObj().getPhoneNumber();
                            String user_name = loginObjectBean.getObj().getName();
                            String user_sex = loginObjectBean.getObj().getSex();
                            String user_head_url = loginObjectBean.getObj().getHeadUrl();

                            // Marks the app-wide session as logged in and keeps the whole reply
                            // bean on BaseApplication.
                            BaseApplication.app.isLogin = true;
                            BaseApplication.app.loginObjectBean = loginObjectBean;
                            BaseApplication.app.preferencesUtil.setValue("USER_NAME", phoneNumber);
                            BaseApplication.app.preferencesUtil.setValue("LOGIN_TYPE", 0);
                            SaveFristStatusData();
                            //通过sharedPreferencesUtil将这三个存进属性里
                            sharedPreferencesUtil.setValue("memberId", memberId);
                            sharedPreferencesUtil.setValue("phoneNumber", phoneNumber);
                            sharedPreferencesUtil.setValue("deviceId", registration);
                            // The dialog stays open here; getSalesmanInfo's callbacks dismiss it
                            // once the agent lookup ends.
                            getSalesmanInfo(phoneNumber, memberId, user_name, user_sex, user_head_url);
                        } else {
                            Toast.makeText(LoginActivity.this, "登录失败，请重新输入！", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    } catch (JSONException | JsonSyntaxException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    Toast.makeText(getApplicationContext(), phone + "网络错误!" + verifyCode, Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("phoneNumber", phone);
                    map.put("code", verifyCode);
                    map.put("deviceId", registration);
                    Log.i(TAG, "登录参数 :  " + map.keySet());
                    return map;
                }

            };
            // Each attempt first times out after 5 * 10000 = 50000 ms, with Volley's default retry
            // count. With multiplier 1, Volley adds the whole current timeout on each retry, so
            // the next attempt waits 100000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
            mRequestQueue.add(stringRequest);
        }


    }

    /**
     * Chooses the next screen from the login reply. A non-null name and sex means a complete
     * profile, which is cached in preferences and leads to MainActivity; otherwise
     * RegisterActivity opens. Both branches finish this activity, and the agent flag below is
     * written either way.
     */
    private void plungeActivity(String member_id, String phone_number, String user_name, String user_sex, String user_head_url, AgentBean.ObjBean obj) {
        if (user_name != null && user_sex != null) {
            Intent intent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("member_id", member_id);
            bundle.putSerializable("phone_number", phone_number);
            bundle.putSerializable("member_id", member_id);
            sharedPreferencesUtil.setValue("user_nick_name", user_name);
            sharedPreferencesUtil.setValue("user_nick_sex", user_sex);
            sharedPreferencesUtil.setValue("user_head_url", user_head_url);
            intent.putExtras(bundle);
            startActivity(intent);

            UtilsToast.showToastShort(this, "登录成功");
            finish();
        } else {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            finish();
        }

        // isSalesman is true exactly when the agent lookup returned an obj. Only then is the
        // registered listener told, and only if one has been set.
        sharedPreferencesUtil.setBooleanValue("isSalesman", obj != null);
        if (obj != null) {
            if (loginInfoListener != null) {
                loginInfoListener.loginInfoChanged();
            }
        }
    }

    //注册身份监听器
    private static MainActivity.loginInfoListener loginInfoListener;

    /**
     * The field is static, so the listener is not tied to any one LoginActivity and stays set
     * until replaced; passing null clears it.
     */
    public static void setloginInfoChangeListener(MainActivity.loginInfoListener loginInfoChangeListener) {
        LoginActivity.loginInfoListener = loginInfoChangeListener;
    }

    /**
     * 当第一次登陆后标志位isFirst变成了false。在判断的话会直接跳转到首页面
     */
    private void SaveFristStatusData() {
        // Uses the same preferences file and key as GuideActivity, so a successful login also sets
        // isFirst to false.
        SharedPreferences spf = getSharedPreferences("isFirstLogin", 0);
        spf.edit().putBoolean("isFirst", false).commit();
    }

    /**
     * 倒计时方法
     */
    private Handler mCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: startCountBack shows "60" and sends one message. Each tick lowers the count
            // and reposts itself 1000 ms later, from 59秒 down to 0秒. The tick after 0 restores 60
            // and the button text and ends the loop.
            if (countSeconds > 0) {
                --countSeconds;
                tv_get_validate_num.setText(countSeconds + "秒");
                mCountHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countSeconds = 60;
                tv_get_validate_num.setText("获取验证码");
            }
        }
    };


    private void getMobiile(String mobile) {
        // Empty input, and a number that UtilMedthod.isMobileNO rejects, each show a dialog and
        // send nothing.
        if ("".equals(mobile)) {
            Log.e("tag", "mobile=" + mobile);
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("手机号码不能为空").setCancelable(true).show();
        } else if (!UtilMedthod.isMobileNO(mobile)) {
            //查看手机号是否是正确的格式
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("请输入正确的手机号码").setCancelable(true).show();
        } else {
            Log.e("tag", "输入了正确的手机号");
            //如果手机号是正确的则进入验证码界面  发送请求
            et_validate_num.requestFocus();
            requestVerifyCode(mobile);
        }
    }

    /**
     * 定时执行倒计时方法
     */
    private void startCountBack() {
        ((LoginActivity) mContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Sending the first message on the UI thread starts the handler's self-repeating
                // ticks.
                tv_get_validate_num.setText(countSeconds+"");
                mCountHandler.sendEmptyMessage(0);
            }
        });
    }


    private void requestVerifyCode(final String mobile) {

        StringRequest res = new StringRequest(Request.Method.POST, "https://m.taxi-app.example/app/sms/getSmsCode.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.v("s", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    // Only a confirmed send starts the countdown. A failed or unreadable reply
                    // leaves countSeconds at 60, so the button can be used again at once.
                    if ("1".equals(msgType) && "true".equals(success)) {
                        Toast.makeText(getApplicationContext(), "请将收到的短信输出验证码窗口！", Toast.LENGTH_LONG).show();
                        startCountBack();
                    } else {
                        Toast.makeText(getApplicationContext(), "手机号发送有误，请重新发送！", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(LoginActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
            }
        }) {
            /**
             * 返回post请求的参数，格式为：key=value<br>
             * 类似于一个map的容器
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // This endpoint takes the number under the key phoneTel, unlike the login
                // request's phoneNumber.
                map.put("phoneTel", mobile);
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        mRequestQueue.add(res);
    }


    /**
     *获取登录人员的信息
     */
    private void getSalesmanInfo(final String phoneNumber, final String memberId, final String user_name, final String user_sex, final String user_head_url) {
        // A reply not marked as success still goes on to plungeActivity with a null agent, so the
        // login completes. A network error or an unparsable reply only shows a toast or logs,
        // closes the dialog and leaves the user on this screen.
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.taxi-app.example/app/agent/getAgentByPhoneNumber.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.v("s", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    if ("1".equals(msgType) && "true".equals(success)) {
                        // Parsed only after the status check. getObj may still return null, which
                        // plungeActivity treats as not an agent.
                        AgentBean loginObjectBean = gson.fromJson(s,AgentBean.class);
                        plungeActivity(memberId, phoneNumber, user_name, user_sex, user_head_url, loginObjectBean.getObj());
                        dialog.dismiss();
                    } else {
                        plungeActivity(memberId, phoneNumber, user_name, user_sex, user_head_url, null);
                        dialog.dismiss();
                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(LoginActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }){
            /**
             * 返回post请求的参数，格式为：key=value<br>
             * 类似于一个map的容器
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phoneNumber", phoneNumber);
                return map;
            }
        };

        // Same timeout and retry policy as the login request.
        res.setRetryPolicy(new DefaultRetryPolicy(5 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        mRequestQueue.add(res);
    }

}
