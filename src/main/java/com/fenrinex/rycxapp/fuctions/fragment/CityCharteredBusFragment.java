/*
 * Books an intercity chartered car: the user picks a 5- or 7-seat car, a departure time, a
 * contact, an optional coupon and a remark, and the fragment asks the server first for a price
 * estimate and then to create the order. Route, member and line values are not entered here but
 * re-read from SharedPreferencesUtil by initData before most actions. Picking a time, or picking a
 * car type while a stored receiveId is present, fetches the member's coupons, auto-selects the
 * first one and requests a price with it; the coupon dialog can change that choice and re-price;
 * the confirm button sends the same parameters to the order endpoint. The coupon id is shared
 * through both the receiveId field and the "receiveId" preference, and every request reuses the
 * single progress dialog field. After an order succeeds, or when the "viewoager_gone" broadcast
 * arrives, the form returns to its placeholder texts and the stored coupon is cleared.
 */
package com.fenrinex.rycxapp.fuctions.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.fenrinex.rycxapp.http.bean.OrderDetailBean2;
import com.fenrinex.rycxapp.utils.CustomConstants;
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

import org.feezu.liuli.timeselector.TimeSelector1;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城际专车
 */
public class CityCharteredBusFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "CityCharteredBusFragment";
    /**
     * Request code for WriteDetailsActivity; onActivityResult uses it to route the returned remark
     * text.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code for AddContactsActivity; its result sets the contact row, which is shown as
     * "phone(name)".
     */
    private static final int CONTACTS_CODE = 2;
    /**
     * Sent as orderType to the price and order endpoints; the coupon request instead sends the
     * orderType field read from preferences.
     */
    private static String ORDER_TYPE = "ORT00002";
    /**
     * Picker entries ("5座" and/or "7座") rebuilt by GoType from the stored user_car string; null
     * until initData first runs.
     */
    private List<String> numbers = null;
    private String phoneNumber = null;
    private SharedPreferencesUtil preferencesUtil;
    private LinearLayout layout_data_time;
    private TextView text_data_time;
    private LinearLayout layout_my_phonenum;
    private TextView text_my_phonenum;
    private LinearLayout layout_car_type;
    private TextView text_car_type;
    private LinearLayout layout_coupon;
    private TextView text_coupon;
    private LinearLayout layout_remarks;
    private TextView text_remarks;
    private Button btn_confirm;
    private Dialog progressDialog;
    private RequestQueue requestQueue;
    private Dialog chooseDialog;
    private TimeSelector1 timeSelector;
    /**
     * Created once and registered in onCreateView; resets the form when the viewoager_gone
     * broadcast arrives.
     */
    private CityCharteredBusFragment.OrderSuccessBroadcastReceiver orderSuccessBroadcastReceiver;
    /**
     * addPrice and paySt are sent unchanged in every price or order request.
     */
    private int addPrice = 0;
    private String paySt = "PAYS0001";
    private String startLocotion_Info;
    private String endLocation_info;
    private String user_car;
    private String startLocotion_citycode_Info;
    private String text_car_types;
    private String contacts_phone_name;
    private String contacts_phone_nums;
    private String direction;
    private Dialog dialog;
    private String lineId;
    private String startLocotion_longitudeInfo;
    private String startLocotion_latitudeInfo;
    private String orderType;
    private String memberId;
    private String endLocation_longitude_info;
    private String endLocation_latitude_info;
    private String endLocation_info_code;
    private String text_remark;
    private String receiveId;
    private String[] userCars;
    /**
     * Set by the seat picker: "4" for position 0 and "6" for any later position.
     */
    private String adultNumber;
    private String useCar = null;
    private String text_my_phonenums;
    private String text_data_times;
    private String text_coupons;
    /**
     * Coupons from the last successful coupon response; stays null until one arrives, so tapping
     * the coupon row does nothing before that.
     */
    private List<CouponBeans> list;
    /**
     * True selects the price-estimate endpoint, false the order endpoint; getHttp captures the
     * value passed to it, so a later change here does not affect a request already queued.
     */
    private boolean isPriceAndOrder = true;
    private Gson gson;
    /**
     * Endpoint chosen by getHttp for the request being built.
     */
    String URL = null;
    /**
     * Last contact returned by AddContactsActivity; kept so that a return with no data shows this
     * contact again instead of the user's own number.
     */
    private String text_contacts_names;
    private String text_phone_numbers;

    /**
     * Inflates the form, registers the reset receiver and creates Gson and the Volley queue before
     * initView wires the rows, so both exist before any row can be tapped.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cc_bus, null);
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        registerOrderSuccessReceiver();
        gson = new Gson();
        requestQueue = Volley.newRequestQueue(getContext());
        initView(view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loads route and member values from preferences; onClick and the dialogs call initData
        // again so each request uses what the preferences hold at that moment.
        initData();
    }

    private void initView(View view) {
        // The user's own number; it is shown as "number(自己)" and restored whenever the form is
        // reset.
        phoneNumber = preferencesUtil.getValue("phoneNumber", "phoneNumber");
        //时间
        layout_data_time = (LinearLayout) view.findViewById(R.id.layout_data_time);
        text_data_time = (TextView) view.findViewById(R.id.text_data_time);
        //我的号码
        layout_my_phonenum = (LinearLayout) view.findViewById(R.id.layout_my_phonenum);
        text_my_phonenum = (TextView) view.findViewById(R.id.text_my_phonenum);
        //包车类型
        layout_car_type = (LinearLayout) view.findViewById(R.id.layout_car_type);
        text_car_type = (TextView) view.findViewById(R.id.text_car_type);
        //优惠券
        layout_coupon = (LinearLayout) view.findViewById(R.id.layout_coupon);
        text_coupon = (TextView) view.findViewById(R.id.text_coupon);
        //备注
        layout_remarks = (LinearLayout) view.findViewById(R.id.layout_remarks);
        text_remarks = (TextView) view.findViewById(R.id.text_remarks);
        //下单按钮
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        //初始显示时间
        System.out.println("40分钟之后" + TimeUtils.getCurrentTime());
        // Starts with the current time from TimeUtils, which the time picker also uses as its
        // earliest choice.
        text_data_time.setText(TimeUtils.getCurrentTime());

        // Every row plus the confirm button goes through onClick, which dispatches on the view id.
        layout_data_time.setOnClickListener(this);
        layout_my_phonenum.setOnClickListener(this);
        layout_car_type.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
        layout_remarks.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        Log.i(TAG, "onDataSelected: " + user_car);


        //  设置初始显示的电话号码
        text_my_phonenum.setText(phoneNumber + "(自己)");
    }

    /**
     * Fills numbers from the stored user_car string: "[]" adds nothing, text without a comma adds
     * one entry ("5座" when the bracketed value equals USECAR01, otherwise "7座"), and text
     * containing a comma adds both, e.g. "[USECAR01,USECAR02]" yields ["5座","7座"].
     */
    private void GoType() {
        // initData replaces numbers with a new list, so entries from an earlier tap do not pile
        // up.
        initData();
        if (!user_car.equals("[]")) {
            //有车型
            if (user_car.indexOf(",") == -1) {
                //一种车型
                if (StringCutts.subStr("[", "]", user_car).equals("USECAR01")) {
                    //五座包车
                    String type = "5座";
                    numbers.add(type);
                } else {
                    //七座包车
                    String type = "7座";
                    numbers.add(type);
                }
            } else {
                //两种车型
                userCars = user_car.split(",");
                String[] carTypes = null;
                if (userCars.length != 0) {
                    carTypes = new String[]{"5座", "7座"};
                }
                for (String carType : carTypes) {
                    String type = carType;
                    numbers.add(type);
                }
            }
        }


    }

    /**
     * Re-reads route, member and line values from preferences and starts numbers as a new empty
     * list; called before each action that builds a request.
     */
    private void initData() {
        numbers = new ArrayList<>();
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        startLocotion_Info = preferencesUtil.getValue("startLocotion_Info", "startLocotion_Info");
        user_car = preferencesUtil.getValue("user_car", "user_car");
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
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            //确认下单
            case R.id.btn_confirm:
                // Order placement: snapshot the form, require a contact and a car type, then call
                // getPlaceOrder in order mode with the coupon id currently held in the receiveId
                // field.
                initData();
                text_data_times = text_data_time.getText().toString().trim();
                text_my_phonenums = text_my_phonenum.getText().toString().trim();
                text_car_types = text_car_type.getText().toString().trim();
                text_coupons = text_coupon.getText().toString().trim();
                text_remark = text_remarks.getText().toString().trim();
                // The contact row holds "phone(name)"; an empty value or the placeholder "电话号码"
                // stops the order with a toast.
                if (text_my_phonenums.length() != 0 && !text_my_phonenums.equals("电话号码")) {

                    contacts_phone_name = StringCutts.subStr("(", ")", text_my_phonenums);
                    // Takes everything before the first "(", e.g. "12345(自己)" gives "12345"; the
                    // text must contain "(" or substring(0, -1) throws.
                    contacts_phone_nums = text_my_phonenums.substring(0, text_my_phonenums.indexOf("("));
                    if ("包车类型".equals(text_car_types)) {
                        ToastUtil.show(getContext(), "请选择包车类型");
                    } else {
                        // After a pick the car text is "5座包车" or "7座包车", so its first character
                        // decides the code: "5" maps to CITYCHARTEREDBUS_USER_CAR1 and anything
                        // else to CAR2.
                        text_car_types = text_car_types.substring(0, 1);
                        if (text_car_types.equals("5")) {
                            useCar = CustomConstants.CITYCHARTEREDBUS_USER_CAR1;
                        } else {
                            useCar = CustomConstants.CITYCHARTEREDBUS_USER_CAR2;
                        }
                        // false routes getHttp to the order endpoint; the response handler
                        // dismisses the dialog shown here.
                        isPriceAndOrder = false;
                        dialog = CustomProgress.show(getContext(), "加载中...", true, null);
                        getPlaceOrder(useCar, isPriceAndOrder, receiveId, text_data_times);
                    }
                } else {
                    ToastUtil.show(getContext(), "请输入联系人");
                }
                break;
            //日期选择
            case R.id.layout_data_time:
                // A time can only be chosen after a car type, because the coupon and price
                // requests that follow need useCar.
                text_car_types = text_car_type.getText().toString().trim();
                if (text_car_types.equals("包车类型")) {
                    ToastUtil.show(getContext(), "请选择包车类型");
                } else {
                    text_car_types = text_car_types.substring(0, 1);
                    if (text_car_types.equals("5")) {
                        useCar = CustomConstants.CITYCHARTEREDBUS_USER_CAR1;
                    } else {
                        useCar = CustomConstants.CITYCHARTEREDBUS_USER_CAR2;
                    }
                    // 日期及时间选择
                    timeSelector = new TimeSelector1(getContext(), new TimeSelector1.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            text_data_time.setText(time);
                            text_data_times = text_data_time.getText().toString().trim();
                            // After a time is picked the coupon list is fetched for it, and
                            // getCouponHttp then requests a price estimate.
                            isPriceAndOrder = true;
                            dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                            getCouponHttp(useCar, text_data_times);
                        }
                    }, TimeUtils.getCurrentTime(), TimeUtils.getOneYearTime());
                    // Choices are limited to the range passed above, from
                    // TimeUtils.getCurrentTime() to TimeUtils.getOneYearTime().
                    timeSelector.show();
                    // Runs right after show(), before any time is picked: the stored coupon is
                    // blanked, the field is reloaded from the blanked preference and the label
                    // reset, so the coupon request for the new time makes the next selection.
                    if (preferencesUtil.getValue("receiveId", "receiveId") != null) {
                        preferencesUtil.setValue("receiveId", "");
                        receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                        text_coupon.setText("优惠券");
                    }
                }
                break;
            //我的号码
            case R.id.layout_my_phonenum:
                // AddContactsActivity gets the member id; its result is handled under
                // CONTACTS_CODE in onActivityResult.
                intent.setClass(getContext(), AddContactsActivity.class);
                intent.putExtra("CONTACTS_CODE", "CONTACTS_CODE");
                intent.putExtra("memberId", memberId);
                startActivityForResult(intent, CONTACTS_CODE);
                break;
            //车型
            case R.id.layout_car_type:
                // GoType rebuilds numbers on each tap before the picker is shown.
                GoType();
                Log.i(TAG, "onClick上车类型: " + numbers);
                showChooseDialog(numbers);
                break;
            //优惠券
            case R.id.layout_coupon:
                // The coupon dialog opens only once a car type is chosen and a coupon response has
                // filled list.
                text_car_types = text_car_type.getText().toString().trim();
                if ("包车类型".equals(text_car_types)) {
                    ToastUtil.show(getContext(), "请选择包车类型");
                } else {
                    if (list != null) {
                        showCoupon(getContext(), list);
                    }
                }
                break;
            //备注
            case R.id.layout_remarks:
                // Remark editing; the text comes back as the "back" extra under REQUEST_CODE.
                intent.setClass(getContext(), WriteDetailsActivity.class);
                intent.putExtra("str", "Intent Demo");
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    /**
     * Shows the seat-type picker starting at the first entry; picking one labels the row, sets
     * adultNumber by position and, when a receiveId preference is present, clears the old coupon
     * and fetches coupons and a price for the new car type.
     */
    private void showChooseDialog(List<String> mlist) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getContext());
        chooseDialog = builder
                .setData(mlist)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(
                        new DataPickerDialog.OnDataSelectedListener() {
                            @Override
                            public void onDataSelected(String itemValue, int position) {
                                text_car_type.setText(itemValue + "包车");
                                // Position 0 gives "4", any later position "6".
                                if (position == 0) {
                                    adultNumber = "4";
                                } else {
                                    adultNumber = "6";
                                }
                                Log.i(TAG, "onDataSelected: " + adultNumber);
                                // Reloads stored values, then reads the time and splits the
                                // contact into number and name the same way the confirm button
                                // does, so the price request that follows has them; the contact
                                // text must contain "(".
                                initData();
                                // 获取时间
                                text_data_times = text_data_time.getText().toString().trim();
                                // 获取电话号码、
                                text_my_phonenums = text_my_phonenum.getText().toString().trim();
                                // 根据"(" 和 ")" 截取字符串
                                contacts_phone_name = StringCutts.subStr("(", ")", text_my_phonenums);
                                // 获取电话号码
                                contacts_phone_nums = text_my_phonenums.substring(0, text_my_phonenums.indexOf("("));

                                // 获取车型
                                text_car_types = text_car_type.getText().toString().trim();
                                // Only the first character is kept, e.g. "7座包车" becomes "7", which
                                // then chooses the car code.
                                text_car_types = text_car_types.substring(0, 1);
                                if (text_car_types.equals("包车类型")) {
                                    ToastUtil.show(getContext(), "请选择包车类型");
                                } else {
                                    if (text_car_types.equals("5")) {
                                        useCar = CustomConstants.CITYCHARTEREDBUS_USER_CAR1;
                                    } else {
                                        useCar = CustomConstants.CITYCHARTEREDBUS_USER_CAR2;
                                    }
                                    // The stored coupon is blanked before the coupon request,
                                    // which stores the new first coupon if the list has one.
                                    if (preferencesUtil.getValue("receiveId", "receiveId") != null) {
                                        preferencesUtil.setValue("receiveId", "");
                                        receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                                        isPriceAndOrder = true;
                                        dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                                        getCouponHttp(useCar, text_data_times);
                                        text_coupon.setText("优惠券");
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                chooseDialog.dismiss();
                            }
                        }).create();
        chooseDialog.show();
    }

    /**
     * 优惠卷接口
     */
    private void getCouponHttp(final String useCar, final String text_data_times) {
        // Fetches the member's usable coupons for this route and car type. On success the first
        // coupon is stored as the selection and a price estimate is requested with it; an empty
        // list requests a price with no coupon. A failed reply or network error shows a toast and
        // closes the progress dialog.
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.rides.example/app/passengerApi/getAvailableCouponListForMember.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    String obj = jsonObject.optString("obj");
                    Log.i(TAG, "onRespon城际专车优惠券: " + obj);
                    // Both success "true" and msgType "1" are required; anything else is reported
                    // as a network failure.
                    if ("1".equals(msgType) && "true".equals(success)) {
                        list = gson.fromJson(obj, new TypeToken<List<CouponBeans>>() {
                        }.getType());
                        if (list.size() != 0) {
                            // The first coupon is auto-selected: its id goes to the preference and
                            // the field, so a later order uses it unless the coupon dialog changes
                            // it.
                            preferencesUtil.setValue("receiveId", list.get(0).receiveId);
                            receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                            isPriceAndOrder = true;
                            // This price request's response and the code just below both dismiss
                            // the same dialog field.
                            getPlaceOrder(useCar, isPriceAndOrder, receiveId, text_data_times);
                            // COUPT001 shows the face amount in 元 as given; COUPT002 is shown as a
                            // 折 value; any other type leaves the label unchanged.
                            String couponType = list.get(0).getCouponType();
                            if (couponType.equals("COUPT001")) {
                                text_coupon.setText("优惠价:" + list.get(0).faceAmt + "元");
                            } else if (couponType.equals("COUPT002")) {
                                // Discount coupons show only the part before the decimal point,
                                // e.g. faceAmt "8.5" becomes "8折".
                                String[] strs = list.get(0).getFaceAmt().split("\\.");
                                Log.i(TAG, "getView:  " + strs[0]);
                                text_coupon.setText("优惠价:" + strs[0] + "折");
                            }
                        } else {
                            isPriceAndOrder = true;
                            // An empty string is passed as the coupon id when the member has no
                            // coupons.
                            getPlaceOrder(useCar, isPriceAndOrder, "", text_data_times);
                        }
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("fromId", startLocotion_citycode_Info);
                map.put("toId", endLocation_info_code);
                // Passenger counts are sent as "0"; the request also carries the member, city
                // codes, line and car code used to filter coupons.
                map.put("count", "0");
                map.put("childCount", "0");
                map.put("lineId", lineId);
                map.put("useCar", useCar);
                map.put("orderType", orderType);
                Log.i(TAG, "城际专车优惠券请求参数: " + map);
                return map;
            }
        };
        requestQueue.add(res);
    }

    /**
     * Shows the coupon pager when list has entries, otherwise a toast. The first coupon is stored
     * in preferences up front because ViewPager does not call onPageSelected for the page shown
     * initially; swiping stores that page's coupon, and only the confirm button copies it into
     * receiveId and re-prices.
     */
    private void showCoupon(Context context, final List<CouponBeans> list) {
        if (list.size() != 0) {
            // The "FaceAmt" preference holds the label text for the selected coupon: "<amount>元"
            // for COUPT001 or "<integer part>折" for COUPT002.
            preferencesUtil.setValue("receiveId", list.get(0).receiveId);
            if (list.get(0).getCouponType().equals("COUPT001")) {
                preferencesUtil.setValue("FaceAmt", list.get(0).getFaceAmt() + "元");
            } else if (list.get(0).getCouponType().equals("COUPT002")) {
                String[] strs = list.get(0).getFaceAmt().split("\\.");
                Log.i(TAG, "getView:  " + strs[0]);
                preferencesUtil.setValue("FaceAmt", strs[0] + "折");
            }
            View view = LinearLayout.inflate(getContext(), R.layout.dialog_coupon, null);
            final ShowDialog goodsParamsDialog = ShowDialog.createDialog(getContext(), view);
            goodsParamsDialog.show();
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            ViewPager viewPager_coupon = (ViewPager) view.findViewById(R.id.viewPager_coupon);

            final CardPagerAdapter mCardAdapter = new CardPagerAdapter(context, list);
            viewPager_coupon.setAdapter(mCardAdapter);
            viewPager_coupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.i(TAG, "onPageSelected: " + position);
                    // Pages whose receiveId is empty leave the previously stored selection in
                    // place.
                    if(!list.get(position).receiveId.equals("")){
                        String couponType = list.get(position).getCouponType();
                        if (couponType.equals("COUPT001")) {
                            preferencesUtil.setValue("FaceAmt", list.get(position).getFaceAmt() + "元");
                        } else if (couponType.equals("COUPT002")) {
                            String[] strs = list.get(position).getFaceAmt().split("\\.");
                            Log.i(TAG, "getView:  " + strs[0]);
                            preferencesUtil.setValue("FaceAmt", strs[0] + "折");
                        }
                        preferencesUtil.setValue("receiveId", list.get(position).receiveId);
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Cancel only closes the dialog; the preferences may already hold a swiped-to coupon,
            // but the receiveId field keeps its earlier value, and that field is what the order
            // button sends.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsParamsDialog.dismiss();
                }
            });

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "onPageSelected:  receiveId :" + preferencesUtil.getValue("receiveId", "receiveId") + " FaceAmt :" + preferencesUtil.getValue("FaceAmt", "FaceAmt"));
                    // Confirm re-reads stored values and the time, then prices with the stored
                    // coupon and the last useCar chosen, and shows the coupon's label.
                    initData();
                    String text_car_types = text_car_type.getText().toString().trim();
                    text_data_times = text_data_time.getText().toString().trim();
                    Log.i(TAG, "text_car_types:  " + text_car_types);
                    if (text_car_types.equals("包车类型")) {
                        ToastUtil.show(getContext(), "请选择包车类型");
                        goodsParamsDialog.dismiss();
                    } else {

                        String regEx = "[^0-9]"; // 匹配所有非数字字符
                        Pattern p = Pattern.compile(regEx);
                        p.matcher(text_car_types).replaceAll("").trim();   // 用空字符替换所有非数字字符
                        // The coupon picked in the pager becomes the field value used by the next
                        // order.
                        receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                        isPriceAndOrder = true;
                        dialog = CustomProgress.show(getContext(), "加载中...", true, null);
                        getPlaceOrder(useCar, isPriceAndOrder, receiveId, text_data_times);
                        text_coupon.setText("优惠价:" + preferencesUtil.getValue("FaceAmt", "FaceAmt"));
                        goodsParamsDialog.dismiss();

                    }

                }
            });
        } else {
            // list exists but is empty, so there is nothing to show.
            ToastUtil.show(context, "暂无优惠券 ");
        }
    }


    /**
     * Handles both child screens; resultCode is not checked, so only whether data is null matters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // No data clears the remark; otherwise the "back" extra replaces it, and getHttp sends
            // "" when the text is the placeholder "备注".
            if (data == null) {
                text_remarks.setText("");
            } else {
                String back = data.getStringExtra("back");
                text_remarks.setText(back);
            }
        }
        if (requestCode == CONTACTS_CODE) {
            if (data == null) {
                // With no data, the last contact ever returned stays shown if there is one,
                // otherwise the user's own number.
                if (text_contacts_names == null && text_phone_numbers == null) {
                    text_my_phonenum.setText(phoneNumber + "(自己)");
                } else {
                    text_my_phonenum.setText(text_phone_numbers + "("+text_contacts_names +")");
                }
            }else {
                // Kept in fields so a later empty return can restore them; shown as "phone(name)",
                // which the number/name split elsewhere relies on.
                text_contacts_names = data.getStringExtra("text_contacts_names");//获取传递的数据
                text_phone_numbers = data.getStringExtra("text_phone_numbers");
                Log.i(TAG, "onActivityResult: " + text_contacts_names+ " --" + text_phone_numbers);

                text_my_phonenum.setText(text_phone_numbers + "("+text_contacts_names +")");
            }
        }

    }

    // 价格试算、下单接口都是调用这个方法、isPriceAndOrder用来区分价格试算和下单
    public void getPlaceOrder(String usecar, boolean isPriceAndOrder, String receiveId, String text_data_times) {
        // Refreshes the form snapshots and forwards every stored route value, the current contact
        // fields and the remark to getHttp.
        text_my_phonenums = text_my_phonenum.getText().toString().trim();
        text_car_types = text_car_type.getText().toString().trim();
        text_coupons = text_coupon.getText().toString().trim();
        // Coordinates are passed latitude then longitude, while getHttp names those slots
        // longitude then latitude and the map renames them again; traced through,
        // addrInfo.fromLoLgt carries the stored start longitude and fromLoLtt the stored start
        // latitude, and the destination keys follow the same pattern.
        text_remark = text_remarks.getText().toString().trim();
        // 价格试算/下单接口
        getHttp(ORDER_TYPE, addPrice, paySt, memberId, text_data_times, lineId, startLocotion_citycode_Info,
                startLocotion_Info, startLocotion_latitudeInfo, startLocotion_longitudeInfo, endLocation_info_code, endLocation_info,
                endLocation_latitude_info, endLocation_longitude_info, contacts_phone_name, contacts_phone_nums, usecar, direction, text_remark, isPriceAndOrder, receiveId);
    }
    //价格试算/下单接口
    private void getHttp(String orderType, int addPrice, final String paySt, String memberId, String text_data_times,
                         String lineId, String startLocotion_citycode_Info, String startLocotion_Info,
                         final String startLocotion_longitudeInfo, String startLocotion_latitudeInfo, String endLocation_info_code,
                         String endLocation_info, String endLocation_longitude_info, String endLocation_latitude_info,
                         String contacts_phone_name, final String text_person_numbers, String usecar, String direction,
                         String text_remark, boolean isPriceAndOrder, String receiveId) {
        // 价格试算
        if (isPriceAndOrder) {
            // The same parameter map is posted to either endpoint; only the URL and the response
            // handling differ.
            URL = "https://m.rides.example/app/passengerApi/getPreparedPrice.htm";
        } else {
            // 下单
            URL = "https://m.rides.example/app/passengerApi/addOrder.htm";
        }
        // Both endpoints must reply with success "true", msgType "1" and obj as a JSON object; an
        // obj that is not a JSON object throws JSONException, which is caught and only closes the
        // dialog.
        StringRequest res = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "onResponse: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    String obj = jsonObject.optString("obj");
                    JSONObject json = new JSONObject(obj);
                    Log.i(TAG, "城际专车obj: " + obj);
                    if ("1".equals(msgType) && "true".equals(success)) {
                        // Uses the isPriceAndOrder parameter captured when the request was built,
                        // not the field.
                        if (isPriceAndOrder) {
                            double preparedPrice = json.optDouble("preparedPrice");//试算价格
                            Log.i(TAG, "onResponse: " + preparedPrice);
                            // Formats to two decimals, e.g. 123.5 shows as "本次订单为 ¥123.50" on the
                            // confirm button.
                            DecimalFormat df = new DecimalFormat("0.00");
                            btn_confirm.setText("本次订单为 ¥" + df.format(preparedPrice));
                            dialog.dismiss();
                        } else {
                            Log.i(TAG, "城际专车下单json "+json);
                            // Order mode: parse the created order, announce it, open its details
                            // and reset the form.
                            OrderDetailBean2 orderDetailBean = gson.fromJson(obj, OrderDetailBean2.class);
                            String orderCd = orderDetailBean.getOrderCd();
                            String orderSt = orderDetailBean.getOrderSt();
                            String paySt = orderDetailBean.getPaySt();
                            Intent mIntent = new Intent();
                            // Announces that an order was placed; this fragment's own receiver
                            // listens for a different action.
                            mIntent.setAction("com.fenrinex.rycxapp.place_order");
                            context.sendBroadcast(mIntent);

                            // OrderDetailsActivity receives the order code, pay state and order
                            // state as extras.
                            Intent intent1 = new Intent(getContext(), OrderDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("orderCd", orderCd);
                            bundle.putSerializable("paySt", paySt);
                            bundle.putSerializable("orderSt", orderSt);
                            intent1.putExtras(bundle);
                            getContext().startActivity(intent1);
                            dialog.dismiss();
                            // Same reset as OrderSuccessBroadcastReceiver, including blanking the
                            // stored coupon.
                            text_car_type.setText("包车类型");
                            text_coupon.setText("优惠券");
                            text_remarks.setText("备注");
                            btn_confirm.setText("确认下单");
                            text_my_phonenum.setText(phoneNumber + "(自己)");
                            preferencesUtil.setValue("receiveId", "");
                        }
                    } else {
                        // Any non-success reply is reported as a network failure.
                        dialog.dismiss();
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts and HTTP errors close the dialog and show the same failure toast.
                dialog.dismiss();
                Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the first contact entry carries a name and phone; couponId may be "" when
                // no coupon was chosen.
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
                // The placeholder text "备注" is sent as an empty remark.
                map.put("remark", "备注".equals(text_remark) ? "" : text_remark);
                map.put("contactsList[0].name", contacts_phone_name);
                map.put("contactsList[0].phone", text_person_numbers);
                map.put("payType", "PAYT0001");
                map.put("adultNumber", "0");
                map.put("couponId", receiveId);// 优惠券
                map.put("itemList[0].useCar", usecar);// 包车类型
                map.put("contactsList[0].contactsType", "CONT0001");
                map.put("contactsList[1].sendMessage", "0");
                map.put("contactsList[0].sendMessage", "0");
                map.put("crtUser", memberId);
                map.put("itemList[0].itemCount", "1");
                map.put("orderFrom", "AND00004");
                map.put("orderFrom", "AND00004");
                map.put("discountAmt", "0");
                map.put("invoice", "0");
                map.put("campaignAmt", "0");
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };
        //请求超时5S
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Timeout is 5000 ms with one retry; with backoff multiplier 1.0 Volley raises the retry's
        // timeout to 10000 ms.
        requestQueue.add(res);
    }

    @Override
    public void onDestroy() {
        // Empties the picker list, stops the queue's dispatching and unregisters the reset
        // receiver before the fragment goes away.
        numbers.removeAll(numbers);
        requestQueue.stop();
        unregisterOrderSuccessreceiver();
        super.onDestroy();
    }

    /**
     * 注册广播接收器，收到后重置下单界面
     */
    public void registerOrderSuccessReceiver() {
        // Listens for "com.fenrinex.rycxapp.viewoager_gone"; the receiver object is created once
        // and reused if registration runs again.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrinex.rycxapp.viewoager_gone");
        if (orderSuccessBroadcastReceiver == null) {
            orderSuccessBroadcastReceiver = new CityCharteredBusFragment.OrderSuccessBroadcastReceiver();
        }
        context.registerReceiver(orderSuccessBroadcastReceiver, filter);
    }

    public void unregisterOrderSuccessreceiver() {
        // Unregisters the receiver made by registerOrderSuccessReceiver; if none was created,
        // nothing is done.
        if (orderSuccessBroadcastReceiver != null) {
            context.unregisterReceiver(orderSuccessBroadcastReceiver);
        }
    }

    /**
     * Puts the form back to its placeholders and the user's own number, matching the reset after a
     * successful order.
     */
    public class OrderSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //车辆类型
            text_car_type.setText("包车类型");
            //优惠券
            text_coupon.setText("优惠券");
            //备注
            text_remarks.setText("备注");
            //下单文字
            btn_confirm.setText("确认下单");
            //电话号码
            text_my_phonenum.setText(phoneNumber + "(自己)");
            // Blanks the stored coupon preference; the receiveId field keeps its value until the
            // next coupon request or coupon dialog confirm.
            preferencesUtil.setValue("receiveId", "");
        }
    }
}
