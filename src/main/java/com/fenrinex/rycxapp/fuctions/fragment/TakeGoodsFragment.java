/*
 * Builds and submits a small-parcel delivery order. The user fills in time, goods name, count,
 * receiver, sender, coupon and remark, and the fragment sends those labels, plus trip data from
 * shared preferences, as form-encoded Volley POSTs. Choosing a count or a time fetches coupons,
 * and that response requests a prepared price, which is shown on the confirm button. Confirming
 * posts the order, broadcasts success, opens order details and resets the form. The chosen coupon
 * id passes between steps through the "receiveId" preference entry, and the labels' placeholder
 * texts mark fields that are not yet chosen.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.example.liangmutian.mypicker.DataPickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.CardPagerAdapter;
import com.fenrinex.rycxapp.base.BaseFragment;
import com.fenrinex.rycxapp.fuctions.activity.AddContactsActivity;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.fenrinex.rycxapp.fuctions.activity.WriteDetailsActivity;
import com.fenrinex.rycxapp.http.bean.CouponBeans;
import com.fenrinex.rycxapp.http.bean.OrderDetailBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.StringCutts;
import com.fenrinex.rycxapp.utils.TimeUtils;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;
import com.fenrinex.rycxapp.view.dialog.DialogUtils;
import com.fenrinex.rycxapp.view.dialog.ShowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小件带货（小件代运）Fragment
 */

public class TakeGoodsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TakeGoodsFragment";
    /**
     * These three request codes must stay distinct, because onActivityResult routes each returned
     * result only by requestCode.
     */
    private static final int REQUEST_CODE = 1;// 备注页面返回的时候所用的暗号
    private static final int CONTACTS_SHOU_CODE = 0;// 联系人页面收货人返回所用的暗号
    private static final int CONTACTS_FA_CODE = 2;// 联系人页面发货人返回所用的暗号
    /**
     * Endpoint used by getHttp. Each call overwrites it with either the prepared-price address or
     * the add-order address before the request is built, and only that method reads it.
     */
    private String URL = null;
    private LinearLayout layout_data_time;
    private LinearLayout layout_goods_names;
    private LinearLayout layout_goods_number;
    private LinearLayout layout_shouhuo_phone_number;
    private LinearLayout layout_fahuo_phone_number;
    private LinearLayout layout_coupon;
    private LinearLayout layout_remarks;
    private TextView text_data_time; // 要车时间
    private TextView text_goods_names;// 托运物品名称
    private TextView text_goods_numbers; // 托运物品数量
    private TextView text_shouhuo_phone_number; // 收货人电话
    private TextView text_fahuo_phone_number; // 发货人电话
    private TextView text_coupon; // 优惠券
    private TextView text_remarks;// 备注
    private Button btn_confirm;    // 确认下单
    private TimeSelector timeSelector; // 时间选择器
    /**
     * Choices for the goods-count picker. initView fills it once from the goods_num string array,
     * and onDestroy clears it.
     */
    private ArrayList<String> numbers;
    /**
     * Progress dialog shared by every request. Each callback dismisses whichever instance was last
     * assigned here, so a new show replaces the reference that pending callbacks will dismiss.
     */
    private Dialog dialog; // 加载圆圈
    private Dialog chooseDialog;  // 选择框
    private String phoneNumber = null; // 用户手机号
    private String goodsNames;// 物品名称
    private String goodsNum;// 物品数量
    /**
     * Holds the count label split at '('. Its first element is the bare count, so "3(件/个/只)" gives
     * "3".
     */
    private String[] goodsNums;// 物品数量
    private String text_contacts_names;// 收货人名字
    private String text_phone_numbers; // 收货人电话号
    private String text_fahuo_contacts_names;// 发货人名字
    private String text_fahuo_contacts_phonenum; // 发货人电话号
    private String shouhuo_phone_num;// 收货人电话和名字
    private String fahuo_phone_num;// 发货人电话和名字
    private String shouhuo_phone_names;// 收货人名字
    private String shouhuo_phone_nums;// 收货人电话号
    private String fahuo_phone_names;// 发货人名字
    private String fahuo_phone_nums;// 发货人电话号
    private String text_coupons; // 优惠券
    /**
     * Coupons from the last successful getCouponHttp response. It stays null until then, and
     * showCoupon treats null the same as an empty list.
     */
    private List<CouponBeans> list;  // 优惠券列表
    private Gson gson;// 实例化Gson
    /**
     * Coupon id sent as couponId. It is re-read from the "receiveId" preference before each use,
     * because the coupon response, the coupon pager and the resets all write the chosen id there.
     */
    private String receiveId;// 下单的时候传给接口
    private RequestQueue requestQueue = null;  // 网络请求
    private int addPrice = 0;   // 加价金额 小件带货没有加价
    private String paySt = "PAYS0001"; // 支付状态
    private String text_data_times; // 要车时间
    private String startLocotion_Info; // 起始点选择的地址,
    private String startLocotion_latitudeInfo; // 起始点的纬度,
    private String startLocotion_longitudeInfo; // 起始点的经度,
    private String startLocotion_citycode_Info;//  起始点的城市码,
    private String endLocation_info;//  终点选择的地址,
    private String endLocation_latitude_info;//  终点的纬度,
    private String endLocation_longitude_info;//  终点的经度,
    private String endLocation_info_code;//  终点的城市码,
    /**
     * Sent as useCar in the coupon request, and as itemList[0].useCar in both the price request
     * and the order request.
     */
    private String USERCAR = "USECAR04";//  使用车辆类型
    private String memberId;
    private String lineId;
    private String orderType;
    private String direction;
    private OrderSuccessBroadcastReceiver orderSuccessBroadcastReceiver;
    private SharedPreferencesUtil preferencesUtil;
    private int text_goods_names_tag = 1;
    private boolean tags = true;
    private int tag = 0;
    /**
     * getPlaceOrder and getHttp each declare a parameter with this same name, so getHttp picks its
     * endpoint from the argument. onClick sets the field to false and then passes it in.
     */
    private boolean isPriceAndOrder = true; // 获取价格还是下单的标签,默认为true,为获取价格
    //订单类型
    private static String ORDER_TYPE = "ORT00003";
    // 优惠券的对话框
    private View tv_cancel;


    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout params of fragment_take_goods are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_take_goods, null);
        // The preference helper must exist before initView runs, because initView reads the user's
        // phone number from it.
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        registerOrderSuccessReceiver(); // 监听 发送下单成功的广播接收器
        // numbers and requestQueue are created before initView and before any click can happen,
        // since initView fills numbers and every request goes through this queue.
        numbers = new ArrayList<>();
        requestQueue = Volley.newRequestQueue(getContext());
        gson = new Gson();

        initView(view);

        return view;
    }



    /**
     * Re-reads trip data whenever the base fragment's lazy-load hook fires. The confirm, picker
     * and coupon-confirm paths repeat the same read, so later preference changes are picked up.
     */
    @Override
    protected void lazyLoad() {
        initData();

    }


    /**
     * Copies the trip's start and end addresses, coordinates and city codes into fields, along
     * with order type, member, line and direction. The getParams bodies and the getPrice arguments
     * read these fields, so they hold whatever this method last loaded.
     */
    private void initData() {
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        startLocotion_Info = preferencesUtil.getValue("startLocotion_Info", "startLocotion_Info");
        startLocotion_latitudeInfo = preferencesUtil.getValue("startLocotion_latitude_Info", "startLocotion_latitudeInfo");
        startLocotion_longitudeInfo = preferencesUtil.getValue("startLocotion_longitude_Info", "startLocotion_longitudeInfo");
        startLocotion_citycode_Info = preferencesUtil.getValue("startLocotion_citycode_Info", "startLocotion_citycode_Info");
        orderType = preferencesUtil.getValue("orderType","orderType");
        memberId = preferencesUtil.getValue("memberId","memberId");
        lineId = preferencesUtil.getValue("lineId","lineId");
        direction = preferencesUtil.getValue("direction", "direction");

        endLocation_info = preferencesUtil.getValue("endLocation_info", "endLocation_info");
        endLocation_latitude_info = preferencesUtil.getValue("endLocation_latitude_info", "endLocation_latitude_info");
        endLocation_longitude_info = preferencesUtil.getValue("endLocation_longitude_info", "endLocation_longitude_info");
        endLocation_info_code = preferencesUtil.getValue("endLocation_info_code", "endLocation_info_code");
        // Logs the values as read. phoneNumber is only set in initView, so the log shows the value
        // read when the view was created.
        Log.i(TAG, "小件带货初始化数据为-- 订单类型 ："+ orderType +
                " memberId为 ："+memberId +
                " lineId为 ："+lineId +
                " 起始点详细地址 ："+startLocotion_Info +
                " 起始点_经度为 ："+startLocotion_longitudeInfo +
                " 起始点_纬度为 :" +startLocotion_latitudeInfo +
                " 起始点_城市码为 :" +startLocotion_citycode_Info +
                " 终点详细地址 :" +endLocation_info +
                " 终点_经度为 :" +endLocation_longitude_info +
                " 终点_纬度为 :" +endLocation_latitude_info +
                " 终点_城市码为 :" +endLocation_info_code +
                " UseCar 为 :" +USERCAR+
                " phoneNumber 为 :" +phoneNumber+ " direction :" + direction);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initView(View view) {
        // phoneNumber is read once here. It is used for the default sender label, for the reset
        // after an order, and as the fallback when a sender pick returns nothing.
        phoneNumber = preferencesUtil.getValue("phoneNumber", "phoneNumber");
        layout_data_time = (LinearLayout) view.findViewById(R.id.layout_data_time);
        text_data_time = (TextView) view.findViewById(R.id.text_data_time);
        layout_goods_names = (LinearLayout) view.findViewById(R.id.layout_goods_names);
        text_goods_names = (TextView) view.findViewById(R.id.text_goods_names);
        layout_goods_number = (LinearLayout) view.findViewById(R.id.layout_goods_number);
        text_goods_numbers = (TextView) view.findViewById(R.id.text_goods_numbers);
        layout_shouhuo_phone_number = (LinearLayout) view.findViewById(R.id.layout_shouhuo_phone_number);
        text_shouhuo_phone_number = (TextView) view.findViewById(R.id.text_shouhuo_phone_number);
        layout_fahuo_phone_number = (LinearLayout) view.findViewById(R.id.layout_fahuo_phone_number);
        text_fahuo_phone_number = (TextView) view.findViewById(R.id.text_fahuo_phone_number);
        layout_coupon = (LinearLayout) view.findViewById(R.id.layout_coupon);
        text_coupon = (TextView) view.findViewById(R.id.text_coupon);
        layout_remarks = (LinearLayout) view.findViewById(R.id.layout_remarks);
        text_remarks = (TextView) view.findViewById(R.id.text_remarks);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        // 设置当前时间
        text_data_time.setText(TimeUtils.getCurrentTime());
        // The "(自己)" suffix gives the default sender the number(name) shape that confirm parses,
        // so it passes the '(' split without a contact pick.
        text_fahuo_phone_number.setText(phoneNumber +"(自己)");  // 初始化的发货人为用户手机号
        // All eight clickable areas share this fragment's onClick, which switches on the view id.
        layout_data_time.setOnClickListener(this);
        layout_goods_names.setOnClickListener(this);
        layout_goods_number.setOnClickListener(this);
        layout_shouhuo_phone_number.setOnClickListener(this);
        layout_fahuo_phone_number.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
        layout_remarks.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // dialog 选择器里面的数字从xml里面读取
        String[] data = getResources().getStringArray(R.array.goods_num);
        // Copies each array entry in order. The picker later opens with index 0 selected.
        for (String str : data) {
            numbers.add(str);
        }
    }

    /**
     * Each branch checks its labels against their placeholder texts before starting any work. The
     * single Intent is only used by the remarks and contacts branches.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_confirm: // 确认下单
                // Refreshes the trip fields from preferences, so the order uses the latest start,
                // end, line and direction.
                initData();
                text_data_times = text_data_time.getText().toString().trim();
                goodsNames = text_goods_names.getText().toString().trim();
                // The placeholder text counts as empty, just like a blank label.
                if (goodsNames.equals("货物名称") || goodsNames.length() == 0) {
                    ToastUtil.show(getContext(), "请输入货物名称");
                } else {
                    goodsNum = text_goods_numbers.getText().toString().trim();
                    if (goodsNum.equals("货物数量") || goodsNum.length() == 0) {
                        ToastUtil.show(getContext(), "请选择货物数量");
                    } else {
                        // Keeps only the first character of the count label, so "3(件/个/只)" becomes
                        // "3".
                        goodsNum = goodsNum.substring(0, 1);
                        shouhuo_phone_num = text_shouhuo_phone_number.getText().toString().trim();
                        fahuo_phone_num = text_fahuo_phone_number.getText().toString().trim();
                        // The receiver is checked before the sender, and only the first failing
                        // check shows a toast.
                        if ("收货人电话".equals(shouhuo_phone_num) || shouhuo_phone_num.length() == 0) {
                            ToastUtil.show(getContext(), "请选择收货人电话");
                        } else if ("发货人电话".equals(fahuo_phone_num) || fahuo_phone_num.length() == 0) {
                            ToastUtil.show(getContext(), "请选择发货人电话");
                        } else {
                            // Labels have the form number(name). The name comes from
                            // StringCutts.subStr with the bracket delimiters, and the number is
                            // everything before the first '('. Every label this fragment writes
                            // contains '(', and the placeholders are rejected above, so indexOf
                            // finds it here. For "123(自己)" the number part is "123".
                            shouhuo_phone_names = StringCutts.subStr("(", ")", shouhuo_phone_num);
                            shouhuo_phone_nums = shouhuo_phone_num.substring(0, shouhuo_phone_num.indexOf("("));
                            fahuo_phone_names = StringCutts.subStr("(", ")", fahuo_phone_num);
                            fahuo_phone_nums = fahuo_phone_num.substring(0, fahuo_phone_num.indexOf("("));
                            // Uses the coupon id last stored by the coupon response, the pager or
                            // a reset. It is cleared when the count changes and after an order.
                            receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                            // false selects the add-order endpoint in getHttp, rather than the
                            // price endpoint.
                            isPriceAndOrder = false;
                            getPlaceOrder(shouhuo_phone_names, shouhuo_phone_nums, fahuo_phone_names, fahuo_phone_nums, isPriceAndOrder,goodsNum,goodsNames,receiveId);
                        }
                    }
                }

                break;
            case R.id.layout_data_time: // 要车时间区域
                // A count must be chosen first, because the coupon and price requests started
                // after picking a time both send it.
                goodsNum = text_goods_numbers.getText().toString().trim();
                if (goodsNum.equals("货物数量") || goodsNum.length() == 0) {
                    ToastUtil.show(getContext(), "请选择货物数量");
                } else {
                    goodsNum = goodsNum.substring(0, 1);
                    // 时间选择器的使用
                    String currentTime = TimeUtils.getCurrentTime();
                    String oneYearTime = TimeUtils.getOneYearTime();
                    // The result handler overwrites the time label, shows the progress dialog and
                    // refetches coupons. So every newly picked time yields a fresh coupon list and
                    // a fresh price.
                    timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String orderTime) {
                            text_data_time.setText(orderTime);
                            text_data_times = text_data_time.getText().toString().trim();
                            dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                            getCouponHttp(goodsNum, text_data_times);
                        }
                    }, currentTime, oneYearTime);
                    timeSelector.show();
                }
                break;
            case R.id.layout_coupon: // 优惠券区域
            // 判断货物数量是否为空
                goodsNum = text_goods_numbers.getText().toString().trim();
                if (goodsNum.equals("货物数量") || goodsNum.length() == 0) {
                    ToastUtil.show(getContext(), "请选择货物数量");
                } else {
                    // list may still be null if no coupon response has arrived yet. In that case
                    // showCoupon only shows the no-coupon toast.
                    showCoupon(getContext(), list);

                }
                break;
            case R.id.layout_remarks:  // 备注区域
                intent.setClass(getContext(), WriteDetailsActivity.class);
                intent.putExtra("str", "Intent Demo");
                // The remark comes back in onActivityResult as the "back" extra, under
                // REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.layout_goods_names: // 货物名称区域
                tag = text_goods_names_tag;
                // The input dialog's callback writes the entered text straight into the goods-name
                // label and closes through DialogUtils' static dismiss. Confirm later reads that
                // label.
                DialogUtils.showSecurityCodeInputDialog(getActivity(), new DialogUtils.DialogOnClickListener() {
                    @Override
                    public void onClick(String str) {
                        text_goods_names.setText(str);
                        DialogUtils.dialogDismiss();
                    }
                });

                break;
            case R.id.layout_goods_number: //托运物品数量
                // Picking a count also clears the stored coupon and refetches coupons and price.
                showChooseDialog(numbers);
                break;
            case R.id.layout_shouhuo_phone_number: // 收货人电话
                // Both contact areas open the same activity with the same extras. Only the request
                // code tells onActivityResult which label to fill.
                intent.setClass(getContext(), AddContactsActivity.class);
                intent.putExtra("CONTACTS_CODE", "CONTACTS_CODE");
                intent.putExtra("memberId",memberId);

                startActivityForResult(intent, CONTACTS_SHOU_CODE);
                break;
            case R.id.layout_fahuo_phone_number:  // 发货人电话
                intent.setClass(getContext(), AddContactsActivity.class);
                intent.putExtra("CONTACTS_CODE", "CONTACTS_CODE");
                intent.putExtra("memberId",memberId);
                startActivityForResult(intent, CONTACTS_FA_CODE);
                break;
        }
    }

    /**
     * 当其它页面返回时会调用这个页面
     *
     * @param requestCode 启动页面时所用的暗号
     * @param resultCode  返回码
     * @param data        传回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Only whether data is null decides between showing the new
        // contact and the fallback.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONTACTS_SHOU_CODE: // 点击收货人电话号区域 返回的时通讯录页面
                if (data != null) {    // 当用户选择了联系人并传了数据回来时就显示
                    text_contacts_names = data.getStringExtra("text_contacts_names"); // 取出联系人返回后的数据
                    text_phone_numbers = data.getStringExtra("text_phone_numbers");
                    text_shouhuo_phone_number.setText(text_phone_numbers + "(" + text_contacts_names + ")");
                } else {
                    // With no data, the last receiver chosen is shown again, or the placeholder if
                    // none was ever chosen. A pick that returns nothing therefore keeps the
                    // earlier choice.
                    if (text_contacts_names == null && text_phone_numbers == null) {
                        text_shouhuo_phone_number.setText("收货人电话");
                    } else {
                        text_shouhuo_phone_number.setText(text_phone_numbers + "(" + text_contacts_names + ")");
                    }
                }
                break;
            case REQUEST_CODE:// 备注内容页面
                if (data != null) {
                    // 获取用户传递过来的数据
                    String back = data.getStringExtra("back");
                    text_remarks.setText(back);
                } else {
                    // A null result sets the remark to an empty label, and getHttp then sends an
                    // empty remark. getHttp also maps the "备注" placeholder to empty.
                    text_remarks.setText("");
                }
                break;
            case CONTACTS_FA_CODE: // 点击发货人联系人电话码区域 返回的时通讯录页面
                if (data != null) {    // 当用户选择了联系人并传了数据回来时就显示
                    text_fahuo_contacts_names = data.getStringExtra("text_contacts_names"); // 取出联系人返回后的数据
                    text_fahuo_contacts_phonenum = data.getStringExtra("text_phone_numbers");
                    text_fahuo_phone_number.setText(text_fahuo_contacts_phonenum + "(" + text_fahuo_contacts_names + ")");
                } else {
                    if (text_fahuo_contacts_names == null && text_fahuo_contacts_phonenum == null) {
                        // If no sender was ever picked, the label falls back to the user's own
                        // number, matching the initial label.
                        text_fahuo_phone_number.setText(phoneNumber + "(自己)");
                    } else {
                        text_fahuo_phone_number.setText(text_fahuo_contacts_phonenum + "(" + text_fahuo_contacts_names + ")");
                    }
                }
                break;

        }
    }

    /**
     * 获取当前城市的优惠券
     */
    private void getCouponHttp(final String goodsNum, final String text_data_times) {
        // Posts member, city codes, count, line, car type and order type to the coupon endpoint.
        // On success it keeps the list, stores the first coupon's id in "receiveId", and chains
        // getPrice with that id, or with an empty id when the list is empty. Only the first coupon
        // sets the coupon label. Every outcome dismisses the progress dialog that the caller
        // showed.
        StringRequest res = new StringRequest(
                Request.Method.POST,
                "https://m.carpool.example/passengerApi/getAvailableCouponListForMember.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            Log.i(TAG, "onRespon小件代运优惠券: " + obj);
                            if ("1".equals(msgType) && "true".equals(success)) {
                                // Gson needs the TypeToken to keep the List<CouponBeans> element
                                // type at runtime.
                                list = gson.fromJson(obj, new TypeToken<List<CouponBeans>>() {
                                }.getType());
                                // An empty list still leads to a price request, with an empty
                                // couponId.
                                if (list.size() != 0){
                                    preferencesUtil.setValue("receiveId", list.get(0).receiveId);
                                    // Re-reading right after writing keeps the field and the
                                    // preference in step.
                                    receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                                    isPriceAndOrder = true;
                                    getPrice(memberId,lineId,ORDER_TYPE,goodsNum,receiveId, text_data_times);

                                    String couponType = list.get(0).getCouponType();
                                    // COUPT001 is shown as an amount in yuan. COUPT002 shows the
                                    // part of faceAmt before the decimal point followed by 折, so
                                    // "8.5" becomes "8折". Any other type leaves the label
                                    // unchanged.
                                    if (couponType.equals("COUPT001")) {
                                        text_coupon.setText("优惠价:" + list.get(0).faceAmt + "元");
                                    } else if (couponType.equals("COUPT002")) {
                                        String[] strs = list.get(0).getFaceAmt().split("\\.");
                                        Log.i(TAG, "getView:  " + strs[0] );
                                        text_coupon.setText("优惠价:" + strs[0] + "折");
                                    }

                                }else {
                                    isPriceAndOrder = true;
                                    getPrice(memberId,lineId,ORDER_TYPE,goodsNum,"", text_data_times);

                                }
                                // The dialog is dismissed right after getPrice is queued.
                                // getPrice's response then shows and dismisses the same field
                                // again.
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();

                map.put("memberId", memberId);
                map.put("fromId", startLocotion_citycode_Info);
                map.put("toId", endLocation_info_code);
                map.put("count", goodsNum);
                map.put("childCount", "0");
                map.put("lineId", lineId);
                map.put("useCar", USERCAR);
                map.put("orderType", orderType);
                Log.i(TAG, "小件代运优惠券请求参数: " + map);
                return map;
            }
        };
        requestQueue.add(res);
    }

    /**
     * 优惠券的对话框
     *
     * @param context 上下文
     * @param list    优惠券的数据
     */
    private void showCoupon(Context context, final List<CouponBeans> list) {
        // Before the dialog opens, the first coupon is preselected by writing its id and display
        // amount to preferences, matching the pager's first page. Swiping overwrites both values,
        // and only confirm turns the stored id into a new price request.
        if (list != null && list.size() != 0) {
            preferencesUtil.setValue("receiveId", list.get(0).receiveId);
            // FaceAmt uses the same formatting as the coupon label: yuan for COUPT001, and the
            // integer part plus 折 for COUPT002.
            if (list.get(0).getCouponType().equals("COUPT001")) {
                preferencesUtil.setValue("FaceAmt", list.get(0).getFaceAmt() + "元");
            } else if (list.get(0).getCouponType().equals("COUPT002")) {
                String[] strs = list.get(0).getFaceAmt().split("\\.");
                Log.i(TAG, "getView:  " + strs[0] );
                preferencesUtil.setValue("FaceAmt", strs[0] + "折");
            }

            // 初始化一个自定义的Dialog
            // 引入自定义的dialog布局
            View view = LinearLayout.inflate(getContext(), R.layout.dialog_coupon, null);
            //  通过自定义的Dialog创建对话框
            final ShowDialog goodsParamsDialog = ShowDialog.createDialog(getContext(), view);
            // 显示整个Dialog 出现
            goodsParamsDialog.show();

            // This tv_cancel is a local view, not the tv_cancel field.
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            ViewPager viewPager_coupon = (ViewPager) view.findViewById(R.id.viewPager_coupon);

            final CardPagerAdapter mCardAdapter;
            // The adapter gets the same list instance that the page listener indexes, so page
            // positions map straight to list entries.
            mCardAdapter = new CardPagerAdapter(context, list);
            // 让优惠券的东西显示到ViewPager里面
            viewPager_coupon.setAdapter(mCardAdapter);

            // ViewPager的滑动监听
            viewPager_coupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.i(TAG, "onPageSelected: " + position);
                    // Coupons with an empty receiveId are skipped when selected, so the previously
                    // stored id and amount stay in effect.
                    if (!list.get(position).receiveId.equals("")) {
                        String couponType = list.get(position).getCouponType();
                        if (couponType.equals("COUPT001")) {
                            preferencesUtil.setValue("FaceAmt", list.get(position).getFaceAmt() + "元");
                        } else if (couponType.equals("COUPT002")) {
                            String[] strs = list.get(position).getFaceAmt().split("\\.");
                            Log.i(TAG, "getView:  " + strs[0] );
                            preferencesUtil.setValue("FaceAmt", strs[0] + "折");

                        }
                        preferencesUtil.setValue("receiveId", list.get(position).receiveId);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Cancel only closes the dialog. Ids the pager already wrote stay in preferences and
            // are used by the next confirm or order.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsParamsDialog.dismiss();

                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onPageSelected:  receiveId :" + preferencesUtil.getValue("receiveId", "receiveId")
                            + " FaceAmt :" + preferencesUtil.getValue("FaceAmt", "FaceAmt"));
                    // Confirm reloads trip data, then sends the stored coupon id with the count
                    // before '(' to getPrice, for example "3" from "3(件/个/只)". The progress dialog
                    // is assigned first, because getPrice's callbacks show and dismiss it.
                    initData();
                    receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                    text_data_times = text_data_time.getText().toString().trim();
                    goodsNum = text_goods_numbers.getText().toString().trim();
                    goodsNums = goodsNum.split("\\(");
                    dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                    getPrice(memberId,lineId,ORDER_TYPE,goodsNums[0],receiveId, text_data_times);
                    goodsParamsDialog.dismiss();
                }
            });
        } else {
            ToastUtil.show(context, "暂无优惠券 ");
        }

    }

    /**
     * 选择器 的dialog ；货物数量选择时的数值；
     *
     * @param mlist 数值集合
     */
    private void showChooseDialog(final List<String> mlist) {
        // The picker starts at index 0 and uses "取消" as its title. onCancel does nothing, so the
        // count label and the stored coupon stay as they were.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getContext());
        chooseDialog = builder
                .setData(mlist)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        // The suffix gives the label the count(unit) shape, which the other
                        // branches cut at the first character or split at '('.
                        text_goods_numbers.setText(itemValue + "(件/个/只)");
                        initData();
                        text_data_times = text_data_time.getText().toString().trim();
                        goodsNames = text_goods_names.getText().toString().trim();
                        goodsNum = text_goods_numbers.getText().toString().trim();
                        goodsNums = goodsNum.split("\\(");
                        // When the helper returns a non-null coupon id, it is reset to empty
                        // before refetching. The coupon response's first result then replaces any
                        // coupon chosen for the old count.
                        if (preferencesUtil.getValue("receiveId","receiveId") != null){
                            preferencesUtil.setValue("receiveId","");
                            receiveId = preferencesUtil.getValue("receiveId","receiveId");
                            dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                            // goodsNums[0] is the bare count, so "3(件/个/只)" sends "3".
                            getCouponHttp(goodsNums[0],text_data_times);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        // 显示整个Dialog
        chooseDialog.show();
    }

    /**
     * 下单
     */
    public void getPlaceOrder(String shouhuo_phone_names, String shouhuo_phone_nums, String fahuo_phone_names, String fahuo_phone_nums, boolean isPriceAndOrder, String goodsNum, String goodsName, String receiveId) {

        // Time, goods name and remark are read from the labels at call time. The goodsName
        // argument came from the same label in onClick, so the text_goods_name and goodsName form
        // fields carry the same text.
        String text_data_times = text_data_time.getText().toString().trim();
        String text_goods_name = text_goods_names.getText().toString().trim();
        String text_remark = text_remarks.getText().toString().trim();
        // 获取价格和下单
        getHttp(ORDER_TYPE, addPrice, paySt, memberId, text_data_times, lineId, startLocotion_citycode_Info, startLocotion_Info,
                startLocotion_latitudeInfo,
                startLocotion_longitudeInfo,
                endLocation_info_code,
                endLocation_info,
                endLocation_latitude_info,
                endLocation_longitude_info,
                shouhuo_phone_names,
                shouhuo_phone_nums,
                fahuo_phone_names,
                fahuo_phone_nums,
                text_goods_name,
                USERCAR,
                direction,
                text_remark,
                isPriceAndOrder,
                goodsNum,
                goodsName,
                receiveId);
    }

    /**
     * 根据 isPriceAndOrder 获取价格或下单
     */
    private void getHttp(final String orderType, final int addPrice, final String paySt, final String memberId, final String text_data_times,
                         final String lineId, final String startLocotion_citycode_Info, final String startLocotion_Info, final String startLocotion_longitudeInfo,
                         final String startLocotion_latitudeInfo, final String endLocation_info_code, final String endLocation_info,
                         final String endLocation_longitude_info, final String endLocation_latitude_info, final String shouhuo_phone_names, final String shouhuo_phone_nums,
                         final String fahuo_phone_names, final String fahuo_phone_nums, final String text_goods_name,
                         final String usecar, final String direction, final String text_remark, final boolean isPriceAndOrder, final String goodsNum, final String goodsName, final String receiveId) {


        // One request builder serves both calls. The boolean picks the prepared-price or add-order
        // endpoint, and the success branch either shows the price on the confirm button or
        // completes the order, while the form body is the same for both.
        if (isPriceAndOrder) {
            URL = "https://m.carpool.example/passengerApi/getPreparedPrice.htm";
        } else {
            URL = "https://m.carpool.example/passengerApi/addOrder.htm";
        }

        StringRequest res = new StringRequest(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "onResponse: " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            // obj must itself be a JSON object. optString gives "" when obj is
                            // missing, and parsing that throws JSONException, which falls into the
                            // failure toast even when success is true.
                            JSONObject json = new JSONObject(obj);
                            Log.i(TAG, "小件带运obj: " + obj);
                            if ("1".equals(msgType) && "true".equals(success)) {
                                if (isPriceAndOrder) {
                                    dialog.dismiss();
                                    // optDouble yields NaN when preparedPrice is absent, and NaN
                                    // then appears in the button text.
                                    double preparedPrice = json.optDouble("preparedPrice");
                                    btn_confirm.setText("本次订单为 ¥" + preparedPrice);

                                } else {
                                    Log.i(TAG, "小件带运onResponse: " + json);
                                    // The whole obj is mapped to OrderDetailBean to get the order
                                    // code, order status and pay status for the details screen.
                                    OrderDetailBean orderDetailBean = gson.fromJson(obj, OrderDetailBean.class);
                                    String orderCd = orderDetailBean.getOrderCd();
                                    String orderSt = orderDetailBean.getOrderSt();
                                    String paySt = orderDetailBean.getPaySt();

                                    Intent mIntent = new Intent();
                                    // Announces the order with the place_order action through the
                                    // inherited context. This fragment's own receiver listens to
                                    // viewoager_gone instead, so the form is reset inline below.
                                    mIntent.setAction("com.fenrinex.rycxapp.place_order");
                                    context.sendBroadcast(mIntent);
                                    Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("orderCd", orderCd);
                                    bundle.putSerializable("paySt", paySt);
                                    bundle.putSerializable("orderSt", orderSt);
                                    intent.putExtras(bundle);

                                    // The started activity receives the three values as
                                    // Serializable extras under orderCd, paySt and orderSt.
                                    getContext().startActivity(intent);
                                    // Resets every label to its placeholder and clears the stored
                                    // coupon, the same steps the receiver performs.
                                    text_goods_names.setText("货物名称");
                                    text_goods_numbers.setText("货物数量");
                                    text_shouhuo_phone_number.setText("收货人电话");
                                    text_coupon.setText("优惠券");
                                    text_remarks.setText("备注");
                                    btn_confirm.setText("确认下单");
                                    text_fahuo_phone_number.setText(phoneNumber +"(自己)");
                                    preferencesUtil.setValue("receiveId","");
                                   dialog.dismiss();
                                }

                            } else {
                                Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialog.dismiss();
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                        System.out.println("网络连接失败====" + volleyError);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Both endpoints receive this full form. The caller passes start latitude then
                // longitude into parameters declared longitude then latitude. So
                // addrInfo.fromLoLgt receives the longitude read in initData and
                // addrInfo.fromLoLtt the latitude, and the end point maps the same way.
                Map<String, String> map = new HashMap<>();

                map.put("orderType", orderType);
                map.put("orderFrom", "AND00004");
                map.put("addPrice", addPrice + "");
                map.put("paySt", paySt);
                map.put("memberId", memberId);
                map.put("travelTime", text_data_times);
                map.put("lineId", lineId);
                map.put("fromId", startLocotion_citycode_Info);
                map.put("addrInfo.fromAddr", startLocotion_Info);
                map.put("addrInfo.fromLoLgt", startLocotion_latitudeInfo);
                map.put("addrInfo.fromLoLtt", startLocotion_longitudeInfo);
                map.put("toId", endLocation_info_code);
                map.put("addrInfo.toAddr", endLocation_info);
                map.put("addrInfo.toLoLgt", endLocation_latitude_info);
                map.put("addrInfo.toLoLtt", endLocation_longitude_info);
                map.put("direction", direction);
                // The remark placeholder is sent as an empty string.
                map.put("remark", "备注".equals(text_remark) ? "" : text_remark);
                // Index 0 is the sender, with type CONT0002, and index 1 is the receiver, with
                // type CONT0003. Both entries send sendMessage as 1.
                map.put("contactsList[0].name", fahuo_phone_names);
                map.put("contactsList[0].phone", fahuo_phone_nums);
                map.put("text_goods_name", text_goods_name);
                map.put("contactsList[1].name", shouhuo_phone_names);
                map.put("contactsList[1].phone", shouhuo_phone_nums);
                map.put("payType", "PAYT0001");
                map.put("adultNumber", "0");
                map.put("couponId", receiveId);
                map.put("itemList[0].useCar", usecar);
                map.put("contactsList[0].contactsType", "CONT0002");
                map.put("contactsList[1].contactsType", "CONT0003");
                map.put("contactsList[1].sendMessage", "1");
                map.put("contactsList[0].sendMessage", "1");
                map.put("crtUser", memberId);
                map.put("goodsName", goodsName);
                map.put("itemList[0].itemCount", "" + goodsNum);
                // HashMap keeps one entry per key, so the repeated orderFrom puts leave a single
                // value.
                map.put("orderFrom", "AND00004");
                // 多余的
                map.put("orderFrom", "AND00004");
                map.put("discountAmt", "0");
                map.put("invoice", "0");
                map.put("campaignAmt", "0");

                Log.i(TAG, "小件代运---map: " + map);
                return map;
            }
        };

        // Starts with a 5000 ms timeout and the default retry count. With multiplier 1.0, Volley
        // adds the current timeout to itself on each retry, so 5000 ms becomes 10000 ms.
        res.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        requestQueue.add(res);

    }



    /**
     * 获取价格的方法
     */
    private void getPrice(final String memberId, final String lineId, final String orderType, final
    String itemCount, final String couponId, final String text_data_times) {


        // Requests only the prepared price for the current line, count, coupon and time, then
        // writes it on the confirm button. Unlike getHttp, it shows no toast on failure; it only
        // dismisses the progress dialog.
        StringRequest request = new StringRequest
                (
                        Request.Method.POST,
                        "https://m.carpool.example/passengerApi/getPreparedPrice.htm",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                try {
                                    Log.i(TAG, "获取价格: " + s);
                                    JSONObject jsonObject = new JSONObject(s);

                                    String success = jsonObject.optString("success");
                                    String msgType = jsonObject.optString("msgType");
                                    String obj = jsonObject.optString("obj");
                                    // A JSONException from a non-object obj skips straight to
                                    // dismissing the dialog, leaving the button text unchanged.
                                    JSONObject json = new JSONObject(obj);
                                    Log.i(TAG, "获取价格 " + obj);
                                    // The dialog is shown again here because getCouponHttp already
                                    // dismissed it after queuing this request. Both branches below
                                    // dismiss it.
                                    dialog.show();
                                    if ("1".equals(msgType) && "true".equals(success)) {
                                        dialog.dismiss();
                                        double preparedPrice = json.optDouble("preparedPrice");
                                        Log.i(TAG, "preparedPrice 222: " + preparedPrice);
                                        btn_confirm.setText("本次订单为 ¥" + preparedPrice);

                                    } else {
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.i(TAG, "onErrorResponse: " + volleyError);
                                dialog.dismiss();
                            }
                        }
                ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("lineId", lineId);
                map.put("orderType", orderType);
                // itemCount is the bare count string from the caller, such as "3".
                map.put("itemList[0].itemCount", itemCount);
                map.put("couponId", couponId);
                map.put("travelTime", text_data_times);
                map.put("itemList[0].useCar", USERCAR);
                Log.i(TAG, "getHttp: " + map);

                return map;
            }
        };

        // Same retry setup as getHttp: one default retry, with the timeout growing from 5000 ms to
        // 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        // 清空货物数量列表
        numbers.removeAll(numbers);
        // Stopping the queue halts its cache and network dispatchers, so no further queued
        // requests are processed.
        requestQueue.stop();
        // 解绑下单成功的广播接收器
        unregisterOrderSuccessreceiver();
        super.onDestroy();
    }

    // 下单成功的广播接收器
    public void registerOrderSuccessReceiver() {
        // Listens for the viewoager_gone action on the inherited context. The receiver object is
        // created once and reused if registration runs again.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrinex.rycxapp.viewoager_gone");
        if (orderSuccessBroadcastReceiver == null) {
            orderSuccessBroadcastReceiver = new OrderSuccessBroadcastReceiver();
        }
        context.registerReceiver(orderSuccessBroadcastReceiver, filter);

    }



    // 解除订单成功的广播接收器
    public void unregisterOrderSuccessreceiver() {
        // The null check keeps this callable even if registration never created a receiver.
        if (orderSuccessBroadcastReceiver != null) {
            context.unregisterReceiver(orderSuccessBroadcastReceiver);
        }
    }

    /**
     * 收到广播后重置下单表单的广播接收器
     */
    public class OrderSuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so it can set the
            // labels directly. It also clears the stored coupon id, so the next order starts
            // without one until coupons are fetched again.
            text_goods_names.setText("货物名称");
            text_goods_numbers.setText("货物数量");
            text_shouhuo_phone_number.setText("收货人电话");
            text_coupon.setText("优惠券");
            text_remarks.setText("备注");
            btn_confirm.setText("确认下单");
            text_fahuo_phone_number.setText(phoneNumber +"(自己)");
            preferencesUtil.setValue("receiveId","");
        }
    }
}
