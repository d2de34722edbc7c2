/*
 * Shows one order's details and lets the passenger pay for it through WeChat, cancel it, or open
 * the comment screen. onCreate reads the order code and the payment and order status codes from
 * the launching intent, then posts the code to the server. The response is parsed into an
 * OrderDetailBean that fills the views and decides which buttons are enabled. Payment and
 * cancellation are further POST requests on the same Volley queue, with one progress dialog shown
 * during each. Two broadcast receivers, registered for the activity's whole life, disable the
 * buttons when payment or commenting succeeds elsewhere.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fenrinex.rycxapp.http.bean.OrderDetailBean;
import com.fenrinex.rycxapp.utils.CustomConstants;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.SoftInputUtils;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseBarTintActivity implements View.OnClickListener {

    private static final String TAG = "OrderDetailActivity";
    private TextView text_start_status, text_goCar_status, text_end_status, text_goout_mode,
            text_time, text_person_nums, start_location, end_location, text_price, text_remark;
    /**
     * Null until the detail request succeeds; onClick checks it so that pressing pay before the
     * details arrive does nothing.
     */
    private OrderDetailBean orderDetailBean;
    private Toolbar mToolbarTb;
    private Gson gson;
    private RequestQueue requestQueue;
    private Dialog progressDialog;
    /**
     * paySt and orderSt come from the intent, not from the server; initData calls equals on both,
     * so the launching activity must supply them.
     */
    private String memberId, deviceId, call, orderCd, paySt, orderSt;
    /**
     * Set in getPay to one of two endpoints, depending on whether the amount is zero.
     */
    private String URL = null;
    private LinearLayout layout_contacts;
    private Button btn_cancel, btn_confirm;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Context context;
    /**
     * Both receivers are created lazily by their register methods and unregistered in onDestroy.
     */
    private OrderSuccessBroadcastReceiver orderSuccessBroadcastReceiver;
    private CommentSuccessBroadcastReceiver commentSuccessBroadcastReceiver;
    /**
     * One progress dialog shared by every request: shown before a request is queued and dismissed
     * by that request's listeners.
     */
    private Dialog dialog;
    /**
     * Used for the WeChat install check in onClick and to send the PayReq built in getPay.
     */
    private IWXAPI api;
    private String CampaignId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detailed;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The same app id string is passed to createWXAPI and registerApp, and is set again as
        // PayReq.appId in getPay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Shown at once so that it covers the detail request started at the end of onCreate; that
        // request's listeners dismiss it.
        dialog = CustomProgress.show(this, "加载中...", true, null);//提示加载
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        gson = new Gson();
        // One queue per activity instance; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        // Registered before any request is sent, so payment and comment results that arrive while
        // this screen exists update its buttons.
        registerOrderSuccessReceiver();//支付成功广播
        registerCommentSuccessReceiver();//订单评论成功广播
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        Intent intent = getIntent();
        // The order code is sent to the server by getOrderDetails and, through the bean, by getPay
        // and getCancelOrder.
        orderCd = (String) intent.getSerializableExtra("orderCd");//上个活动传过来的订单号
        paySt = (String) intent.getSerializableExtra("paySt");//上个活动传过来的值，判断货支付的状态
        orderSt = (String) intent.getSerializableExtra("orderSt");//上个活动传过来的值，判断货取消订单的状态
        // Must run before getOrderDetails, because the response handler writes into the views that
        // initView looks up.
        initView();//初始化界面
        getOrderDetails(orderCd);//传入订单号，获取订单详情
    }

    /**
     * 刷新UI
     *
     * @param orderDetailBean1
     */
    private void initData(OrderDetailBean orderDetailBean1) {
        // Fills the views from a parsed order and sets the button states from paySt and orderSt.
        // It is called only from the detail response handler.
        CampaignId = orderDetailBean1.getCampaignId();
        Log.i("OrderDetailActivity", "initData: " + CampaignId);
        // Each known order type sets the travel mode text; an unmatched type leaves
        // text_goout_mode and text_person_nums as the layout defines them. "ORT00004" sets the
        // mode but no count.
        if (orderDetailBean1.getOrderType().equals("ORT00001")) {
            text_goout_mode.setText(CustomConstants.CITYCARPOOL);
            // For example, 1 child and 2 adults gives "拼车人数:小孩1人，大人2人".
            text_person_nums.setText(String.valueOf("拼车人数:小孩" + orderDetailBean1.getChildNumber() + "人，大人" + orderDetailBean1.getAdultNumber() + "人"));
        }
        if (orderDetailBean1.getOrderType().equals("ORT00002")) {
            text_goout_mode.setText(CustomConstants.CITYCHARTEREDBUS);
            // This type always shows a count of one vehicle.
            text_person_nums.setText(String.valueOf("包车总量" + "1" + "辆"));
        }
        if (orderDetailBean1.getOrderType().equals("ORT00003")) {
            text_goout_mode.setText(CustomConstants.TAKEGOODS);
            text_person_nums.setText(String.valueOf("小件代运数量" + orderDetailBean1.getGoodsCount()));
        }
        if (orderDetailBean1.getOrderType().equals("ORT00004")) {
            text_goout_mode.setText(CustomConstants.THREEGO);
        }
        text_time.setText(orderDetailBean1.getCrtTime());
        start_location.setText(orderDetailBean1.getAddrInfo().getFromAddr());
        end_location.setText(orderDetailBean1.getAddrInfo().getToAddr());
        text_remark.setText(orderDetailBean1.getRemark());
        // For example, a pay amount of 25.5 shows as " ¥ 25.5".
        text_price.setText(" ¥ " + orderDetailBean1.getPayAmt());
        // "PAYS0002" marks the order as paid: confirm gets the grey shape and is disabled. Any
        // other value leaves it enabled.
        if (paySt.equals("PAYS0002")) {
            btn_confirm.setText("已支付");
            btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
            btn_confirm.setEnabled(false);
            btn_confirm.setClickable(false);
        } else {
            btn_confirm.setEnabled(true);
            btn_confirm.setClickable(true);
        }
        Log.i(TAG, "orderSt: " + orderSt);
        // Only these four status codes change the cancel button. For any other value it keeps the
        // "取消订单" text from initView but has no click listener.
        if (orderSt.equals("ORS00002")) {
            btn_cancel.setText("已取消");
            btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
            btn_confirm.setEnabled(false);
            btn_confirm.setClickable(false);
            btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
            btn_cancel.setEnabled(false);
            btn_cancel.setClickable(false);
        } else if (orderSt.equals("ORS00001") || orderSt.equals("ORS00003")) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.show();
                    getCancelOrder(orderCd);
                }
            });
        } else if (orderSt.equals("ORS00005")) {
            // For "ORS00005" the cancel button opens the comment screen instead. The listener is
            // attached first; the evaluateId check below then decides whether the button stays
            // enabled.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, CommentAcitivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderCd", orderCd);
                    // The comment screen gets the order code and the member id stored in
                    // preferences, not the bean's member id.
                    bundle.putSerializable("memberId", sharedPreferencesUtil.getValue("memberId", "memberId"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // A non-null evaluateId means the order already has a comment, so the button is
            // disabled. Otherwise it reads "去评价" and payment is disabled.
            if (orderDetailBean1.getEvaluateId() != null) {
                btn_cancel.setText("已评价");
                btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                btn_cancel.setEnabled(false);
                btn_cancel.setClickable(false);
            } else {
                btn_cancel.setText("去评价");
                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                btn_confirm.setEnabled(false);
                btn_confirm.setClickable(false);
            }
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        text_start_status = (TextView) findViewById(R.id.text_start_status);
        text_goCar_status = (TextView) findViewById(R.id.text_goCar_status);
        text_end_status = (TextView) findViewById(R.id.text_end_status);
        text_goout_mode = (TextView) findViewById(R.id.text_goout_mode);
        text_time = (TextView) findViewById(R.id.text_time);
        text_person_nums = (TextView) findViewById(R.id.text_person_nums);
        layout_contacts = (LinearLayout) findViewById(R.id.layout_contacts);
        start_location = (TextView) findViewById(R.id.start_location);
        end_location = (TextView) findViewById(R.id.end_location);
        text_remark = (TextView) findViewById(R.id.text_remark);
        text_price = (TextView) findViewById(R.id.text_price);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Default texts, which initData may replace once the details load.
        btn_cancel.setText("取消订单");
        btn_confirm.setText("支付");
        // Only confirm is wired here; the cancel listener is chosen in initData from orderSt, so
        // cancel does nothing until the details load.
        btn_confirm.setOnClickListener(this);
    }

    /**
     * Toolbar返回按钮监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and the event is still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 控件点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Without WeChat installed, only a toast appears and the dialog is shown and
                // dismissed at once. With WeChat installed but no details loaded yet, the click is
                // ignored.
                if (!api.isWXAppInstalled()) {
                    dialog.show();
                    ToastUtil.show(this, "请先安装微信");
                    dialog.dismiss();
                } else if (orderDetailBean != null) {
                    dialog.show();
                    getPay(orderDetailBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络，支付功能
     */
    public void getPay(OrderDetailBean payData) {
        // Posts a payment request for the order. A zero amount is settled by the server alone;
        // otherwise the server's prepay data is handed to WeChat.
        final String orderCd = payData.getOrderCd();
        final double payAmt = payData.getPayAmt();
        final String memberId = payData.getMemberId();
        String startLocation = payData.getAddrInfo().getFromAddr();
        String endLocation = payData.getAddrInfo().getToAddr();
        // The first three characters of each address are dropped before joining. For example,
        // "ABCxyz" and "DEFuvw" give "xyzuvw", which is sent as the payment body.
        final String fromAndTo = startLocation.substring(3) + endLocation.substring(3);
        Log.i(TAG, "getWeiXinData: " + fromAndTo);
        // The same payAmt == 0 test is repeated in the response handler to choose between updating
        // the UI directly and starting a WeChat payment.
        if (payAmt == 0) {
            URL = "https://m.rideapp.example/rycx/payApi/zeroPayForApp.htm";
        } else {
            URL = "https://m.rideapp.example/rycx/payApi/weChatPay.htm";
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i(TAG, "String: " + s);
                            JSONObject object = new JSONObject(s);
                            String success = object.optString("success");
                            String msgType = object.optString("msgType");
                            String obj = object.optString("obj");
                            Log.i(TAG, "onResponse: " + obj);
                            // optString returns "" for a missing key, so a response missing either
                            // field counts as failure and only the dialog is dismissed.
                            if ("1".equals(msgType) && "true".equals(success)) {
                                // A zero payment finishes on the server, so the buttons change
                                // here the same way OrderSuccessBroadcastReceiver changes them.
                                if (payAmt == 0) {
                                    dialog.dismiss();
                                    btn_confirm.setText("已支付");
                                    btn_cancel.setText("取消订单");
                                    btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                                    btn_confirm.setEnabled(false);
                                    btn_confirm.setClickable(false);
                                } else {
                                    dialog.dismiss();
                                    // obj holds a nested JSON object with the prepay fields. A
                                    // missing field makes getString throw, and the catch below
                                    // handles it; the dialog has already been dismissed.
                                    JSONObject objs = new JSONObject(obj);
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.partnerId = objs.getString("partnerid");
                                    req.prepayId = objs.getString("prepayid");
                                    req.packageValue = objs.getString("package");
                                    req.nonceStr = objs.getString("noncestr");
                                    // The server sends the timestamp as a number; PayReq needs it
                                    // as a string.
                                    req.timeStamp = objs.getInt("timestamp") + "";
                                    req.sign = objs.getString("sign");
                                    // Nothing changes in the UI here; the confirm button changes
                                    // only when the order_success broadcast arrives.
                                    api.sendReq(req);
                                }
                            } else {
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.i(TAG, "onErrorResponse: " + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("outTradeNo", orderCd);
                // The double is turned into text by concatenation, so an amount of 12 is sent as
                // "12.0".
                map.put("price", "" + payAmt);
                map.put("body", fromAndTo);
                map.put("memberId", memberId);
                map.put("appType", "Android");
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };
        // 5 s timeout with one retry and backoff multiplier 1.0, so the retry waits 5000 + 5000 ×
        // 1.0 = 10000 ms. The POST can therefore reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    //获取订单详情
    public void getOrderDetails(final String orderId) {
        // Fetches the order by its code. On success it stores the bean and calls initData; every
        // response, parse failure or network error dismisses the dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://m.rideapp.example/rycx/passengerApi/getOrderDetail.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            String success = object.optString("success");
                            String msgType = object.optString("msgType");
                            String obj = object.optString("obj");
                            if ("1".equals(msgType) && "true".equals(success)) {
                                //Gson解析
                                orderDetailBean = gson.fromJson(obj, OrderDetailBean.class);
                                //initData刷新UI
                                initData(orderDetailBean);
                                // Dismissed only after initData, so the dialog covers the screen
                                // until the buttons have their final state.
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike getPay, a parse failure here also dismisses the dialog, so
                            // the screen is not left blocked.
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("orderCd", orderId);
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };
        // Same retry policy as getPay: the retry uses a 10000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    //取消订单
    public void getCancelOrder(final String orderId) {
        // Asks the server to cancel the order. On success both buttons are disabled, which ends
        // both payment and cancellation on this screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://m.rideapp.example/rycx/passengerApi/cancelOrderForApp.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i(TAG, "取消订单: " + s);
                            JSONObject object = new JSONObject(s);
                            String success = object.optString("success");
                            String msgType = object.optString("msgType");
                            String obj = object.optString("obj");
                            Log.i(TAG, "取消订单: " + obj);
                            // Dismissed before the result is checked, so the dialog goes away on
                            // success and on rejection alike.
                            dialog.dismiss();
                            if ("1".equals(msgType) && "true".equals(success)) {
                                btn_cancel.setText("已取消");
                                btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                                btn_cancel.setEnabled(false);
                                btn_cancel.setClickable(false);
                                btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                                btn_confirm.setEnabled(false);
                                btn_confirm.setClickable(false);
                            } else {
                                // Any response that is not a success, including a server
                                // rejection, shows this toast.
                                ToastUtil.show(context, "网络连接失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Log.i(TAG, "onErrorResponse: " + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Only the order code is sent; the member is not part of the cancel request.
                map.put("orderCd", orderId);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    //支付成功广播注册
    public void registerOrderSuccessReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenrinex.rycxapp.order_success");
        // Reuses the existing receiver if there is one, so a repeated call registers the same
        // instance again instead of creating a new one.
        if (orderSuccessBroadcastReceiver == null) {
            orderSuccessBroadcastReceiver = new OrderSuccessBroadcastReceiver();
        }
        // Listens for the "com.fenrinex.rycxapp.order_success" action for as long as the activity
        // lives.
        registerReceiver(orderSuccessBroadcastReceiver, intentFilter);
    }

    public void unregisterOrderSuccessreceiver() {
        // Skips unregistering when the receiver was never created.
        if (orderSuccessBroadcastReceiver != null) {
            unregisterReceiver(orderSuccessBroadcastReceiver);
        }
    }

    //订单评论成功广播注册
    public void registerCommentSuccessReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the "com.fenrinex.rycxapp.comment_success" action while the activity lives.
        intentFilter.addAction("com.fenrinex.rycxapp.comment_success");
        if (commentSuccessBroadcastReceiver == null) {
            commentSuccessBroadcastReceiver = new CommentSuccessBroadcastReceiver();
        }
        registerReceiver(commentSuccessBroadcastReceiver, intentFilter);
    }

    public void unregisterCommentSuccessreceiver() {
        if (commentSuccessBroadcastReceiver != null) {
            unregisterReceiver(commentSuccessBroadcastReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        // The receivers are unregistered and the queue is stopped before super.onDestroy, so later
        // broadcasts no longer reach views that are being destroyed.
        SoftInputUtils.hideSoftInput(this);
        unregisterOrderSuccessreceiver();
        unregisterCommentSuccessreceiver();
        // Stops the queue's dispatcher threads; requests still waiting in it are not sent.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * OrderDetailActivity 支付成功的广播接收者
     */
    public class OrderSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same button changes as a successful zero payment in getPay. Resources come from the
            // context passed to the receiver.
            btn_confirm.setText("已支付");
            btn_cancel.setText("取消订单");
            btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
            btn_confirm.setEnabled(false);
            btn_confirm.setClickable(false);
        }
    }

    /**
     * 订单评论成功的广播接收者
     */
    public class CommentSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            btn_cancel.setText("已评价");
            // Besides disabling the button, stores an "Evaluate" value in shared preferences.
            sharedPreferencesUtil.setValue("Evaluate", "Evaluate");
            btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
            btn_cancel.setEnabled(false);
            btn_cancel.setClickable(false);
        }
    }

}
