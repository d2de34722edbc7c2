/*
 * Runs an intercity ride-booking form where the passenger picks a party size, a travel time, a
 * contact, a coupon and a remark. It asks a server for available coupons, then for a price quote,
 * and finally places the order. initData re-reads the trip endpoints, member id and line id from
 * SharedPreferencesUtil before each request, and the chosen coupon id and its display text pass
 * between handlers through the same preferences under "receiveId" and "FaceAmt". A valid party
 * size or a picked time leads to getCouponHttp, whose response calls getPlaceOrder with the quote
 * flag set, so getHttp posts to the price endpoint. The confirm button instead goes through
 * timeLimit, which clears that flag so getHttp submits the order. A successful order opens
 * OrderDetailsActivity and resets the form, and a registered broadcast receiver performs the same
 * reset when its action arrives.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.liangmutian.mypicker.TimePickerDialog;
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
import com.fenrinex.rycxapp.view.dialog.ShowDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:城际约车
 */

public class CityCarPoolFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Form rows whose label text doubles as state: handlers read the party-size label, the contact
     * label and the remark label back from these views when they build requests.
     */
    private TextView text_data_time, text_my_phonenum, text_car_type, text_coupon, text_remarks;
    private Button btn_confirm;
    private LinearLayout layout_data_time, layout_my_phonenum, layout_car_type, layout_coupon, layout_remarks;
    /**
     * Request code for WriteDetailsActivity; onActivityResult treats any result under this code as
     * the remark text.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Snapshots of the form texts plus the contact number and name split out of the contact row;
     * onClick, showChooseDialog and getPlaceOrder refresh them from the views before a request, so
     * between steps they may lag what is on screen.
     */
    private String text_data_times, text_my_phonenums, text_car_types, text_coupons, text_remark,contacts_phone_name,contacts_phone_nums;
    private Handler handler = new Handler();
    private String phoneNumber = null;
    private SharedPreferencesUtil preferencesUtil;
    private static final String TAG = "CityCarTAG";
    private View view;
    /**
     * Trip and member values copied from SharedPreferencesUtil by initData; each order, quote and
     * coupon path reloads them first so the latest stored route is used.
     */
    private String startLocotion_Info, startLocotion_latitudeInfo, startLocotion_longitudeInfo, startLocotion_citycode_Info,
            orderType, memberId, lineId, direction, usecar, endLocation_info, endLocation_latitude_info,
            endLocation_longitude_info, endLocation_info_code;
    private OrderSuccessBroadcastReceiver orderSuccessBroadcastReceiver;
    /**
     * Filled in initView with each entry of the car_type string array and emptied again in
     * onDestroy.
     */
    private List<String> numbers = null;
    /**
     * Sent as the addPrice form field of every quote and order request; nothing in this class
     * changes it from 0.
     */
    private int addPrice = 0;
    /**
     * Sent unchanged as the paySt field; the order response handler reads its own local paySt from
     * the response without touching this one.
     */
    private String paySt = "PAYS0001";
    /**
     * Request code for AddContactsActivity; onActivityResult reads the returned contact name and
     * number under this code.
     */
    private static final int CONTACTS_CODE = 2;
    /**
     * Progress dialog shared by all requests; each response or error handler dismisses whichever
     * instance this field holds at the moment the response arrives.
     */
    private Dialog dialog;
    private RequestQueue requestQueue;
    /**
     * Order type sent with every quote and order, while timeLimit's route check compares the
     * stored orderType against the same literal.
     */
    private static String ORDER_TYPE = "ORT00001";
    /**
     * Endpoint chosen by getHttp right before each request, from its quote flag.
     */
    private String URL = null;
    private Gson gson;
    /**
     * Coupon id sent as couponId; loaded from the "receiveId" preference after getCouponHttp or
     * the coupon dialog stores one there.
     */
    private String receiveId = null;
    private TimeSelector timeSelector;
    private boolean tag = true;
    /**
     * True makes getHttp fetch a price quote, false makes it submit the order; every caller sets
     * it immediately before calling getPlaceOrder.
     */
    private boolean isPriceAndOrder = true;
    /**
     * Coupons from the most recent successful getCouponHttp response; it stays null until then, so
     * tapping the coupon row does nothing before a time or party size has triggered a lookup.
     */
    private List<CouponBeans> list;
    /**
     * Last contact returned by AddContactsActivity, kept with the number below so that cancelling
     * a later pick restores it instead of the user's own number.
     */
    private String text_contacts_names;
    private String text_phone_numbers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cc_pool, null);
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        // Registered here and unregistered in onDestroy, which ties the receiver's lifetime to the
        // fragment rather than to its view.
        registerOrderSuccessReceiver();
        numbers = new ArrayList<>();
        // One Volley queue per fragment instance; onDestroy stops it, so requests still pending at
        // that point are not delivered.
        requestQueue = Volley.newRequestQueue(getContext());
        gson = new Gson();
        // initView binds the views and reads the stored phone number, then initData loads the trip
        // fields that the first coupon or quote request will need.
        initView();
        initData();
        return view;
    }

    /**
     * 功能:初始化控件，监听事件
     */
    private void initView() {
        // The user's own number becomes the default contact, written with a parenthesised self
        // marker; the confirm path splits on that "(" to recover the number.
        phoneNumber = preferencesUtil.getValue("phoneNumber", "phoneNumber");
        layout_data_time = (LinearLayout) view.findViewById(R.id.layout_data_time);
        text_data_time = (TextView) view.findViewById(R.id.text_data_time);
        layout_my_phonenum = (LinearLayout) view.findViewById(R.id.layout_my_phonenum);
        text_my_phonenum = (TextView) view.findViewById(R.id.text_my_phonenum);
        layout_car_type = (LinearLayout) view.findViewById(R.id.layout_car_type);
        text_car_type = (TextView) view.findViewById(R.id.text_car_type);
        layout_coupon = (LinearLayout) view.findViewById(R.id.layout_coupon);
        text_coupon = (TextView) view.findViewById(R.id.text_coupon);
        layout_remarks = (LinearLayout) view.findViewById(R.id.layout_remarks);
        text_remarks = (TextView) view.findViewById(R.id.text_remarks);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        // The time row starts at the current time, so confirming without opening the picker
        // submits that value as the travel time.
        text_data_time.setText(TimeUtils.getCurrentTime());
        layout_data_time.setOnClickListener(CityCarPoolFragment.this);
        layout_my_phonenum.setOnClickListener(CityCarPoolFragment.this);
        layout_car_type.setOnClickListener(CityCarPoolFragment.this);
        layout_coupon.setOnClickListener(CityCarPoolFragment.this);
        layout_remarks.setOnClickListener(CityCarPoolFragment.this);
        btn_confirm.setOnClickListener(CityCarPoolFragment.this);
        // Replaces the list created in onCreateView, then copies each car_type entry into it.
        numbers = new ArrayList<>();
        text_my_phonenum.setText(phoneNumber + "(自己)");
        final String[] data = getResources().getStringArray(R.array.car_type);
        for (String str : data) {
            numbers.add(str);
        }
    }

    /**
     * 功能:重新显示到最前端中尝调用的方法
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 功能:Activity完全不可见的时候调用
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 功能:获取申请接单发布的订单类型订单位置
     */
    private void initData() {
        // Copies every stored trip and member value into fields; callers run it before building a
        // request so that anything stored since the last call is included.
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        startLocotion_Info = preferencesUtil.getValue("startLocotion_Info", "startLocotion_Info");
        startLocotion_latitudeInfo = preferencesUtil.getValue("startLocotion_latitude_Info", "startLocotion_latitudeInfo");
        startLocotion_longitudeInfo = preferencesUtil.getValue("startLocotion_longitude_Info", "startLocotion_longitude_Info");
        startLocotion_citycode_Info = preferencesUtil.getValue("startLocotion_citycode_Info", "startLocotion_citycode_Info");
        orderType = preferencesUtil.getValue("orderType", "orderType");
        memberId = preferencesUtil.getValue("memberId", "memberId");
        lineId = preferencesUtil.getValue("lineId", "lineId");
        direction = preferencesUtil.getValue("direction", "direction");
        endLocation_info = preferencesUtil.getValue("endLocation_info", "endLocation_info");
        endLocation_latitude_info = preferencesUtil.getValue("endLocation_latitude_info", "endLocation_latitude_info");
        endLocation_longitude_info = preferencesUtil.getValue("endLocation_longitude_info", "endLocation_longitude_info");
        endLocation_info_code = preferencesUtil.getValue("endLocation_info_code", "endLocation_info_code");
        usecar = preferencesUtil.getValue("usecar", "usecar");
        Log.i(TAG, "城际约车初始化数据为-- 订单类型 ：" + orderType + " memberId为 ：" + memberId + " lineId为 ：" + lineId + " 起始点详细地址 ："
                + startLocotion_Info + " 起始点_经度为 ：" + startLocotion_longitudeInfo + " 起始点_纬度为 :" + startLocotion_latitudeInfo +
                " 起始点_城市码为 :" + startLocotion_citycode_Info + " 终点详细地址 :" + endLocation_info + " 终点_经度为 :" +
                endLocation_longitude_info + " 终点_纬度为 :" + endLocation_latitude_info + " 终点_城市码为 :" + endLocation_info_code +
                " UseCar 为 :" + usecar + " direction :" + direction);
    }

    /**
     * 功能:重写onClick事件
     */
    @Override
    public void onClick(View v) {

        // One Intent is created per click, but only the contact and remark rows configure and
        // launch it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Reloads the stored route so the order uses current trip data, then snapshots
                // every row's text.
                initData();
                text_data_times = text_data_time.getText().toString().trim();
                text_my_phonenums = text_my_phonenum.getText().toString().trim();
                text_car_types = text_car_type.getText().toString().trim();
                text_coupons = text_coupon.getText().toString().trim();
                text_remark = text_remarks.getText().toString().trim();
                // Rejects an empty contact or the placeholder text; any other value must read as a
                // number followed by a parenthesised name, because the split below depends on that
                // "(".
                if (text_my_phonenums.length() == 0 || text_my_phonenums.equals("电话号码")) {
                    ToastUtil.show(getContext(), "请输入联系人");
                    break;
                } else {
                    // Example: a row reading "12345(self)" gives the number "12345" from the text
                    // before the first "(", while the name comes from StringCutts.subStr called
                    // with the parentheses as delimiters.
                    contacts_phone_name = StringCutts.subStr("(", ")", text_my_phonenums);
                    contacts_phone_nums = text_my_phonenums.substring(0, text_my_phonenums.indexOf("("));
                    System.out.println("contacts_phone_name--- "+contacts_phone_name+"contacts_phone_name---"+contacts_phone_nums);
                    // The placeholder label means no party size has been picked yet, so there are
                    // no counts to parse.
                    if (text_car_types.equals("上车人数")) {
                        ToastUtil.show(getContext(), "请选择上车人数");
                        break;
                    } else {
                        // Strips every non-digit from the label written by showChooseDialog, e.g.
                        // "小孩:2人,大人:3人" becomes "23", giving 2 children and 3 adults; the first
                        // digit is taken as children and the second as adults.
                        String regEx = "[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        String num = p.matcher(text_car_types).replaceAll("").trim();
                        int childNumber = Integer.parseInt(String.valueOf(num.charAt(0)));
                        int adultNumber = Integer.parseInt(String.valueOf(num.charAt(1)));
                        // A booking is capped at six riders in total, and zero riders is refused
                        // before any request is sent.
                        if (childNumber + adultNumber > 6) {
                            ToastUtil.show(getContext(), "上车人数不得大于6人");
                            break;
                        } else {
                            if (childNumber == 0 && adultNumber == 0) {
                                ToastUtil.show(getContext(), "小孩人数和大人人数不能为0");
                                break;
                            } else {
                                Log.i(TAG, "onClick: 小孩 ：" + childNumber + " 大人　：" + adultNumber + "优惠券receiveId: " + receiveId);
                                // timeLimit decides whether to show a route time hint or to submit
                                // the order with the current coupon id.
                                timeLimit(startLocotion_citycode_Info, endLocation_info_code, orderType, text_data_times, childNumber, adultNumber);
                                break;
                            }
                        }
                    }
                }
            // Picking a time requires a valid party size first, because the picked time
            // immediately triggers a coupon lookup and a price quote for those counts.
            case R.id.layout_data_time:
                text_car_types = text_car_type.getText().toString().trim();
                if (text_car_types.equals("上车人数")) {
                    ToastUtil.show(getContext(), "请选择上车人数");
                    break;
                } else {
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    String num = p.matcher(text_car_types).replaceAll("").trim();
                    Log.i(TAG, "num : " + num);
                    int childNumber = Integer.parseInt(String.valueOf(num.charAt(0)));
                    int adultNumber = Integer.parseInt(String.valueOf(num.charAt(1)));
                    if (childNumber + adultNumber > 6) {
                        ToastUtil.show(getContext(), "上车人数不得大于6人");
                        break;
                    } else {
                        if (childNumber == 0 && adultNumber == 0) {
                            ToastUtil.show(getContext(), "小孩人数和大人人数不能为0");
                            break;
                        } else {
                            // The picker spans the current time up to TimeUtils.getOneYearTime();
                            // its callback writes the chosen time to the row, shows a progress
                            // dialog and requests coupons, and the coupon response then requests
                            // the quote.
                            timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                                @Override
                                public void handle(String time) {
                                    text_data_time.setText(time);
                                    text_data_times = text_data_time.getText().toString().trim();
                                    dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                                    getCouponHttp(adultNumber, childNumber, text_data_times);
                                }
                            }, TimeUtils.getCurrentTime(), TimeUtils.getOneYearTime());
                            timeSelector.show();
                            break;
                        }
                    }
                }
            // Opens contact selection with the member id; the pick returns through
            // onActivityResult under CONTACTS_CODE.
            case R.id.layout_my_phonenum:
                intent.setClass(getContext(), AddContactsActivity.class);
                intent.putExtra("CONTACTS_CODE", "CONTACTS_CODE");
                intent.putExtra("memberId",memberId);
                startActivityForResult(intent, CONTACTS_CODE);
                break;
            case R.id.layout_car_type:
                showChooseDialog();
                break;
            // Applies the same party-size checks as the time row; the coupon dialog opens only
            // once a coupon list has been fetched.
            case R.id.layout_coupon:
                text_car_types = text_car_type.getText().toString().trim();
                if (text_car_types.equals("上车人数")) {
                    ToastUtil.show(getContext(), "请选择上车人数");
                    break;
                } else {
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    String num = p.matcher(text_car_types).replaceAll("").trim();
                    Log.i(TAG, "num : " + num);
                    int childNumber = Integer.parseInt(String.valueOf(num.charAt(0)));
                    int adultNumber = Integer.parseInt(String.valueOf(num.charAt(1)));
                    if (childNumber + adultNumber > 6) {
                        ToastUtil.show(getContext(), "上车人数不得大于6人");
                        break;
                    } else {
                        if (childNumber == 0 && adultNumber == 0) {
                            ToastUtil.show(getContext(), "小孩人数和大人人数不能为0");
                            break;
                        } else {
                            if (list != null) {
                                showCoupon(getContext(), list);
                            }
                            break;
                        }
                    }
                }
            // The remark editor returns its text in the "back" extra, which onActivityResult
            // reads.
            case R.id.layout_remarks:
                intent.setClass(getContext(), WriteDetailsActivity.class);
                intent.putExtra("str", "Intent Demo");
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 功能:校验上车时间,在早间或夜间限定时段内只提示,否则直接下单
     */
    private void timeLimit(String start_code, String end_code, String ORDER_TYPE, String text_data_times,
                           int childNumber, int adultNumber) {
        // Splits the travel time on a space and reads hours and minutes from the second part, e.g.
        // "… 04:30" gives 4*60+30 = 270 minutes into the day.
        String[] split = text_data_times.split(" ");
        // Only this order type gets the route time checks; any other type goes straight to
        // submitting the order.
        if (ORDER_TYPE.equals("ORT00001")) {
            //城际约车
            String[] s = split[1].split(":");
            int hour = Integer.parseInt(s[0]);
            int minute = Integer.parseInt(s[1]);
            System.out.println("hour: " + hour + "minute : " + minute);
            int minuteOfDay = hour * 60 + minute;
            // For this start and end code pair, a time from 240 to 300 minutes (04:00 to 05:00
            // inclusive) shows a hint toast and does not submit; e.g. 270 stays on the form, while
            // 301 is submitted.
            if (start_code.equals("410100") && end_code.equals("411300")) {
                if (minuteOfDay >= 240 && minuteOfDay <= 300) {
                    //在范围之内
                    System.out.println("（早间范围）——在范围之内");
                    ToastUtil.show(context, R.string.text_hints_info_morn);
                } else {
                    //不在范围之内
                    System.out.println("（早间范围）——在范围之外");
                    // Clearing the flag makes getHttp post to the order endpoint rather than the
                    // quote endpoint.
                    isPriceAndOrder = false;
                    dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                    getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, receiveId, text_data_times);
                }
            } else if (start_code.equals("411300") && end_code.equals("410100")) {
                if (minuteOfDay >= 21 * 60 && minuteOfDay <= 23 * 60) {
                    //范围之内
                    System.out.println("（夜间范围）——在范围之内");
                    ToastUtil.show(context, R.string.text_hints_info_night);
                } else {
                    // 范围之外
                    System.out.println("夜间范围）——在范围之外");
                    isPriceAndOrder = false;
                    dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                    getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, receiveId, text_data_times);
                }
            } else {//不在限定范围内
                // Routes outside both checked code pairs are never time-restricted and are
                // submitted directly.
                isPriceAndOrder = false;
                dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, receiveId, text_data_times);
            }
        } else {
            isPriceAndOrder = false;
            dialog = CustomProgress.show(getContext(), "加载中...", false, null);
            getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, receiveId, text_data_times);
        }
    }

    /**
     * 功能:请选择上车人数对话框popWindow
     */
    private void showChooseDialog() {

        // The two-column picker returns children in times[0] and adults in times[1]; the label
        // written from them is what every other handler parses back into counts.
        Dialog timeDialog = new TimePickerDialog.Builder(getContext()).setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int[] times) {
                text_car_type.setText("小孩:" + times[0] + "人,大人:" + times[1] + "人");
                // Reloads trip data and re-splits the contact row so that the quote which follows
                // carries current values.
                initData();
                text_data_times = text_data_time.getText().toString().trim();
                text_my_phonenums = text_my_phonenum.getText().toString().trim();
                contacts_phone_name = StringCutts.subStr("(", ")", text_my_phonenums);
                contacts_phone_nums = text_my_phonenums.substring(0, text_my_phonenums.indexOf("("));
                int childNumber = times[0];
                int adultNumber = times[1];
                // More than six riders resets the button label to its placeholder and shows a
                // warning; no request is made.
                if (childNumber + adultNumber > 6) {
                    btn_confirm.setText("确认下单");
                    ToastUtil.show(getContext(), "上车人数不得大于6人");
                } else {
                    // Zero riders resets the coupon label to its placeholder and skips the coupon
                    // request.
                    if (childNumber == 0 & adultNumber == 0) {
                        text_coupon.setText("优惠券");
                        ToastUtil.show(getContext(), "上车人数不得为0人");
                    } else {
                        // Clears any previously chosen coupon id, copies the emptied value into
                        // the field, then fetches coupons for the new counts; the coupon response
                        // requests a price quote using the first coupon if one exists.
                        if ((preferencesUtil.getValue("receiveId", "receiveId") != null)) {
                            preferencesUtil.setValue("receiveId", "");
                            receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                            isPriceAndOrder = true;
                            dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                            getCouponHttp(adultNumber, childNumber, text_data_times);
                        }
                    }
                }
            }
        }).create();
        timeDialog.show();
    }

    /**
     * 功能:选择优惠券，显示dialog
     */
    private void showCoupon(final Context context, final List<CouponBeans> list) {
        // An empty list only shows a toast. Otherwise the first coupon is stored up front, because
        // ViewPager calls onPageSelected only when the page changes, so confirming without swiping
        // applies coupon 0.
        if (list.size() != 0) {
            preferencesUtil.setValue("receiveId", list.get(0).receiveId);
            // The display text depends on the coupon type: the amount type appends a currency
            // suffix, and the discount type keeps the part before the decimal point, e.g. a face
            // amount of "8.5" becomes "8" followed by the discount suffix.
            if (list.get(0).getCouponType().equals("COUPT001")) {
                //金额类型
                preferencesUtil.setValue("FaceAmt", list.get(0).getFaceAmt() + "元");
            } else if (list.get(0).getCouponType().equals("COUPT002")) {
                //折扣类型
                String strs[] = list.get(0).getFaceAmt().split("\\.");
                Log.i(TAG, "getView:  " + strs[0]);
                preferencesUtil.setValue("FaceAmt", strs[0] + "折");
            }
            // Each coupon is shown as one page of a ViewPager backed by CardPagerAdapter, inside a
            // ShowDialog built from the inflated layout.
            final View view = LinearLayout.inflate(getContext(), R.layout.dialog_coupon, null);
            final ShowDialog goodsParamsDialog = ShowDialog.createDialog(getContext(), view);
            goodsParamsDialog.show();
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            final ViewPager viewPager_coupon = (ViewPager) view.findViewById(R.id.viewPager_coupon);
            CardPagerAdapter mCardAdapter = new CardPagerAdapter(context, list);
            viewPager_coupon.setAdapter(mCardAdapter);
            viewPager_coupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Log.i(TAG, "onPageSelected: " + position);
                    // A page whose receiveId is empty leaves the previous selection in preferences
                    // untouched.
                    if (!list.get(position).receiveId.equals("")) {
                        String couponType = list.get(position).getCouponType();
                        if (couponType.equals("COUPT001")) {
                            //金额类型
                            preferencesUtil.setValue("FaceAmt", list.get(position).getFaceAmt() + "元");
                        } else if (couponType.equals("COUPT002")) {
                            //折扣类型
                            String strs[] = list.get(position).getFaceAmt().split("\\.");
                            Log.i(TAG, "getView:  " + strs[0]);
                            preferencesUtil.setValue("FaceAmt", strs[0] + "折");
                        }
                        // The selection lives only in preferences; the confirm button reads both
                        // the id and the display text back from there.
                        preferencesUtil.setValue("receiveId", list.get(position).receiveId);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsParamsDialog.dismiss();
                }
            });
            // Confirm re-parses the party-size label for the counts, loads the chosen coupon id,
            // requests a fresh quote with it, writes the stored display text into the coupon row
            // and closes the dialog.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onPageSelected: " + " receiveId :" + preferencesUtil.getValue("receiveId", "receiveId") + " FaceAmt :" + preferencesUtil.getValue("FaceAmt", "FaceAmt"));
                    initData();
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    // Parses the text_car_types value last read by the coupon-row click, which had
                    // already passed the party-size checks before this dialog could open.
                    String num = p.matcher(text_car_types).replaceAll("").trim();
                    int childNumber = Integer.parseInt(String.valueOf(num.charAt(0)));
                    int adultNumber = Integer.parseInt(String.valueOf(num.charAt(1)));
                    receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                    isPriceAndOrder = true;
                    getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, receiveId, text_data_times);
                    text_coupon.setText("优惠价:" + preferencesUtil.getValue("FaceAmt", "FaceAmt"));
                    goodsParamsDialog.dismiss();
                }
            });
        } else {
            ToastUtil.show(context, "暂无优惠券");
        }
    }

    /**
     * 功能:使activity跳转之后，获取返回的备注信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent clears the remark row; otherwise the "back" extra replaces it.
        if (requestCode == REQUEST_CODE) {//返回备注信息
            if (data == null) {
                text_remarks.setText("");
            } else {
                String back = data.getStringExtra("back");
                text_remarks.setText(back);
            }
        }
        // Without returned data the row falls back to the last picked contact if either part of it
        // is set, and otherwise to the user's own number with the self marker.
        if (requestCode == CONTACTS_CODE) {//返回联系人
            if (data == null) {
                if (text_contacts_names==null&&text_phone_numbers==null) {
                    text_my_phonenum.setText(phoneNumber + "(自己)");
                }else{
                    text_my_phonenum.setText(text_phone_numbers+ "(" + text_contacts_names + ")");
                }
            } else {
                // Keeps the pick so that a later empty result can restore it, and writes it as the
                // number followed by the parenthesised name, the format the confirm path splits.
                text_contacts_names = data.getStringExtra("text_contacts_names");
                text_phone_numbers = data.getStringExtra("text_phone_numbers");
                Log.i(TAG, "onActivityResult: " + text_contacts_names + " --" + text_phone_numbers);
                text_my_phonenum.setText(text_phone_numbers + "(" + text_contacts_names + ")");
            }
        }
    }

    /**
     * 功能:发送http请求获取预估价或下单
     */
    public void getPlaceOrder(int childNumber, int adultNumber, boolean isPriceAndOrder, String receiveId, String text_data_times) {
        // Refreshes the row snapshots and forwards them to getHttp, together with the trip fields
        // from initData and the contact split saved earlier by onClick or showChooseDialog; the
        // ORDER_TYPE constant is sent as the order type.
        text_my_phonenums = text_my_phonenum.getText().toString().trim();
        text_car_types = text_car_type.getText().toString().trim();
        text_coupons = text_coupon.getText().toString().trim();
        text_remark = text_remarks.getText().toString().trim();
        getHttp(ORDER_TYPE, addPrice, paySt, memberId, text_data_times, lineId, startLocotion_citycode_Info, startLocotion_Info, startLocotion_latitudeInfo,
                startLocotion_longitudeInfo, endLocation_info_code, endLocation_info, endLocation_latitude_info, endLocation_longitude_info,
                contacts_phone_name, contacts_phone_nums, text_car_types, direction, usecar, adultNumber, childNumber, text_coupons, text_remark, isPriceAndOrder, receiveId);
    }

    private void getHttp(String orderType, int addPrice, String paySt, String memberId, String travelTime,
                         String lineId, String cityCode, String startLocation, String startLocotion_latitudeInfo, String startLocotion_longitudeInfo,
                         String endLocation_info_code, String endLocation_info, String endLocation_latitude_info, String endLocation_longitude_info,
                         String contactsList_name, String contactsList_phone, String text_person_numbers, String direction,
                         String useCar, int count, int childCount, String text_coupons, String text_remark, boolean isPriceAndOrder, final String receiveId) {
        // The response handler branches on this same captured parameter, so a response is handled
        // as the kind of request that produced it even if the field has changed since.
        if (isPriceAndOrder) {
            URL = "https://m.carpool.example/app/passengerApi/getPreparedPrice.htm";
        } else {
            URL = "https://m.carpool.example/app/passengerApi/addOrder.htm";
        }
        StringRequest res = new StringRequest(StringRequest.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i(TAG, "onResponse: " + s);
                        try {
                            // obj is parsed before the success check, so a response whose obj is
                            // missing or not JSON takes the catch path and shows the same failure
                            // toast.
                            JSONObject jsonObject = new JSONObject(s);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            JSONObject json = new JSONObject(obj);
                            Log.i(TAG, "城际约车obj: " + obj);
                            // A response counts as successful only when msgType is "1" and success
                            // is "true"; anything else shows the failure toast and dismisses the
                            // progress dialog.
                            if ("1".equals(msgType) && "true".equals(success)) {
                                if (isPriceAndOrder) {
                                    // The quote is formatted with two decimals and shown on the
                                    // confirm button, e.g. 45.5 appears as "45.50".
                                    double preparedPrice = json.optDouble("preparedPrice");
                                    Log.i(TAG, "onResponse: " + preparedPrice);
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    btn_confirm.setText("本次订单为 ¥" + df.format(preparedPrice));
                                    dialog.dismiss();
                                } else {
                                    Log.i(TAG, "城际约车onResponse: " + json);
                                    // On the order path it parses obj into OrderDetailBean,
                                    // broadcasts the place_order action, and opens
                                    // OrderDetailsActivity with orderCd, paySt and orderSt as
                                    // extras before resetting the form.
                                    OrderDetailBean orderDetailBean = gson.fromJson(obj, OrderDetailBean.class);
                                    orderDetailBean.getAddrInfo().getToAddr();
                                    String orderCd = orderDetailBean.getOrderCd();
                                    String orderSt = orderDetailBean.getOrderSt();
                                    String paySt = orderDetailBean.getPaySt();
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("com.fenrinex.rycxapp.place_order");
                                    context.sendBroadcast(mIntent);
                                    Intent intent1 = new Intent(getContext(), OrderDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("orderCd", orderCd);
                                    bundle.putSerializable("paySt", paySt);
                                    bundle.putSerializable("orderSt", orderSt);
                                    intent1.putExtras(bundle);
                                    getContext().startActivity(intent1);
                                    dialog.dismiss();
                                    text_car_type.setText("上车人数");
                                    text_coupon.setText("优惠券");
                                    text_remarks.setText("备注");
                                    btn_confirm.setText("确认下单");
                                    text_my_phonenum.setText(phoneNumber + "(自己)");
                                    // Clearing the stored coupon id keeps the previous order's
                                    // coupon from being applied to the next quote.
                                    preferencesUtil.setValue("receiveId", "");
                                    preferencesUtil.setValue("fromId", "");
                                    preferencesUtil.setValue("toId", "");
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderType", orderType);
                map.put("addPrice", addPrice + "");
                map.put("paySt", paySt);
                map.put("memberId", memberId);
                map.put("travelTime", travelTime);
                map.put("lineId", lineId);
                map.put("fromId", cityCode);
                map.put("addrInfo.fromAddr", startLocation);
                map.put("addrInfo.fromLoLgt", startLocotion_longitudeInfo);
                map.put("addrInfo.fromLoLtt", startLocotion_latitudeInfo);
                map.put("toId", endLocation_info_code);
                map.put("addrInfo.toAddr", endLocation_info);
                map.put("addrInfo.toLoLgt", endLocation_longitude_info);
                map.put("addrInfo.toLoLtt", endLocation_latitude_info);
                map.put("direction", direction);
                // The placeholder remark text is sent as an empty remark.
                map.put("remark", "备注".equals(text_remark) ? "" : text_remark);
                map.put("contactsList[0].name", contactsList_name);
                map.put("contactsList[0].phone", contactsList_phone);
                map.put("payType", "PAYT0001");
                map.put("itemList[0].useCar", "USECAR03");
                map.put("campaignId", "");
                // An empty id, as sent after the coupon id is cleared or when no coupon is
                // available, is still posted as couponId.
                map.put("couponId", receiveId);
                map.put("contactsList[0].contactsType", "CONT0001");
                map.put("contactsList[1].sendMessage", "1");
                map.put("contactsList[0].sendMessage", "1");
                map.put("crtUser", memberId);
                map.put("itemList[0].itemCount", count + "");
                map.put("orderFrom", "AND00004");
                map.put("adultNumber",count+"");
                map.put("childNumber",childCount+"");
                map.put("discountAmt", "0");
                map.put("invoice", "0");
                map.put("campaignAmt", "0");
                Log.i(TAG, "getHttp: " +map);
                return map;
            }
        };
        // Volley retry policy: 5000 ms initial timeout, one retry, and a backoff multiplier of
        // 1.0, so the retry keeps the same timeout.
        res.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));//超时时间 超时重传次数 延迟重传
        requestQueue.add(res);
    }

    private void getCouponHttp(int adultNumber, int childNumber, final String text_data_times) {
        // Posts the member, the route codes, the line and the rider counts to the coupon list
        // endpoint, with adults sent as count and children as childCount; the reply then drives
        // the price quote.
        StringRequest res = new StringRequest(StringRequest.Method.POST, "https://m.carpool.example/app/passengerApi/getAvailableCouponListForMember.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            if ("1".equals(msgType) && "true".equals(success)) {
                                Log.i(TAG, "onResponse城际约车优惠券: " + obj);
                                // On success the parsed coupons replace list; a non-empty list
                                // selects the first coupon's id, requests a quote with it and
                                // labels the coupon row by type.
                                list = gson.fromJson(obj, new TypeToken<List<CouponBeans>>() {
                                }.getType());
                                if (list.size() != 0) {
                                    preferencesUtil.setValue("receiveId", list.get(0).receiveId);
                                    receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                                    isPriceAndOrder = true;
                                    getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, receiveId, text_data_times);
                                    String couponType = list.get(0).getCouponType();
                                    if (couponType.equals("COUPT001")) {
                                        //金额类型
                                        text_coupon.setText("优惠价:" + list.get(0).faceAmt + "元");
                                    } else if (couponType.equals("COUPT002")) {
                                        //折扣类型
                                        String strs[] = list.get(0).getFaceAmt().split("\\.");
                                        Log.i(TAG, "getView:  " + strs[0]);
                                        text_coupon.setText("优惠价:" + strs[0] + "折");
                                    }
                                } else {
                                    // With no coupons the quote is requested with an empty coupon
                                    // id, and the coupon row keeps whatever it already shows.
                                    isPriceAndOrder = true;
                                    getPlaceOrder(childNumber, adultNumber, isPriceAndOrder, "", text_data_times);
                                }
                                // The progress dialog is dismissed as soon as the quote request
                                // has been queued, before the quote's own response arrives.
                                dialog.dismiss();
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", memberId);
                map.put("fromId", startLocotion_citycode_Info);
                map.put("toId", endLocation_info_code);
                map.put("count", adultNumber + "");
                map.put("childCount", childNumber + "");
                map.put("lineId", lineId);
                map.put("useCar", "USECAR03");
                map.put("orderType", orderType);
                Log.i(TAG, "城际约车优惠券请求参数: " + map);
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));//超时时间 超时重传次数 延迟重传
        requestQueue.add(res);
    }

    /**
     * 功能:销毁当前的fragment时被调用
     */
    @Override
    public void onDestroy() {
        // Empties the car_type list, unregisters the receiver registered in onCreateView and stops
        // the request queue, so responses to still-pending requests are not delivered.
        numbers.removeAll(numbers);
        unregisterOrderSuccessreceiver();
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Reloads the stored trip data whenever BaseFragment triggers its lazy load.
        initData();
    }

    /**
     * 功能:注册广播接收者
     */
    public void registerOrderSuccessReceiver() {
        // Listens for the viewoager_gone action; the receiver object is created once and reused if
        // this method runs again.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrinex.rycxapp.viewoager_gone");
        if (orderSuccessBroadcastReceiver == null) {
            orderSuccessBroadcastReceiver = new OrderSuccessBroadcastReceiver();
        }
        context.registerReceiver(orderSuccessBroadcastReceiver, filter);
    }

    /**
     * 功能:普通广播卸载接收者
     */
    public void unregisterOrderSuccessreceiver() {
        // Skips unregistering when no receiver object was ever created.
        if (orderSuccessBroadcastReceiver != null) {
            context.unregisterReceiver(orderSuccessBroadcastReceiver);
        }
    }

    /**
     * 功能:接收广播后重置下单界面
     */
    public class OrderSuccessBroadcastReceiver extends BroadcastReceiver {
        /**
         * Resets every row to its placeholder, restores the user's own number as the contact and
         * clears the stored coupon id, matching the reset after a successful order; the quote flag
         * and the coupon list keep their values.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            text_car_type.setText("上车人数");
            text_coupon.setText("优惠券");
            text_remarks.setText("备注");
            btn_confirm.setText("确认下单");
            text_my_phonenum.setText(phoneNumber + "(自己)");
            preferencesUtil.setValue("receiveId", "");
        }
    }
}
