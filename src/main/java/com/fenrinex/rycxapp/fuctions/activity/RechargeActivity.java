/*
 * Loads the recharge options from the server when the screen opens, shows them in a grid with one
 * option highlighted, and on the recharge button asks the server for a WeChat prepay order whose
 * signed fields are then handed to the WeChat SDK. initView must run before getHttp, because both
 * response callbacks write into the views it looks up. initData runs only after a successful
 * option response, and it installs the listeners that read objBeanList and selectIndex. The
 * selected grid cell's getView also fills the activity's total, title and agreement text, so these
 * views change only when the grid redraws.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.RechargeBean;
import com.fenrinex.rycxapp.utils.MD5Encrypt;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.TimeUtils;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.view.NoScrollGridView;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员充值/充值送券(微信)
 */
public class RechargeActivity extends BaseBarTintActivity {

    /**
     * Log tag for the payment request, its response and its parameters in getAppRecharge.
     */
    private String TAG = "RechargeActivity";

    private Context context;
    private Gson gson;
    private RequestQueue requestQueue;
    /**
     * Replaced by a new dialog on every recharge click; each response path dismisses whichever
     * instance the field holds at that moment.
     */
    private CustomProgress dialog;

    private LinearLayout layout_content;
    private LinearLayout layout_no_network;
    private ImageView img_icon;
    private TextView text_hint_say;
    private TextView text_again;
    private CheckBox checkbox;

    private NoScrollGridView view_charge;
    private DataParamsAdapter adapter;
    private TextView text_pay_sum;

    private SharedPreferencesUtil sharedPreferencesUtil;
    private TextView text_recharge;
    /**
     * Null until initData runs; the recharge click listener that indexes it is attached in that
     * same method, so it cannot fire before the list exists.
     */
    private List<RechargeBean.ObjBean> objBeanList;//返回的数据信息

    private String memberId;//用户id
    private String deviceId;//手机序列号
    /**
     * MD5 of deviceId, sent as the "token" form field; stays null when no deviceId was read.
     */
    private String  encrypt;//token加密
    /**
     * Written in getAppRecharge before the request is queued and read later in getParams when
     * Volley builds the request body.
     */
    private long currentTimeLong;//当前系统时间毫秒

    /**
     * 申请微信支付
     */
    private IWXAPI api;

    private Toolbar mToolbarTb;

    private TextView charge_text_title;//充值送券
    private TextView charge_text_content;//充值赠送协议
    /**
     * Position of the highlighted option; starting at 0 highlights the first option as soon as the
     * grid first draws, before any click.
     */
    private int selectIndex = 0;//默认选择的充值金额




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**微信支付/注册APPID*/
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Registers the app ID with the WeChat SDK before any sendReq call; the same ID is written
        // into PayReq.appId for each payment.
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        context = this;
        gson = new Gson();
        // The queue belongs to this activity and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        //显示加载
        dialog = CustomProgress.show(this, "加载中...", false, null);

        mToolbarTb  = (Toolbar) findViewById(R.id.toolbar);
        if (null != mToolbarTb) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //没有标题代码
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // Passed unchanged as memberId into the payment request.
        memberId = sharedPreferencesUtil.getValue("memberId", "memberId");//先从缓存中读取用户id
        //手机唯一序列号
        deviceId = sharedPreferencesUtil.getValue("deviceId", "deviceId");
        // The token is derived only when a deviceId was read, so encrypt keeps its null default
        // otherwise.
        if(deviceId != null){
            encrypt = MD5Encrypt.MD5Encoder(deviceId);
        }
        initView();
        getHttp();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts Volley's dispatch threads, so requests still queued are not
        // dispatched after the activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Only looks up views; all click handling is attached later in initData or in the network
     * error callback.
     */
    private void initView() {

        /**
         * 正常状态
         */
        layout_content = (LinearLayout) findViewById(R.id.layout_content);


        /**
         * 加载失败，网络连接异常状态
         */
        layout_no_network = (LinearLayout) findViewById(R.id.layout_no_network);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        text_hint_say = (TextView) findViewById(R.id.text_hint_say);
        text_again = (TextView) findViewById(R.id.text_again);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        view_charge = (NoScrollGridView) findViewById(R.id.view_charge);
        text_recharge = (TextView) findViewById(R.id.text_recharge);
        charge_text_title = (TextView) findViewById(R.id.charge_text_title);
        charge_text_content = (TextView) findViewById(R.id.charge_text_content);

        text_pay_sum = (TextView) findViewById(R.id.text_pay_sum);
    }

    private void initData(final RechargeBean rechargeBean) {
        layout_content.setVisibility(View.VISIBLE);
        objBeanList = rechargeBean.getObj();
        // The adapter keeps the same list reference as objBeanList, so the positions it draws
        // match the indexes the recharge click reads.
        adapter = new DataParamsAdapter(context, objBeanList);
        view_charge.setAdapter(adapter);

        /**
         *充值金额选框单击
         */
        view_charge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the choice, then notifyDataSetChanged makes getView repaint every
                // visible cell, moving the highlight and refreshing the total and tip text.
                selectIndex = position;
                adapter.notifyDataSetChanged();
            }
        });

        /**
         * 充值按钮单击监听
         */
        text_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is the payment-method choice; while unchecked no order is
                // requested.
                if (checkbox.isChecked()) {
                    // Guards the index, e.g. with three options only 0 to 2 pass and anything else
                    // shows the select-amount toast.
                    if(selectIndex >= 0 && selectIndex < objBeanList.size()) {
                        // Same amount text the selected cell shows after "¥", so 100 would be sent
                        // as "100".
                        String money = String.valueOf(objBeanList.get(selectIndex).getRechargeAmt()); // 充值金额
                        // Shown before the install check so both branches have a dialog to
                        // dismiss.
                        dialog = CustomProgress.show(RechargeActivity.this, "加载中...", false, null);

                        if (!api.isWXAppInstalled()) {// 判断手机是否安装微信客户端
                            ToastUtil.show(RechargeActivity.this, "请先安装微信");
                            dialog.dismiss();
                        } else {
                            getAppRecharge(money, memberId, "APP_TYPE002",encrypt);//getAppRecharge 微信充值
                        }
                    }else{
                        ToastUtil.show(context, "请选择充值数额");
                    }
                } else {
                    ToastUtil.show(context, "请选择支付方式");
                }
            }
        });
    }


    /**
     * 菜单按钮的处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, toolbar_right opens the wallet screen, and in both cases the
        // superclass result is returned.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.toolbar_right:
                Intent intent = new Intent(this, MyWalletActivity.class);
                context.startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 菜单按钮的显示
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_charge,menu);
        return true;
    }

    /**
     *充值显示金额和文本内容
     */
    private void getHttp() {

        // POST with no form fields. optString returns an empty string for a missing key, so a
        // reply lacking msgType "1" or success "true" takes the error branch; on success Gson maps
        // the whole reply, not just obj, into RechargeBean.
        StringRequest request = new StringRequest(Request.Method.POST, "https://m.example/app/passengerApi/getRechargeOption.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            System.out.println("充值送券" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");

                            if ("1".equals(msgType) && "true".equals(success)) {
                                System.out.println("充值送券" + obj);
                                RechargeBean rechargeBean = gson.fromJson(s, RechargeBean.class);  //json转bean对象
                                initData(rechargeBean);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                layout_no_network.setVisibility(View.VISIBLE);
                                // A business failure hides the retry link; only a network error
                                // offers retry.
                                text_again.setVisibility(View.GONE);
                                text_hint_say.setText(R.string.text_request_error);
                                img_icon.setImageResource(R.mipmap.ic_no_wifi);
                            }
                        } catch (JSONException e) {
                            // A malformed reply only closes the dialog, leaving both the content
                            // and the error layouts as they were.
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(RechargeActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                layout_no_network.setVisibility(View.VISIBLE);
                text_hint_say.setText(R.string.text_no_network);
                img_icon.setImageResource(R.mipmap.ic_no_wifi);
                text_again.setVisibility(View.VISIBLE);
                // Retry sends the option request again and hides the error layout until a new
                // response decides what to show.
                text_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getHttp();
                        layout_no_network.setVisibility(View.GONE);
                    }
                });
            }
        });
        requestQueue.add(request);
    }

    /**
     * 调用服务端支付接口
     */
    public void getAppRecharge(final String amount, final String memberId, final String appType,final String encrypt) {
        // Captured here so the timestamp field matches the moment the payment was requested.
        currentTimeLong = TimeUtils.getCurrentTimeLong();//获取当前系统毫秒数
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.example/app/payApi/appRecharge.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i(TAG, "充值支付: " + s);
                            JSONObject json = new JSONObject(s);
                            String success = json.optString("success");
                            String msgType = json.optString("msgType");
                            String msg = json.optString("msg");
                            String obj = json.optString("obj");
                            Log.i(TAG, "充值支付: " + obj);
                            // On success, obj is parsed again as a nested JSON object; any missing
                            // field makes getString or getInt throw, which lands in the catch
                            // below and shows the network failure toast.
                            if ("1".equals(msgType) && "true".equals(success)) {
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject(obj);
                                PayReq request = new PayReq();
                                request.appId = "WX_APP_ID_PLACEHOLDER";
                                request.partnerId = jsonObject.getString("partnerid");//商家id
                                request.prepayId = jsonObject.getString("prepayid");//预支付交易会话Id
                                request.packageValue =jsonObject.getString("package");//package Value
                                request.nonceStr =jsonObject.getString("noncestr");//随机字符串
                                // getInt reads the numeric timestamp and it is turned into a
                                // decimal string because PayReq.timeStamp is a String.
                                request.timeStamp = jsonObject.getInt("timestamp")+"";//时间戳
                                request.sign =  jsonObject.getString("sign");//签名
                                // Hands the signed request to the WeChat client; nothing in this
                                // class handles the payment outcome.
                                api.sendReq(request);
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(context, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(RechargeActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport errors only close the dialog and log; the user sees no message.
                dialog.dismiss();
                Log.i(TAG, "onErrorResponse: " + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Called by Volley when it encodes the POST body, so amount and the other
                // arguments are captured from the enclosing call.
                Map<String, String> map = new HashMap<>();
                map.put("amount", amount);
                map.put("memberId", memberId);
                map.put("appType", appType);
                map.put("token", encrypt);
                map.put("timestamp", "" + currentTimeLong);
                // token 不写入日志
                Log.i(TAG, "充值支付参数: amount=" + amount + ", memberId=" + memberId + ", appType=" + appType);
                return map;
            }
        };
        // 5000 ms timeout with one retry; with multiplier 1.0 Volley adds 5000 × 1.0 to the
        // timeout, so the second attempt waits 10000 ms.
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(res);
    }

    /**
     * Inner class so getView can write directly into the activity's total, title and agreement
     * views and read selectIndex.
     */
    class DataParamsAdapter extends BaseAdapter {

        private Context context = null;
        private final List<RechargeBean.ObjBean> rechargeBean;
        LayoutInflater layoutInflater;

        public DataParamsAdapter(Context context, List<RechargeBean.ObjBean> rechargeBean) {
            this.rechargeBean = rechargeBean;
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null option list yields an empty grid rather than an exception.
            return rechargeBean == null ? 0 : rechargeBean.size();
        }

        @Override
        public Object getItem(int position) {
            return rechargeBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return rechargeBean == null ? 0 : rechargeBean.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder caches the three child views on the row's tag so recycled rows skip
            // findViewById.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item layout's own root layout parameters are
                // not applied against the grid.
                convertView = layoutInflater.inflate(R.layout.layout_item_recharge, null);
                viewHolder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
                viewHolder.text_prefer = (TextView) convertView.findViewById(R.id.text_prefer);
                viewHolder.text_price = (TextView) convertView.findViewById(R.id.text_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //充值送券
            String tip = rechargeBean.get(position).getTip();
            //充值赠送协议内容
            String childTip = rechargeBean.get(position).getChildTip();
            // Only the selected cell updates the shared total and tip views, e.g. picking an
            // option with amount 100 sets the total to "¥100".
            if (position == selectIndex) {
                viewHolder.layout_item.setBackgroundResource(R.drawable.btn_back);
                viewHolder.text_price.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.text_prefer.setTextColor(context.getResources().getColor(R.color.white));
                text_pay_sum.setText("¥" + rechargeBean.get(position).getRechargeAmt());

                //充值送券赋值
                charge_text_title.setText(tip);

                //充值赠送协议内容
                if(childTip == null || childTip.equals("")){
                    charge_text_content.setVisibility(View.GONE);
                }else{
                    charge_text_content.setVisibility(View.VISIBLE);
                    charge_text_content.setText(childTip);
                }

            } else {
                // Unselected cells reset their background and colours, since a recycled view may
                // still carry the selected styling.
                viewHolder.layout_item.setBackgroundResource(R.drawable.btn_special_needs_shape);
                viewHolder.text_prefer.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolder.text_price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            // Set for every cell regardless of selection because recycled views still hold the
            // previous row's text.
            viewHolder.text_prefer.setText("送" + rechargeBean.get(position).getExtraRechargeAmt() + "元");
            viewHolder.text_price.setText("¥" + rechargeBean.get(position).getRechargeAmt());
            return convertView;
        }

        class ViewHolder {
            LinearLayout layout_item;
            TextView text_prefer;
            TextView text_price;
        }
    }
}
