/*
 * Books a shared ride: the rider picks a passenger count, travel time, contact, coupon and remark,
 * sees a quoted price, then submits the order with Volley POST requests. Route data is not entered
 * here. Start and end addresses, coordinates, city codes, line, member and direction are reloaded
 * from SharedPreferencesUtil by initData before each request. Picking a count or a time can
 * trigger getCouponHttp, which stores the first coupon id and then asks getPrice for a quote.
 * Confirming a coupon calls getHttp in price mode, and the confirm button calls getHttp in order
 * mode. The chosen coupon passes between the dialog and the requests through the "receiveId" and
 * "FaceAmt" preference keys, and a placed order or an incoming broadcast resets the form to its
 * placeholder texts.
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

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks. The placeholder texts "上车人数", "电话号码" and "备注" also act as "nothing
 * chosen" markers, which onClick and getHttp compare against.
 */
public class ThreeGofragement extends BaseFragment implements View.OnClickListener {
    /**
     * Sent as useCar or itemList[0].useCar in the coupon, price and order requests alike.
     */
    public static final String USE_CAR = "USECAR05";
    private static final String TAG = "ThreeGoFragment";
    /**
     * The two request codes tell apart the remarks screen and the contacts screen in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    private static final int CONTACTS_CODE = 0;
    /**
     * Sent as orderType by getPrice and getHttp, while getCouponHttp sends the orderType field
     * loaded from preferences instead.
     */
    private static String ORDER_TYPE = "ORT00004";


    private Button btn_confirm;//确认下单
    private String orderType;//线路类型
    /**
     * Only read in the shown code, so every quote and order sends addPrice as "0".
     */
    private int addPrice = 0;//加价
    /**
     * Sent with every getHttp request; the detail screen receives the paySt from the response
     * instead.
     */
    private String paySt = "PAYS0001"; //支付状态
    private String memberId;  //会员ID
    private String text_data_times;// 出行时间
    private String lineId;//线路ID
    private String startLocotion_citycode_Info;//始发地城市码
    private String startLocotion_Info;     //出发地
    private String startLocotion_latitudeInfo;//出发地纬度
    private String startLocotion_longitudeInfo;//出发地经度
    private String endLocation_info_code;//目的地城市码
    private String endLocation_info;//目的地
    private String endLocation_latitude_info;//目的地纬度
    private String endLocation_longitude_info;//目的地经度
    private String text_my_phonenums;//上车人姓名，电话号码
    private String contacts_phone_name;//上车人姓名
    private String contacts_phone_nums; //上车人电话
    private String text_person_numbers;//上车人数
    private String direction; //方向
    /**
     * Mirrors the "receiveId" preference at the moments it is copied, and is sent as couponId;
     * resets store "" there.
     */
    private String receiveId;// 优惠券编码
    private String text_remark;
    private String text_coupons;
    private String text_phone_numbers;// 获取的手机号码
    private String phoneNumber;//获取自己的号码
    private String text_contacts_names;// 获取的联系人
    private RequestQueue requestQueue;
    /**
     * Holds the last coupon request; getHttp builds its own local request of the same name.
     */
    private StringRequest res;
    private Gson gson;
    private boolean tag = true;
    private TimeSelector timeSelector;//时间选择器

    private LinearLayout layout_data_time;
    private TextView text_data_time;
    private LinearLayout layout_my_phonenum;
    private TextView text_my_phonenum;
    private LinearLayout layout_person_number;
    private TextView text_person_number;
    private LinearLayout layout_coupon;
    private TextView text_coupon;
    private LinearLayout layout_remarks;
    private TextView text_remarks;

    private Dialog dialog;

    /**
     * Filled from R.array.person_num in initView and emptied in onDestroy.
     */
    private List<String> numbers = null;//显示的选项
    private Dialog chooseDialog;

    private SharedPreferencesUtil preferencesUtil;

    /**
     * Last coupon list parsed by getCouponHttp; stays null until a successful coupon response, and
     * showCoupon refuses null or empty lists.
     */
    private List<CouponBeans> list;

    /**
     * Overwritten by each getHttp call according to its mode flag.
     */
    private String URL = null;
    /**
     * true selects the price URL, false the order URL; getHttp receives it as an argument, so its
     * response listener keeps the mode it was called with.
     */
    private boolean isPriceAndOrder = true;  //是否是获取订单 或价格的标志位
    /**
     * Created once and then registered and unregistered along with the view.
     */
    private OrderSuccessBroadcastReceiver orderSuccessBroadcastReceiver;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first steps must run in this order. preferencesUtil must exist before initView reads
        // the own phone number, and numbers must exist before initView fills it.
        View view = inflater.inflate(R.layout.fragment_three_go, null);
        preferencesUtil = SharedPreferencesUtil.getInstance(getContext());
        // Paired with the unregister call in onDestroyView, so each created view registers the
        // receiver once.
        registerOrderSuccessReceiver();
        numbers = new ArrayList<>();
        gson = new Gson();
        // A new queue for each created view; onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getContext());
        initView(view);
        return view;
    }


    @Override
    protected void lazyLoad() {
        // Loads the route fields. Click paths call initData again, so requests do not depend on
        // this having run.
        initData();

    }

    private void initView(View view) {
        // The own number builds the default contact label "number(自己)", which onActivityResult and
        // both reset paths reuse.
        phoneNumber = preferencesUtil.getValue("phoneNumber", "phoneNumber");
        layout_data_time = (LinearLayout) view.findViewById(R.id.layout_data_time);
        text_data_time = (TextView) view.findViewById(R.id.text_data_time);
        layout_my_phonenum = (LinearLayout) view.findViewById(R.id.layout_my_phonenum);
        text_my_phonenum = (TextView) view.findViewById(R.id.text_my_phonenum);
        layout_person_number = (LinearLayout) view.findViewById(R.id.layout_person_number);
        text_person_number = (TextView) view.findViewById(R.id.text_person_number);
        layout_coupon = (LinearLayout) view.findViewById(R.id.layout_coupon);
        text_coupon = (TextView) view.findViewById(R.id.text_coupon);
        layout_remarks = (LinearLayout)view.findViewById(R.id.layout_remarks);
        text_remarks = (TextView)view.findViewById(R.id.text_remarks);
        btn_confirm = (Button)view.findViewById(R.id.btn_confirm);

        // Defaults the travel time to now, so confirming without picking a time sends the current
        // time text.
        text_data_time.setText(TimeUtils.getCurrentTime());

        layout_data_time.setOnClickListener(this);
        layout_my_phonenum.setOnClickListener(this);
        layout_person_number.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
        layout_remarks.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // The "(" in this label matters: onClick and the count picker split the contact text at
        // the first "(".
        text_my_phonenum.setText(phoneNumber + "(自己)");
        //显示的人数数组
        String[] data = this.getResources().getStringArray(R.array.person_num);
        for (String number :
                data) {
            numbers.add(number);
        }

    }

    private void initData() {
        // Re-reads every route value on each call, so values saved by other screens since the last
        // call are used.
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
    }

    @Override
    public  void onClick(final View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Reloads the route first so the order carries the latest stored start and end.
                initData();
                text_data_times = text_data_time.getText().toString().trim();
                text_my_phonenums = text_my_phonenum.getText().toString().trim();
                text_person_numbers = text_person_number.getText().toString().trim();
                text_coupons = text_coupon.getText().toString().trim();
                text_remark = text_remarks.getText().toString().trim();
                // The contact text must be non-empty and not the placeholder. For "123(自己)", the
                // name is cut using the "(" and ")" delimiters and the phone is the part before
                // the "(", here "123". Every label this fragment sets contains "(".
                if (text_my_phonenums.length() != 0 && !text_my_phonenums.equals("电话号码")) {
                    contacts_phone_name = StringCutts.subStr("(" , ")", text_my_phonenums);//上车人姓名
                    contacts_phone_nums = text_my_phonenums.substring(0, text_my_phonenums.indexOf("("));//上车人电话
                    if (text_person_numbers.length() != 0 && !text_person_numbers.equals("上车人数")) {
                        // Keeps only the first character, e.g. "3人" becomes "3"; a count written
                        // with two digits would keep only its first digit.
                        text_person_numbers = text_person_numbers.substring(0, 1);

                        Log.i(TAG, "三人行下单前数据信息: 出发地: " + startLocotion_Info
                                + " 出发地城市码: " + startLocotion_citycode_Info
                                + " 出发地经度: " + startLocotion_longitudeInfo
                                + " 出发地纬度: " + startLocotion_latitudeInfo
                                + " 线路类型: " + orderType
                                + " 目的地:  " + endLocation_info
                                + " 目的地经度: " + endLocation_longitude_info
                                + " 目的地纬度: " + endLocation_latitude_info
                                + " 出行时间:  " + text_data_times
                                + " 目的地城市码: " + endLocation_info_code
                                + " 联系人: " + contacts_phone_name
                                + " 联系人电话号码:  " + contacts_phone_nums
                                + " 出行的人数: " + text_person_numbers
                                + " 优惠券 :" + text_coupons
                                + " 优惠券receiveId :" + receiveId
                                + " "+"lineId: "+lineId
                                + " "+"memberId: "+memberId
                                + " 备注信息: " + text_remark);
                        // false makes getHttp post to the order URL rather than the price URL.
                        isPriceAndOrder = false;
                        // getHttp dismisses this dialog on success, on a failed response, on a
                        // parse error and on a network error.
                        dialog = CustomProgress.show(getContext(), "加载中...", true, null);
                        getHttp(ORDER_TYPE, addPrice, paySt, memberId,
                                text_data_times, lineId, startLocotion_citycode_Info, startLocotion_Info, startLocotion_latitudeInfo,
                                startLocotion_longitudeInfo, endLocation_info_code, endLocation_info,
                                endLocation_latitude_info, endLocation_longitude_info,
                                contacts_phone_name, contacts_phone_nums, text_person_numbers, direction,
                                receiveId, text_remark, isPriceAndOrder);

                    } else {
                        ToastUtil.show(getContext(), "请选择上车人数");
                    }
                } else {
                    ToastUtil.show(getContext(), "请输入联系人");
                }
                break;
            case R.id.layout_data_time:
                text_person_numbers = text_person_number.getText().toString().trim();
                // A time can only be picked after a count, because the coupon lookup started by
                // the time handler sends that count.
                if (text_person_numbers.equals("上车人数")) {
                    ToastUtil.show(getContext(), "请选择上车人数");
                } else {
                    text_person_numbers = text_person_numbers.substring(0, 1);
                    // The selectable range runs from now to one year ahead. The handler stores the
                    // new time and repeats the coupon lookup, whose follow-up price request sends
                    // the count and this time.
                    timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            text_data_time.setText(time);
                            text_data_times = text_data_time.getText().toString().trim();
                            getCouponHttp(text_person_numbers, text_data_times);
                        }
                    }, TimeUtils.getCurrentTime(), TimeUtils.getOneYearTime());
                    timeSelector.show();
                }
                break;
            case R.id.layout_my_phonenum:
                // The contacts screen gets the member id; its result comes back under
                // CONTACTS_CODE.
                intent.setClass(getContext(), AddContactsActivity.class);
                intent.putExtra("memberId", memberId);
                this.startActivityForResult(intent,CONTACTS_CODE);
                break;
            case R.id.layout_coupon:
                text_person_numbers = text_person_number.getText().toString().trim();
                // The coupon dialog shows the list from the last coupon lookup, which only runs
                // after a count has been chosen.
                if (text_person_numbers.equals("上车人数")) {
                    ToastUtil.show(getContext(), "请选择上车人数");
                } else {
                    showCoupon(getContext(), list);

                }
                break;
            case R.id.layout_remarks:
                intent.setClass(getContext(), WriteDetailsActivity.class);
                intent.putExtra("str", "Intent Demo");
                // The returned text comes back in the "back" extra and is handled under
                // REQUEST_CODE.
                this.startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.layout_person_number:
                showChooseDialog(numbers);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only whether data is null decides what is shown.
        if (requestCode == REQUEST_CODE) {
            if (data == null) {
                // A null result clears the remarks text to "". getHttp sends "" both for this and
                // for the "备注" placeholder.
                text_remarks.setText("");
            } else {
                String back = data.getStringExtra("back");
                text_remarks.setText(back);
            }
        }
        if (requestCode == CONTACTS_CODE) {
            if (data == null) {
                // With no returned data, the last picked contact is kept, or the own number if
                // none has been picked yet; the two fields persist across picks for this reason.
                if (text_contacts_names ==null && text_phone_numbers==null){
                    text_my_phonenum.setText(phoneNumber+"(自己)");
                }else {
                    text_my_phonenum.setText(text_phone_numbers+"("+text_contacts_names+")");
                }
            } else {
                // Stored so a later cancelled pick can restore this contact.
                text_contacts_names = data.getStringExtra("text_contacts_names");
                text_phone_numbers = data.getStringExtra("text_phone_numbers");
                Log.i(TAG, "onActivityResult: "+text_contacts_names+" --"+text_phone_numbers);
                text_my_phonenum.setText(text_phone_numbers+"("+text_contacts_names+")");
            }
        }
    }


    /**
     * 显示选择人数窗口
     */
    private void showChooseDialog(List<String> mlist) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(getContext());
        // Starts on the first option; the title text is set to "取消".
        chooseDialog = builder.setData(mlist).setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {

                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        text_person_number.setText(itemValue + "人");
                        initData();
                        text_data_times = text_data_time.getText().toString().trim();
                        text_person_numbers = text_person_number.getText().toString().trim();
                        // Same first-character rule as the confirm button, e.g. "4人" becomes "4".
                        text_person_numbers = text_person_numbers.substring(0, 1);
                        text_my_phonenums = text_my_phonenum.getText().toString().trim();
                        contacts_phone_name = StringCutts.subStr("(" , ")", text_my_phonenums);//上车人姓名
                        // Same split at "(" as in onClick, so the contact label must contain "(".
                        contacts_phone_nums = text_my_phonenums.substring(0, text_my_phonenums.indexOf("("));//上车人电话
                        text_coupons = text_coupon.getText().toString().trim();
                        text_remark = text_remarks.getText().toString().trim();
                        if (preferencesUtil.getValue("receiveId", "receiveId")!=null) {

                            // Clears the stored coupon so one chosen for the previous count is not
                            // reused. If the lookup returns coupons, the first one overwrites this
                            // value; otherwise the quote is made with the cleared id.
                            preferencesUtil.setValue("receiveId", "");
                            receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                            isPriceAndOrder = true;
                            dialog = CustomProgress.show(getContext(), "加载中...", false, null);
                            // The coupon callbacks dismiss the dialog shown just above.
                            getCouponHttp(text_person_numbers, text_data_times);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only closes the picker; the shown count and stored coupon
                        // stay as they were.
                        chooseDialog.dismiss();
                    }

                }).create();
        chooseDialog.show();
    }

    /***
     * 显示优惠券
     * @param context
     * @param list
     */
    private void showCoupon(Context context, final List<CouponBeans> list) {
        if (list != null && list.size() !=0){
            // Preselects coupon 0 in preferences because ViewPager calls onPageSelected only when
            // the page changes, not for the first page. Confirming without swiping therefore
            // applies the first coupon.
            preferencesUtil.setValue("receiveId",list.get(0).receiveId);
            // COUPT001 labels the face amount followed by "元". COUPT002 keeps the integer part
            // followed by "折", so "8.0" becomes "8折". Any other type leaves the earlier FaceAmt
            // value in place.
            if (list.get(0).getCouponType().equals("COUPT001")){
                preferencesUtil.setValue("FaceAmt",list.get(0).getFaceAmt()+"元");
            }else if (list.get(0).getCouponType().equals("COUPT002")){
                // The dot is escaped because split takes a regex; a value with no dot, such as
                // "9", yields ["9"].
                String[] strs = list.get(0).getFaceAmt().split("\\.");
                Log.i(TAG, "getView:  "+strs[0]);
                preferencesUtil.setValue("FaceAmt",strs[0]+"折");
            }
            final View view = LinearLayout.inflate(getContext(), R.layout.dialog_coupon, null);
            final ShowDialog goodsParamsDialog = ShowDialog.createDialog(getContext(), view);
            goodsParamsDialog.show();

            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

            final ViewPager viewPager_coupon = (ViewPager)view.findViewById(R.id.viewPager_coupon);

            CardPagerAdapter mCardAdapter  = new CardPagerAdapter(context,list);
            viewPager_coupon.setAdapter(mCardAdapter);
            viewPager_coupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.i(TAG, "onPageSelected: "+position);
                    // Pages whose receiveId is empty leave the earlier selection stored.
                    if (!list.get(position).receiveId.equals("")){
                        String couponType = list.get(position).getCouponType();
                        if (couponType.equals("COUPT001")){
                            preferencesUtil.setValue("FaceAmt",list.get(position).getFaceAmt()+"元");
                        }else if (couponType.equals("COUPT002")){
                            String[] strs = list.get(position).getFaceAmt().split("\\.");
                            Log.i(TAG, "getView:  "+strs[0]);
                            preferencesUtil.setValue("FaceAmt",strs[0]+"折");
                        }
                        preferencesUtil.setValue("receiveId",list.get(position).receiveId);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goodsParamsDialog.dismiss();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                // The confirm button reads the choice from preferences rather than from the pager,
                // so the last page that passed the empty-id check wins.
                @Override
                public void onClick(View view) {
                    Log.i(TAG, "onPageSelected: " +
                            " receiveId :"+preferencesUtil.getValue("receiveId","receiveId")+
                            " FaceAmt :"+preferencesUtil.getValue("FaceAmt","FaceAmt"));
                    // Time, contact and remark are not re-read here. They come from fields set by
                    // the last count pick, time pick or confirm.
                    initData();
                    text_coupon.setText("优惠价:" + preferencesUtil.getValue("FaceAmt","FaceAmt"));
                    receiveId = preferencesUtil.getValue("receiveId", "receiveId");
                    text_coupons = text_coupon.getText().toString().trim();
                    text_person_numbers = text_person_number.getText().toString().trim();
                    text_person_numbers = text_person_numbers.substring(0, 1);
                    // true sends getHttp to the price URL, so confirming a coupon re-quotes
                    // instead of placing an order.
                    isPriceAndOrder =true;
                    dialog = CustomProgress.show(getContext(), "加载中...", true, null);
                    getHttp(ORDER_TYPE, addPrice, paySt, memberId,
                            text_data_times, lineId,startLocotion_citycode_Info, startLocotion_Info, startLocotion_latitudeInfo,
                            startLocotion_longitudeInfo, endLocation_info_code, endLocation_info,
                            endLocation_latitude_info, endLocation_longitude_info,
                            contacts_phone_name, contacts_phone_nums, text_person_numbers, direction,
                            receiveId, text_remark,isPriceAndOrder);

                    Log.i(TAG, "三人行下单前数据信息: "  + " 出行的人数 :" + text_person_numbers
                            + " 优惠券 :" + text_coupons
                            + " 优惠券receiveId :" + receiveId);
                    // Closes the dialog right after queueing; the price arrives later through
                    // getHttp's listener.
                    goodsParamsDialog.dismiss();
                }
            });
        }else {
            ToastUtil.show(context,"暂无优惠券 ");
        }
    }
    /**
     * 退出清空集合
     */
    @Override
    public void onDestroy() {
        // Removing the list from itself empties it.
        numbers.removeAll(numbers);
        super.onDestroy();
    }

    /**
     * Asks for coupons valid for the stored route, line and count; the travel time is not sent
     * here but passed on to getPrice. On a successful response it calls getPrice whether the list
     * is empty or not, so every successful lookup also refreshes the quote.
     */
    private void getCouponHttp(final String personNum, final String text_data_times) {
        res = new StringRequest(Request.Method.POST,
                "https://m.carpool.example/app/passengerApi/getAvailableCouponListForMember.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            // A response counts as successful only when msgType is "1" and success
                            // is "true"; anything else dismisses the dialog and shows the network
                            // toast.
                            if ("1".equals(msgType) && "true".equals(success)) {
                                // Replaces the list on each success, and showCoupon later reads
                                // it.
                                list = gson.fromJson(obj, new TypeToken<List<CouponBeans>>() {
                                }.getType());
                                if (list.size() != 0) {
                                    // The first coupon becomes the default. It is written to
                                    // preferences and the field before the price request, so the
                                    // quote includes it.
                                    preferencesUtil.setValue("receiveId", list.get(0).receiveId);
                                    receiveId = preferencesUtil.getValue("receiveId","receiveId");
                                    getPrice(memberId, lineId, ORDER_TYPE, personNum, receiveId, text_data_times);
                                    String couponType = list.get(0).getCouponType();
                                    // Same labelling rules as showCoupon, but written straight to
                                    // the coupon text.
                                    if (couponType.equals("COUPT001")){
                                        text_coupon.setText("优惠价:"+list.get(0).faceAmt+"元");
                                    } else if (couponType.equals("COUPT002")){
                                        String[] strs = list.get(0).getFaceAmt().split("\\.");
                                        Log.i(TAG, "getView:  "+strs[0]);
                                        text_coupon.setText("优惠价:"+strs[0]+"折");
                                    }
                                } else {
                                    // With no coupons, the quote uses whatever receiveId currently
                                    // holds, e.g. "" after the count picker cleared it.
                                    getPrice(memberId, lineId, ORDER_TYPE, personNum, receiveId, text_data_times);
                                    ToastUtil.show(context, "暂无优惠券");
                                }

                                // Dismissed while getPrice is still running; getPrice also
                                // dismisses when it answers.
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
                        dialog.dismiss();
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("lineId", lineId);
                map.put("fromId", startLocotion_citycode_Info);
                map.put("toId", endLocation_info_code);
                map.put("count", personNum);
                // Children are always sent as "0".
                map.put("childCount", "0");
                map.put("useCar", USE_CAR);
                // The preference-loaded type, unlike the ORDER_TYPE constant used by the price and
                // order requests.
                map.put("orderType", orderType);
                Log.i(TAG, "城际约车优惠券请求参数: " + map);
                return map;
            }
        };
        requestQueue.add(res);
    }

    /***
     * 实时获取订单价格
     * @param memberId
     * @param lineId
     * @param orderType
     * @param itemCount
     * @param couponId
     * @param text_data_times
     */
    private void getPrice(final String memberId, final String lineId,
                          final String orderType, final String itemCount,final String couponId, final String text_data_times) {
        // Posts the member, line, type, count, coupon and time to the price URL and writes the
        // result onto the confirm button.
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://m.carpool.example/app/passengerApi/getPreparedPrice.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i(TAG, "获取价格: " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            // obj is parsed as an object before the flags are checked. A missing
                            // or non-object obj throws JSONException, which is only printed here.
                            JSONObject json = new JSONObject(obj);
                            Log.i(TAG, "获取价格 " + obj);
                            // Shown and then dismissed in either branch, so the dialog ends closed
                            // once a parseable response arrives.
                            dialog.show();
                            if ("1".equals(msgType) && "true".equals(success)) {
                                dialog.dismiss();
                                // Shown unformatted: 45.5 reads "45.5", while getHttp would show
                                // "45.50".
                                double preparedPrice = json.optDouble("preparedPrice");
                                Log.i(TAG, "preparedPrice 222: "+preparedPrice);
                                btn_confirm.setText("本次订单为 ¥" + preparedPrice );
                            } else {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i(TAG, "onErrorResponse: "+volleyError);
                        dialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("lineId", lineId);
                map.put("orderType", orderType);
                // The count goes into a one-item list at index 0.
                map.put("itemList[0].itemCount", itemCount);
                map.put("couponId", couponId);
                map.put("travelTime", text_data_times);
                map.put("itemList[0].useCar", USE_CAR);
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };
        // A 5000 ms timeout with one retry; the multiplier 1.0 keeps the retry at 5000 ms, so
        // there are at most two attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000,
                1,
                1.0f));
        requestQueue.add(request);
    }


    /***
     *获取价格或下单
     * @param orderType
     * @param addPrice
     * @param paySt
     * @param memberId
     * @param text_data_times
     * @param lineId
     * @param startLocotion_citycode_Info
     * @param startLocotion_Info
     * @param startLocotion_latitudeInfo
     * @param startLocotion_longitudeInfo
     * @param endLocation_info_code
     * @param endLocation_info
     * @param endLocation_latitude_info
     * @param endLocation_longitude_info
     * @param contacts_phone_name
     * @param contacts_phone_nums
     * @param text_person_numbers
     * @param direction
     * @param receiveId
     */
    private void getHttp(final String orderType, final int addPrice, final String paySt,
                         final String memberId, final String text_data_times, final String lineId,
                         final String startLocotion_citycode_Info, final String startLocotion_Info,
                         final String startLocotion_latitudeInfo, final String startLocotion_longitudeInfo,
                         final String endLocation_info_code, final String endLocation_info,
                         final String endLocation_latitude_info, final String endLocation_longitude_info,
                         final String contacts_phone_name, final String contacts_phone_nums,
                         final String text_person_numbers, final String direction, final String receiveId, final String remark, boolean  isPriceAndOrder) {
        // The mode flag alone picks the URL; both modes post the same parameter set.
        if (isPriceAndOrder){
            URL = "https://m.carpool.example/app/passengerApi/getPreparedPrice.htm";
        }else {
            URL = "https://m.carpool.example/app/passengerApi/addOrder.htm";
        }
        StringRequest res = new StringRequest(Request.Method.POST,URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            String obj = jsonObject.optString("obj");
                            // As in getPrice, a non-object obj ends in the catch block, which
                            // shows the toast and dismisses the dialog.
                            JSONObject json = new JSONObject(obj);
                            Log.i(TAG, "三人行obj: " + obj);
                            if ("1".equals(msgType) && "true".equals(success)) {
                              if (isPriceAndOrder){
                                  double preparedPrice = json.optDouble("preparedPrice");
                                  Log.i(TAG, "onResponse: "+preparedPrice);
                                  // Two fixed decimals: 45.5 becomes "45.50" and 45 becomes
                                  // "45.00".
                                  DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                                  btn_confirm.setText("本次订单为 ¥" + df.format(preparedPrice));// 返回的是String类型的
                                 dialog.dismiss();
                              }else {
                                  Log.i(TAG, "三人行onResponse: " + json);
                                  // Gson maps obj to OrderDetailBean. The local paySt hides the
                                  // parameter, so the detail screen gets the status from the
                                  // response.
                                  OrderDetailBean orderDetailBean = gson.fromJson(obj, OrderDetailBean.class);
                                  String orderCd = orderDetailBean.getOrderCd();
                                  String orderSt = orderDetailBean.getOrderSt();
                                  String paySt = orderDetailBean.getPaySt();
                                  Intent mIntent = new Intent();
                                  // Announces the placed order to other receivers; the receiver
                                  // this fragment registers listens for a different action.
                                  mIntent.setAction("com.fenrinex.rycxapp.place_order");
                                  context.sendBroadcast(mIntent);
                                  Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                                  Bundle bundle = new Bundle();
                                  // The three order values travel as Serializable extras under
                                  // "orderCd", "paySt" and "orderSt".
                                  bundle.putSerializable("orderCd", orderCd);
                                  bundle.putSerializable("paySt", paySt);
                                  bundle.putSerializable("orderSt", orderSt);
                                  intent.putExtras(bundle);
                                  getContext().startActivity(intent);
                                  // 跳转后恢复初始值
                                  text_person_number.setText("上车人数");
                                  text_coupon.setText("优惠券");
                                  text_remarks.setText("备注");
                                  btn_confirm.setText("确认下单");
                                  preferencesUtil.setValue("receiveId", "");
                                  text_my_phonenum.setText(phoneNumber+"(自己)");
                                  preferencesUtil.setValue("fromId", "");
                                  preferencesUtil.setValue("toId", "");
                                  dialog.dismiss();
                              }
                            } else {
                                // Any non-success response, in either mode, shows the same network
                                // toast.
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
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("orderType", orderType);
                map.put("addPrice", addPrice + "");
                map.put("paySt", paySt);
                map.put("memberId", memberId);
                map.put("travelTime", text_data_times);
                map.put("lineId", lineId);
                map.put("fromId", startLocotion_citycode_Info);
                map.put("addrInfo.fromAddr", startLocotion_Info);
                map.put("addrInfo.fromLoLgt", startLocotion_longitudeInfo);
                map.put("addrInfo.fromLoLtt", startLocotion_latitudeInfo);
                map.put("toId", endLocation_info_code);
                map.put("addrInfo.toAddr", endLocation_info);
                map.put("addrInfo.toLoLgt", endLocation_longitude_info);
                map.put("addrInfo.toLoLtt", endLocation_latitude_info);
                map.put("direction", direction);
                // The placeholder "备注" is sent as "", so an untouched remark field and a cleared
                // one look the same to the server.
                map.put("remark", "备注".equals(remark) ? "" : remark);
                // Only contact 0 gets a name and phone; the count goes in itemList[0].
                map.put("contactsList[0].name", contacts_phone_name);
                map.put("contactsList[0].phone", contacts_phone_nums);
                // Pay type, order source, contact type, invoice and the discount and campaign
                // amounts are fixed values; campaignId is sent empty.
                map.put("payType", "PAYT0001");
                map.put("itemList[0].itemCount", text_person_numbers);
                map.put("campaignId", "");
                map.put("couponId",receiveId);
                map.put("contactsList[0].contactsType","CONT0001");
                map.put("contactsList[1].sendMessage","1");
                map.put("contactsList[0].sendMessage","1");
                map.put("crtUser",memberId);
                map.put("itemList[0].useCar",USE_CAR);
                map.put("orderFrom","AND00004");
                map.put("discountAmt","0");
                map.put("invoice","0");
                map.put("campaignAmt","0");
                Log.i(TAG, "getHttp:  " + map);
                return map;
            }
        };
        // Zero retries: a timed-out request is not sent again by Volley, so the queue submits an
        // order request at most once.
        res.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000,
                0,
                1.0f));
        requestQueue.add(res);
    }
    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers so no further requests from this view's queue run;
        // onCreateView builds a new queue.
        requestQueue.stop();
        unregisterOrderSuccessreceiver();
        super.onDestroyView();
    }
    public void registerOrderSuccessReceiver() {

        IntentFilter filter = new IntentFilter();

        // Registers for a single action, which is a different action from the one getHttp
        // broadcasts after an order.
        filter.addAction("com.fenrinex.rycxapp.viewoager_gone");

        // The instance is created once and reused on every later registration.
        if (orderSuccessBroadcastReceiver == null) {

            orderSuccessBroadcastReceiver = new OrderSuccessBroadcastReceiver();

        }

        context.registerReceiver(orderSuccessBroadcastReceiver, filter);

    }
    public void unregisterOrderSuccessreceiver() {

        // Only skips the case where no receiver was ever created; the instance stays non-null
        // after unregistering.
        if (orderSuccessBroadcastReceiver != null) {
            context.unregisterReceiver(orderSuccessBroadcastReceiver);
        }
    }
    /**
     * Puts the count, coupon, remarks, button and contact texts back to their defaults and clears
     * the stored coupon id, matching the order-success reset except for the fromId and toId
     * preferences.
     */
    public class OrderSuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            text_person_number.setText("上车人数");
            text_coupon.setText("优惠券");
            text_remarks.setText("备注");
            btn_confirm.setText("确认下单");
            preferencesUtil.setValue("receiveId","");
            text_my_phonenum.setText(phoneNumber+"(自己)");
        }
    }
}
