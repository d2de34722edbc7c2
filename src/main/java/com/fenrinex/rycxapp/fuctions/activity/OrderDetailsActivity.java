/*
 * Loads one order and shows it: status texts, contact rows and action buttons chosen by order,
 * payment and refund codes, plus a route on an AMap map. Loading runs getOrderDetail, then
 * getDriverLoc for an accepted order, then initDatas, which calls initMapView and
 * searchRouteResult. The route comes back asynchronously in onDriveRouteSearched, which clears and
 * redraws the map. The static TAB flag, set before each search, tells that callback whether the
 * route starts at the driver. Driver positions, push-triggered reloads and payment or comment
 * broadcasts update the page, and payment runs through a balance lookup, a chooser dialog, then
 * wallet or WeChat requests.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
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
import com.fenrinex.rycxapp.Receiver.JpushReceiver;
import com.fenrinex.rycxapp.Services.DriverLocService;
import com.fenrinex.rycxapp.adapter.PayTypeAdapter;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.OrderDetailBean4;
import com.fenrinex.rycxapp.utils.AMapToastUtil;
import com.fenrinex.rycxapp.utils.AMapUtil;
import com.fenrinex.rycxapp.utils.AnimationUtil;
import com.fenrinex.rycxapp.utils.MD5Encrypt;
import com.fenrinex.rycxapp.utils.PhoneNumUtils;
import com.fenrinex.rycxapp.utils.ServiceUtils;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.TimeUtils;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.utils.maputils.DrivingRouteOverlay;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页
 */

public class OrderDetailsActivity extends BaseBarTintActivity implements RouteSearch.OnRouteSearchListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, LocationSource, AMapLocationListener, View.OnClickListener {

    private static final String TAG = "OrderDetailActivity";
    /**
     * marker0 and marker1 hold the start and end markers from the last initMapView call made with
     * tag false, and marker2 holds the stored current-position marker. onMarkerClick compares
     * clicks against these three, and initMapView builds the camera bounds from them.
     */
    private Marker marker0, marker1, marker2, marker3;
    private Polyline polyline;
    /**
     * mStartPoint and mEndPoint are overwritten by every initMapView call and are the pair that
     * searchRouteResult sends to the route search. The drawn route therefore follows whichever
     * pair initMapView received last: pickup to destination, or driver to pickup.
     */
    private LatLonPoint mStartPoint, mEndPoint, mlocationPoint;//起点，终点
    /**
     * Only ROUTE_TYPE_DRIVE is acted on in searchRouteResult. The bus, walk and ride result
     * callbacks have empty bodies.
     */
    private final int ROUTE_TYPE_BUS = 1;
    private final int ROUTE_TYPE_DRIVE = 2;
    private final int ROUTE_TYPE_WALK = 3;
    private CardView cardView_content;
    private LinearLayout layout_start_dot, layout_end_dot, layout_driver_info;
    private Button btn_again_confirm, btn_confirm, btn_cancel, btn_waitcar_cancel, btn_waitcar_confirm;
    private FrameLayout layout_aboard_info;
    private LinearLayout layout_goods_num, layout_shouhuo_phone_number, layout_animation_btn;
    private TextView text_div_name, text_car_color, text_car_type, text_start_name, text_end_name, text_start_time, text_remarks, text_shouhuo_phone_number,
            text_evaluate, text_travel_price, text_details_title, text_details_info, text_coupon, text_my_phonenum, text_goods_names;
    private LinearLayout layout_no_network;
    private ImageView img_call_phone, img_animation, image_passenger_driver, img_myLocation, img_icon_change2, img_icon_change1, img_icon_change3, img_myLocations, img_order_status;
    private ProgressDialog progDialog = null;
    private Toolbar mToolbarTb;
    private String orderCd;
    private LinearLayout layout_buttom_blank_space;
    private TextView custom_service_phone;
    /**
     * TAB is static, so every instance of this activity in the process shares it. A value of 2
     * means the route runs from the driver's position to the pickup point, and any other value
     * means pickup to destination. searchRouteResult and onDriveRouteSearched read it to skip the
     * progress dialog, choose the icons and skip the camera fit.
     */
    private static int TAB = 0;
    private String URL = null;
    /**
     * Number dialled through PhoneNumUtils, or through the call button that getCancelOrder2
     * rewires, whenever the card shows customer service instead of a driver.
     */
    private String CUSTOM_SERVICE = "400-000-0000";
    /**
     * TAGS is static and holds the index of the payment method chosen in the pay dialog. Index 0
     * is the wallet row and index 1 is the WeChat row, matching the order in which showMyDialog
     * adds them to sList.
     */
    private static int TAGS = 0;
    private RequestQueue requestQueue;
    private LinearLayout layout_all_info, layout_wait, layout_top_info;
    private View view_line, view_line1;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Context context;
    private ArrayList<String> sList;
    private ImageView img_icon;
    private TextView text_hint_say, text_again;
    private String memberId;
    private String orderSt;
    private RelativeLayout layout_trip_info;
    private String deviceId;
    private Dialog dialog;
    private double fromLoLgt;
    private double fromLoLtt;
    private double toLoLgt;
    private double toLoLtt;
    /**
     * MD5 hash of the stored device id, sent as the token parameter of the order-detail,
     * wallet-pay and WeChat-pay requests. It stays null when deviceId is null.
     */
    private String devId;
    private IWXAPI api;
    private Gson gson;
    /**
     * payAmt is copied from the order in the PAYS0001 branches of initDatas. showMyDialog compares
     * it with the wallet balance, so it must be set before the pay button can open that dialog.
     */
    private double payAmt;
    /**
     * The last order parsed by getOrderDetail. The driver-location callback, the pay and cancel
     * buttons, the toolbar menu and the comment receiver all read this one shared field.
     */
    private OrderDetailBean4 orderDetailBean;
    /**
     * Timestamp captured in onCreate and reused for every order-detail reload, including
     * push-triggered ones. getWalletPay and getPay overwrite it with a fresh value before building
     * their requests.
     */
    private long currentTimeLong;
    private PayTypeAdapter dialogAdapter;
    private String strDialog;
    private MapView map_view;
    private AMap aMap;
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * Main-thread handler used for the delayed camera moves in onClick, zoomAnimater, moveAmap and
     * addChooseMarker.
     */
    private Handler handler = new Handler();
    /**
     * IsTag starts true and flips on each click of layout_animation_btn. It selects which
     * animation runs next and which padding zoomAnimater applies.
     */
    private boolean IsTag = true;
    private OrderSuccessBroadcastReceiver orderSuccessBroadcastReceiver;
    private CommentSuccessBroadcastReceiver commentSuccessBroadcastReceiver;
    /**
     * Assigned only in onLocationChanged. onClick returns early until the first successful
     * location result has filled it.
     */
    private LatLng myLocation;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;
    private OnLocationChangedListener listener;
    private LocationManagerProxy mLocationManagerProxy;
    private String paySt;
    /**
     * One intent is reused to start and stop DriverLocService, so every stopService call in this
     * class targets the same service.
     */
    private Intent intentServices;
    private Marker centerMarker;

    /**
     * Rebuilt by every initMapView call and read later by zoomAnimater. initMapView must therefore
     * have run at least once before the panel toggle is clicked.
     */
    private LatLngBounds.Builder boundsBuilder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detaileds;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        map_view = (MapView) findViewById(R.id.map_view);
        // The MapView must receive onCreate before initData calls getMap. Its other lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        map_view.onCreate(savedInstanceState);
        context = this;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        gson = new Gson();
        requestQueue = Volley.newRequestQueue(this);
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        // orderCd comes from the launching intent's "orderCd" extra. It keys the order-detail
        // request, the cancel buttons and the comment screen.
        orderCd = (String) getIntent().getSerializableExtra("orderCd");
        memberId = sharedPreferencesUtil.getValue("memberId", "memberId");
        deviceId = sharedPreferencesUtil.getValue("deviceId", "deviceId");
        currentTimeLong = TimeUtils.getCurrentTimeLong();

        // The token is derived once here. If deviceId is null, devId stays null and the requests
        // send a null token value.
        if (deviceId != null) {
            devId = MD5Encrypt.MD5Encoder(deviceId);
        }
        // Both receivers are registered before any request is sent, so a broadcast arriving during
        // loading is still handled. onDestroy unregisters both.
        registerOrderSuccessReceiver();
        registerCommentSuccessReceiver();
        // initView has to run before the first request, because every response callback writes
        // straight into these view fields.
        initView();
        intentServices = new Intent(context, DriverLocService.class);

        // The loading dialog is shown before the request goes out. The response and error paths of
        // getOrderDetail, getDriverLoc and initDatas dismiss it.
        dialog = CustomProgress.show(this, "加载中...", false, null);
        Log.i(TAG, "memberId : " + memberId);
        /**
         * 获取订单详情
         */
        getOrderDetail(memberId, orderCd, devId, currentTimeLong);

        // initData creates aMap after the request is queued. Volley delivers responses on the main
        // thread, after onCreate has returned, so aMap exists by the time initDatas draws markers.
        initData();
        // Wires the two location buttons and the static push and driver-location listeners.
        // onDestroy clears these listeners again.
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        layout_no_network = (LinearLayout) findViewById(R.id.layout_no_network);
        layout_top_info = (LinearLayout) findViewById(R.id.layout_top_info);
        layout_trip_info = (RelativeLayout) findViewById(R.id.layout_trip_info);
        text_hint_say = (TextView) findViewById(R.id.text_hint_say);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        text_again = (TextView) findViewById(R.id.text_again);


        layout_all_info = (LinearLayout) findViewById(R.id.layout_all_info);
        layout_animation_btn = (LinearLayout) findViewById(R.id.layout_animation_btn);
        layout_start_dot = (LinearLayout) findViewById(R.id.layout_start_dot);
        layout_end_dot = (LinearLayout) findViewById(R.id.layout_end_dot);
        cardView_content = (CardView) findViewById(R.id.cardView_content);
        layout_driver_info = (LinearLayout) findViewById(R.id.layout_driver_info);
        layout_buttom_blank_space = (LinearLayout) findViewById(R.id.layout_buttom_blank_space);
        custom_service_phone = (TextView) findViewById(R.id.text_custom_service_phone);

        layout_aboard_info = (FrameLayout) findViewById(R.id.layout_aboard_info);
        layout_wait = (LinearLayout) findViewById(R.id.layout_wait);

        layout_goods_num = (LinearLayout) findViewById(R.id.layout_goods_num);
        layout_shouhuo_phone_number = (LinearLayout) findViewById(R.id.layout_shouhuo_phone_number);
        text_shouhuo_phone_number = (TextView) findViewById(R.id.text_shouhuo_phone_number);
        text_evaluate = (TextView) findViewById(R.id.text_evaluate);
        text_travel_price = (TextView) findViewById(R.id.text_travel_price);
        view_line = findViewById(R.id.view_line);
        view_line1 = findViewById(R.id.view_line1);
        btn_waitcar_cancel = (Button) findViewById(R.id.btn_waitcar_cancel);
        btn_waitcar_confirm = (Button) findViewById(R.id.btn_waitcar_confirm);
        text_details_title = (TextView) findViewById(R.id.text_details_title);
        text_details_info = (TextView) findViewById(R.id.text_details_info);


        text_start_name = (TextView) findViewById(R.id.text_start_name);
        text_end_name = (TextView) findViewById(R.id.text_end_name);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_my_phonenum = (TextView) findViewById(R.id.text_my_phonenum);
        text_goods_names = (TextView) findViewById(R.id.text_goods_names);
        text_car_type = (TextView) findViewById(R.id.text_car_type);
        text_coupon = (TextView) findViewById(R.id.text_coupon);
        text_remarks = (TextView) findViewById(R.id.text_remarks);

        text_div_name = (TextView) findViewById(R.id.text_div_name);
        text_car_color = (TextView) findViewById(R.id.text_car_color);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);


        btn_again_confirm = (Button) findViewById(R.id.btn_again_confirm);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        img_call_phone = (ImageView) findViewById(R.id.img_call_phone);
        img_icon_change1 = (ImageView) findViewById(R.id.img_icon_change1);
        img_icon_change2 = (ImageView) findViewById(R.id.img_icon_change2);
        img_icon_change3 = (ImageView) findViewById(R.id.img_icon_change3);
        image_passenger_driver = (ImageView) findViewById(R.id.image_passenger_driver);
        // Default button texts. initDatas overwrites them for each order status once the order
        // arrives.
        btn_cancel.setText("取消下单");
        btn_again_confirm.setText("预约新订单");

        img_animation = (ImageView) findViewById(R.id.img_animation);

        img_myLocation = (ImageView) findViewById(R.id.img_myLocation);
        img_myLocations = (ImageView) findViewById(R.id.img_myLocations);
        img_order_status = (ImageView) findViewById(R.id.img_order_status);
        /**
         * 行程中数据显示与等车中数据分开显示
         */
        layout_aboard_info.setVisibility(View.VISIBLE);
        // The trip layout is shown and the waiting layout hidden by default. initDatas repeats
        // this for a loaded order.
        layout_wait.setVisibility(View.GONE);

    }

    /**
     * 初始化界面
     */

    private void initDatas(OrderDetailBean4 orderDetailBean, double LoLgt, double LoLtt) {
        // Called once per order load, with the driver's position or with 0.0 and 0.0 when none is
        // known. It hides the no-network layout, copies the four order coordinates into fields,
        // chooses a layout by orderSt, and fills the contact rows by orderType.
        layout_no_network.setVisibility(View.GONE);
        layout_top_info.setVisibility(View.VISIBLE);
        layout_trip_info.setVisibility(View.VISIBLE);
        // The pickup coordinates saved here are reused as the route end for every later
        // driver-location update in initListener.
        fromLoLgt = orderDetailBean.getAddrInfo().getFromLoLgt();
        fromLoLtt = orderDetailBean.getAddrInfo().getFromLoLtt();
        toLoLgt = orderDetailBean.getAddrInfo().getToLoLgt();
        toLoLtt = orderDetailBean.getAddrInfo().getToLoLtt();
        if (orderDetailBean != null) {
            layout_aboard_info.setVisibility(View.VISIBLE);
            layout_wait.setVisibility(View.GONE);
            /**
             * 设置地点名字
             */
            text_start_name.setText(orderDetailBean.getAddrInfo().getFromAddr());
            text_end_name.setText(orderDetailBean.getAddrInfo().getToAddr());
            /**
             * 设置出行时间
             */
            text_start_time.setText(orderDetailBean.getTravelTime());
            /**
             * 设置出行备注
             */
            text_remarks.setText(orderDetailBean.getRemark());
            /**
             * 获取优惠券
             */
            if (orderDetailBean.getCouponDetail().getCouponType() != null) {
                // For COUPT001, the face amount is shown as a money discount. For example, a face
                // amount of "5" reads "优惠5元". Without a coupon type, the plain "优惠券" label is
                // shown.
                if (orderDetailBean.getCouponDetail().getCouponType().equals("COUPT001")) {

                    text_coupon.setText("优惠" + orderDetailBean.getCouponDetail().getFaceAmt() + "元");
                } else if (orderDetailBean.getCouponDetail().getCouponType().equals("COUPT002")) {
                    // split takes a regular expression, so the dot is escaped. Only the part
                    // before the dot is shown: a face amount of "8.5" splits into "8" and "5", and
                    // the text reads "优惠8折".
                    String strs [] = orderDetailBean.getCouponDetail().getFaceAmt().split("\\.");
                    text_coupon.setText("优惠" + strs[0] + "折");

                }
            } else {
                text_coupon.setText("优惠券");
            }
            // For ORS00001 there is no driver yet. The map shows pickup to destination, and TAB is
            // set to 1 so the route search shows its progress dialog and fits the camera.
            if (orderDetailBean.getOrderSt().equals("ORS00001")) { //订单状态--预约中
                initMapView(fromLoLgt, fromLoLtt, toLoLgt, toLoLtt, false, true);
                TAB = 1;
                searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                view_line.setVisibility(View.GONE);
                btn_again_confirm.setVisibility(View.GONE);
                text_travel_price.setText("支付 ¥" + orderDetailBean.getPayAmt());

                text_details_title.setText(R.string.text_details_title0);
                text_details_info.setText(R.string.text_details_info0);
                img_order_status.setBackgroundResource(R.mipmap.an_car_awaiting);
                text_div_name.setText("客服咨询");
                text_car_color.setText("如有疑问请咨询客服");

                PhoneNumUtils.getCallPhone(context, img_call_phone, CUSTOM_SERVICE);
                // Both buttons get width 0 and weight 2.0, so they split the row equally.
                // btn_again_confirm is hidden in this branch, leaving just cancel and confirm.
                LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                btn_cancel.setLayoutParams(ll_again_confirm);
                LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                btn_confirm.setLayoutParams(ll_btn_confirm);
                btn_confirm.setText("再次预约");
                btn_confirm.setTextColor(Color.parseColor("#ffffff"));
                btn_confirm.setBackgroundColor(Color.parseColor("#323a45"));
                btn_cancel.setText("取消下单");
                // Cancelling here goes through getCancelOrder, which on success only restyles the
                // cancel button and the status texts.
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCancelOrder(orderDetailBean.getOrderCd());
                    }
                });
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.dismiss();

                // Stops any DriverLocService still running from an earlier state of this order,
                // since there is no driver to track yet.
                if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                    stopService(intentServices);
                }
            } else if (orderDetailBean.getOrderSt().equals("ORS00002")) {  //取消订单
                // For a cancelled order, PAYS0001 shows the plain cancelled state. Any other pay
                // status falls through to the refund checks below.
                if (orderDetailBean.getPaySt().equals("PAYS0001")) { //未支付
                    if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                        stopService(intentServices);
                    }
                    initMapView(fromLoLgt, fromLoLtt, toLoLgt, toLoLtt, false, true);
                    searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                    view_line.setVisibility(View.GONE);
                    btn_again_confirm.setVisibility(View.GONE);
                    text_details_title.setText(R.string.text_details_title4);
                    text_details_info.setText(R.string.text_details_info4);
                    img_order_status.setBackgroundResource(R.mipmap.an_list_cancel);
                    text_div_name.setText("客服咨询");
                    text_car_color.setText("如有疑问请咨询客服");

                    PhoneNumUtils.getCallPhone(context, img_call_phone, CUSTOM_SERVICE);
                    /**
                     *修改Button效果
                     */
                    LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                    btn_cancel.setLayoutParams(ll_again_confirm);
                    LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                    btn_confirm.setLayoutParams(ll_btn_confirm);


                    // setEnabled(false) and setClickable(false) turn the button into a label. This
                    // also blocks any listener left on it from an earlier refresh.
                    btn_cancel.setText("已取消");
                    btn_cancel.setTextColor(Color.parseColor("#ffffff"));
                    btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                    btn_cancel.setEnabled(false);
                    btn_cancel.setClickable(false);

                    btn_confirm.setText("再次预约");
                    btn_confirm.setTextColor(Color.parseColor("#ffffff"));
                    btn_confirm.setBackgroundColor(Color.parseColor("#323a45"));
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else {
                    // With a refund type present, the confirm button becomes a disabled label
                    // whose text comes from refundType and refundSt. When refundSt is null, the
                    // title and status icon keep whatever an earlier state set.
                    if (orderDetailBean.getRefundType() != null) {
                        initMapView(fromLoLgt, fromLoLtt, toLoLgt, toLoLtt, false, true);
                        view_line.setVisibility(View.GONE);
                        btn_again_confirm.setVisibility(View.GONE);
                        LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        btn_cancel.setLayoutParams(ll_again_confirm);
                        LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        btn_confirm.setLayoutParams(ll_btn_confirm);


                        btn_cancel.setText("预约新订单");
                        btn_cancel.setTextColor(Color.parseColor("#ffffff"));
                        btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner3));
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });


                        text_div_name.setText("客服咨询");
                        text_car_color.setText("如有疑问请咨询客服");

                        PhoneNumUtils.getCallPhone(context, img_call_phone, CUSTOM_SERVICE);

                        btn_confirm.setTextColor(Color.parseColor("#ffffff"));
                        btn_confirm.setBackgroundColor(Color.parseColor("#323a45"));
                        btn_confirm.setEnabled(false);
                        btn_confirm.setClickable(false);

                        if (orderDetailBean.getRefundSt() != null) {
                            // PAYT0003 is checked first, so it shows the refunded texts whatever
                            // refundSt holds. A refundSt of "1" shows the loading icon with "已取消",
                            // and any other value falls back to the refunded texts.
                            if (orderDetailBean.getRefundType().equals("PAYT0003")) {
                                text_details_title.setText(R.string.text_details_title5);
                                text_details_info.setText(R.string.text_details_info6);
                                img_order_status.setBackgroundResource(R.mipmap.an_list_done);
                                btn_confirm.setText("已退款");
                            } else if ("1".equals(orderDetailBean.getRefundSt())) {
                                text_details_title.setText(R.string.text_details_title6);
                                text_details_info.setText(R.string.text_details_info7);
                                img_order_status.setBackgroundResource(R.mipmap.an_list_loading);
                                btn_confirm.setText("已取消");
                            } else {
                                text_details_title.setText(R.string.text_details_title5);
                                text_details_info.setText(R.string.text_details_info6);
                                img_order_status.setBackgroundResource(R.mipmap.an_list_done);
                                btn_confirm.setText("已退款");
                            }

                        }
                    } else {
                        // No refund type: the order is shown as cancelled, and the cancel button
                        // is repurposed to book a new order.
                        view_line.setVisibility(View.GONE);
                        btn_again_confirm.setVisibility(View.GONE);
                        text_details_title.setText(R.string.text_details_title4);
                        text_details_info.setText(R.string.text_details_info4);
                        img_order_status.setBackgroundResource(R.mipmap.an_list_cancel);

                        LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        btn_cancel.setLayoutParams(ll_again_confirm);
                        LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        btn_confirm.setLayoutParams(ll_btn_confirm);

                        btn_cancel.setText("再次预约");
                        btn_cancel.setTextColor(Color.parseColor("#ffffff"));
                        btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner3));
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });


                        text_div_name.setText("客服咨询");
                        text_car_color.setText("如有疑问请咨询客服");

                        PhoneNumUtils.getCallPhone(context, img_call_phone, CUSTOM_SERVICE);


                        btn_confirm.setText("已取消");
                        btn_confirm.setTextColor(Color.parseColor("#323a45"));
                        btn_confirm.setBackgroundColor(Color.parseColor("#ffffff"));
                        btn_confirm.setEnabled(false);
                        btn_confirm.setClickable(false);


                    }
                }
                dialog.dismiss();
            } else if (orderDetailBean.getOrderSt().equals("ORS00003")) {       //已接单
                // The driver id is written to preferences before DriverLocService is started.
                // Position updates come back through the DrvloChangedListener set in initListener.
                String drvId = orderDetailBean.getDrvId();
                sharedPreferencesUtil.setValue("drvId", drvId);
                startService(intentServices);

                // The doubles are compared through their string form, where 0.0 + "" gives "0.0".
                // Example: a driver at 118.1 and 24.5 gives "118.1", so the map shows driver to
                // pickup with TAB 2. The 0.0 values passed when no position is known fall back to
                // pickup to destination with TAB 1.
                String loLgts = LoLgt + "";
                String loLtts = LoLtt + "";
                if (loLgts.equals("0.0") || loLtts.equals("0.0")) {
                    initMapView(fromLoLgt, fromLoLtt, toLoLgt, toLoLtt, false, true);
                    TAB = 1;
                } else {
                    initMapView(LoLgt, LoLtt, fromLoLgt, fromLoLtt, false, true);
                    TAB = 2;
                }

                searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                view_line.setVisibility(View.VISIBLE);
                btn_again_confirm.setVisibility(View.VISIBLE);


                text_travel_price.setVisibility(View.GONE);

                // Weights 1, 1 and 2 give cancel and book-again a quarter of the row each, and
                // confirm the remaining half.
                LinearLayout.LayoutParams ll_btn_cancel = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                btn_cancel.setLayoutParams(ll_btn_cancel);
                LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                btn_again_confirm.setLayoutParams(ll_again_confirm);
                LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                btn_confirm.setLayoutParams(ll_btn_confirm);
                btn_confirm.setBackgroundResource(R.drawable.shape_btn_confirm);

                if (orderDetailBean.getPaySt() != null) {
                    text_details_title.setText(R.string.text_details_title1);
                    text_details_info.setText(R.string.text_details_info1);
                    img_order_status.setBackgroundResource(R.mipmap.an_car_running);
                    image_passenger_driver.setBackgroundResource(R.mipmap.ic_map_service);
                    // Only the first character of the driver name is shown, followed by "师傅". This
                    // needs a non-empty name.
                    String DrvName = orderDetailBean.getDrvName().substring(0, 1);
                    text_div_name.setText(DrvName + "师傅");
                    text_car_color.setText(orderDetailBean.getCarNo() + " " + orderDetailBean.getColor());
                    if (orderDetailBean.getPaySt().equals("PAYS0001")) { //未支付
                        // Cancelling after acceptance first stops the driver-location service.
                        // getCancelOrder2 then rebuilds the card into the customer-service layout
                        // when the server confirms.
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                                    stopService(intentServices);
                                }
                                getCancelOrder2(orderDetailBean.getOrderCd());
                            }
                        });
                        btn_again_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        payAmt = orderDetailBean.getPayAmt();
                        btn_confirm.setText("支付 ¥" + payAmt);
                        // In this branch the call button opens the dialer with the driver's phone
                        // number directly, rather than going through PhoneNumUtils.
                        img_call_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 拨打司机电话
                                 */
                                Uri uri = Uri.parse("tel:" + orderDetailBean.getDrvPhone());
                                Intent it = new Intent();
                                it.setAction(Intent.ACTION_DIAL);
                                it.setData(uri);
                                startActivity(it);
                            }
                        });

                        // Paying starts with the wallet balance lookup. The pay-method dialog
                        // opens only if that request succeeds.
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 获取钱包余额
                                 */
                                getWalletBalance(memberId);
                            }
                        });
                    } else if (orderDetailBean.getPaySt().equals("PAYS0002")) {

                        // For PAYS0002, cancel and book-again stay active, but confirm becomes the
                        // disabled "已支付" label.
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                                    stopService(intentServices);
                                }
                                getCancelOrder2(orderDetailBean.getOrderCd());
                            }
                        });
                        btn_again_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        btn_confirm.setText("已支付");
                        btn_confirm.setTextColor(context.getResources().getColor(R.color.black));
                        btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_finish));
                        btn_confirm.setEnabled(false);
                        btn_confirm.setClickable(false);
                    }
                }
                dialog.dismiss();
            } else if (orderDetailBean.getOrderSt().equals("ORS00004")) {
                // For ORS00004, cancel is hidden and driver tracking stops. The map shows pickup
                // to destination, and the card keeps the driver's name, plate and phone.
                view_line.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                /**
                 * 关闭后台获取司机位置信息的service
                 */
                if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                    stopService(intentServices);
                }

                /**
                 * 隐藏单价文字显示状态
                 */
                text_travel_price.setVisibility(View.GONE);

                text_details_title.setText(R.string.text_details_title2);
                text_details_info.setText(R.string.text_details_info2);
                img_order_status.setBackgroundResource(R.mipmap.an_car_running);

                String DrvName = orderDetailBean.getDrvName().substring(0, 1);
                text_div_name.setText(DrvName + "师傅");
                text_car_color.setText(orderDetailBean.getCarNo() + " " + orderDetailBean.getColor());

                LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                btn_again_confirm.setLayoutParams(ll_again_confirm);
                LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                btn_confirm.setLayoutParams(ll_btn_confirm);

                initMapView(fromLoLgt, fromLoLtt, toLoLgt, toLoLtt, false, true);
                TAB = 1;
                searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                btn_again_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

                PhoneNumUtils.getCallPhone(context, img_call_phone, orderDetailBean.getDrvPhone());

                // Any pay status other than PAYS0001 is shown as paid here.
                if (orderDetailBean.getPaySt().equals("PAYS0001")) { //未支付
                    payAmt = orderDetailBean.getPayAmt();
                    btn_confirm.setText("支付 ¥" + payAmt);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 获取钱包余额
                             */
                            getWalletBalance(memberId);
                        }
                    });

                } else {
                    btn_confirm.setText("已支付");
                    btn_confirm.setTextColor(context.getResources().getColor(R.color.black));
                    btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_finish));
                    btn_confirm.setEnabled(false);
                    btn_confirm.setClickable(false);
                }
                dialog.dismiss();
            } else if (orderDetailBean.getOrderSt().equals("ORS00005")) {   //已完成
                /**
                 * 关闭后台获取司机位置信息的service
                 */
                if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                    stopService(intentServices);
                }
                // The map is cleared, then initMapView is called with isTag false, which draws the
                // dashed straight line between pickup and destination. No route search follows, so
                // onDriveRouteSearched does not clear that line again.
                aMap.clear();
                initMapView(fromLoLgt, fromLoLtt, toLoLgt, toLoLtt, false, false);
                TAB = 1;


                text_travel_price.setVisibility(View.GONE);
                text_details_title.setText(R.string.text_details_title3);
                text_details_info.setText(R.string.text_details_info3);
                img_order_status.setBackgroundResource(R.mipmap.an_car_finished);

                String DrvName = orderDetailBean.getDrvName().substring(0, 1);
                text_div_name.setText(DrvName + "师傅");
                text_car_color.setText(orderDetailBean.getCarNo() + " " + orderDetailBean.getColor());

                PhoneNumUtils.getCallPhone(context, img_call_phone, orderDetailBean.getDrvPhone());

                // For an unpaid completed order, cancel is hidden, and book-again and pay share
                // the row equally.
                if (orderDetailBean.getPaySt().equals("PAYS0001")) { //未支付
                    view_line.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);


                    LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                    btn_again_confirm.setLayoutParams(ll_again_confirm);
                    LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                    btn_confirm.setLayoutParams(ll_btn_confirm);

                    btn_again_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                    payAmt = orderDetailBean.getPayAmt();
                    btn_confirm.setText("支付 ¥" + payAmt);
                    btn_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**
                             * 获取钱包余额
                             */
                            getWalletBalance(memberId);
                        }
                    });
                } else {
                    // For a paid completed order, only the evaluate text and a greyed confirm
                    // button remain. The button has weight 1.0, the only weight left in the row.
                    view_line.setVisibility(View.GONE);
                    view_line1.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_again_confirm.setVisibility(View.GONE);
                    text_evaluate.setVisibility(View.VISIBLE);

                    btn_confirm.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    btn_confirm.setLayoutParams(ll_btn_confirm);
                    text_evaluate.setText("去评价");
                    btn_confirm.setText("支付 ¥" + orderDetailBean.getPayAmt());
                    btn_confirm.setTextColor(context.getResources().getColor(R.color.gray));
                    btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_finish1));
                    Log.i(TAG, "getEvaluateId: " + orderDetailBean.getEvaluateId());
                    // A non-null evaluateId leaves the button disabled and shows "已评价". Otherwise
                    // the button opens CommentAcitivity with orderCd and memberId, and
                    // CommentSuccessBroadcastReceiver disables it when the comment_success
                    // broadcast arrives.
                    if (orderDetailBean.getEvaluateId() != null) {
                        text_evaluate.setText("已评价");
                        btn_confirm.setEnabled(false);
                        btn_confirm.setClickable(false);
                    } else {
                        btn_confirm.setEnabled(true);
                        btn_confirm.setClickable(true);
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, CommentAcitivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderCd", orderCd);
                                bundle.putSerializable("memberId", sharedPreferencesUtil.getValue("memberId", "memberId"));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                    }
                }
            }
            // Dismisses the dialog once more after the status branches, which also covers statuses
            // that match none of them.
            dialog.dismiss();

            // The contact rows depend on orderType. Each of the four handled types reads
            // contactsList index 0, so the list must not be empty for them.
            if (orderDetailBean.getOrderType().equals("ORT00001")) {
                text_my_phonenum.setText(orderDetailBean.getContactsList().get(0).getPhone());
                layout_goods_num.setVisibility(View.GONE);
                layout_shouhuo_phone_number.setVisibility(View.GONE);
                text_car_type.setText("小孩:" + orderDetailBean.getChildNumber() + "人,大人:" + orderDetailBean.getAdultNumber() + "人");

            } else if (orderDetailBean.getOrderType().equals("ORT00002")) {
                text_my_phonenum.setText(orderDetailBean.getContactsList().get(0).getPhone());
                layout_goods_num.setVisibility(View.GONE);
                layout_shouhuo_phone_number.setVisibility(View.GONE);
                img_icon_change2.setBackgroundResource(R.mipmap.ic_map_particulars_car);
                if (orderDetailBean.getUseCar().equals("USECAR01")) {
                    text_car_type.setText("5座包车");
                } else if (orderDetailBean.getUseCar().equals("USECAR02")) {
                    text_car_type.setText("7座包车");
                }

            } else if (orderDetailBean.getOrderType().equals("ORT00003")) {
                // ORT00003 repurposes the rows: goods name and count go on top, contact 1 with
                // name goes in the recipient row, and contact 0's phone goes in the car-type row.
                // This type therefore needs at least two contacts.
                img_icon_change1.setBackgroundResource(R.mipmap.ic_home_message_item_name);
                img_icon_change3.setBackgroundResource(R.mipmap.ic_home_message_recipients);
                text_my_phonenum.setText("名称: " + orderDetailBean.getGoodsName());
                text_goods_names.setText("数量: " + orderDetailBean.getGoodsCount() + "(件/个/只)");
                text_shouhuo_phone_number.setText(orderDetailBean.getContactsList().get(1).getPhone() + "(" + orderDetailBean.getContactsList().get(1).getName() + ")");
                text_car_type.setText(orderDetailBean.getContactsList().get(0).getPhone());
                img_icon_change2.setBackgroundResource(R.mipmap.ic_home_message_sender);

            } else if (orderDetailBean.getOrderType().equals("ORT00004")) {
                // ORT00004 shows contact 0's phone with the name, and only the adult count.
                text_my_phonenum.setText(orderDetailBean.getContactsList().get(0).getPhone() + "(" + orderDetailBean.getContactsList().get(0).getName() + ")");
                layout_goods_num.setVisibility(View.GONE);
                layout_shouhuo_phone_number.setVisibility(View.GONE);
                text_car_type.setText("上车人数:" + orderDetailBean.getAdultNumber() + "人");
            }
        }
    }


    /**
     * 获取司机位置
     *
     * @param drvId
     */

    public void getDriverLoc(final String drvId) {

        // Every outcome ends in initDatas: with the server position on success, otherwise with 0.0
        // and 0.0. The page is therefore drawn even when the driver position cannot be read.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/passengerApi/getDrvLocation.htm", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);//判断返回true或false
                    String success = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    Log.i(TAG, "StringRequest:  " + obj);
                    if ("1".equals(msgType) && "true".equals(success)) {
                        new JSONObject(obj);
                        JSONObject object = new JSONObject(obj);
                        // getDouble throws JSONException when a key is missing or not numeric.
                        // That lands in the catch below, and the page is drawn with no driver
                        // position.
                        Double lo_ltt = object.getDouble("LO_LTT");
                        Double lo_lgt = object.getDouble("LO_LGT");
                        object.getString("DRV_ID");
                        initDatas(orderDetailBean, lo_lgt, lo_ltt);
                    } else {
                        dialog.dismiss();
                        initDatas(orderDetailBean, 0.0, 0.0);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    initDatas(orderDetailBean, 0.0, 0.0);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
                dialog.dismiss();
                initDatas(orderDetailBean, 0.0, 0.0);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("drvId", drvId);
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };

        // The timeout is 5000 ms with one retry. Volley grows the timeout by timeout × multiplier,
        // so the retry waits 5000 + 5000 × 1.0 = 10000 ms. The same policy is used by every
        // request in this class.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * 获取钱包余额
     */
    public void getWalletBalance(final String memberId) {

        // On success the balance is handed to showMyDialog. On a failed flag, bad JSON or a
        // network error, only a log line is written and the user sees no dialog.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/passengerApi/getBalanceByMemberId.htm", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String success = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    Log.i(TAG, "StringRequest:  " + obj);
                    if ("1".equals(msgType) && "true".equals(success)) {
                        JSONObject jsonObject = new JSONObject(obj);
                        // optDouble returns NaN when "balance" is absent. NaN compares false
                        // against payAmt, so showMyDialog then preselects the WeChat row.
                        double wall_balance = jsonObject.optDouble("balance");
                        showMyDialog(wall_balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", memberId);
                Log.i(TAG, "getHttp: " + map);
                return map;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(request);

    }

    /**
     * 支付Dialog弹窗
     */
    private void showMyDialog(final double wallbalance) {
        // The order of the added items fixes the indexes used by TAGS: 0 is the wallet and 1 is
        // WeChat.
        sList = new ArrayList<>();
        sList.add("钱包支付");
        sList.add("微信支付");
        View view = getLayoutInflater().inflate(R.layout.dialog_select_more, null);
        TextView tv_tit = (TextView) view.findViewById(R.id.more_dialog_tit);
        tv_tit.setText("请选择支付方式");
        ListView tv_listView = (ListView) view.findViewById(R.id.dialog_select_listView);
        final Button btn_left = (Button) view.findViewById(R.id.dialog_select_btn_left);
        final Button btn_right = (Button) view.findViewById(R.id.dialog_select_btn_right);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.VISIBLE);
        // A ColorDrawable created without a colour is transparent, so only the inflated layout is
        // visible inside the FullHeightDialog window.
        final Dialog payDialog = new Dialog(this, R.style.FullHeightDialog);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        payDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        payDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        payDialog.show();
        dialogAdapter = new PayTypeAdapter(this, sList, wallbalance);
        tv_listView.setAdapter(dialogAdapter);
        Log.i(TAG, "showMyDialog: 钱包金额:" + wallbalance + " 支付金额:" + payAmt);
        // sList.size() - sList.size() is 0, the wallet row, and sList.size() - 1 is 1, the WeChat
        // row. Example: a balance of 50.0 with payAmt 32.0 preselects the wallet, while a balance
        // of 10.0 preselects WeChat.
        if (wallbalance >= payAmt) {//钱包余额不少于订单金额,则默认钱包支付
            dialogAdapter.setChecked(sList.size() - sList.size(), true);
            TAGS = sList.size() - sList.size();
        } else {//如果不足,默认微信支付
            dialogAdapter.setChecked(sList.size() - 1, true);
            TAGS = sList.size() - 1;
        }
        tv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialogAdapter.setChecked(position, true);
                dialogAdapter.notifyDataSetChanged();

                strDialog = sList.get(position);
                TAGS = position;

                // Choosing the wallet while payAmt exceeds the balance disables the pay button,
                // and choosing any other row re-enables it. Example: balance 10.0, payAmt 32.0,
                // position 0 gives a disabled button.
                if (payAmt > wallbalance && position == 0) {
                    btn_right.setEnabled(false);
                    btn_right.setClickable(false);
                } else {
                    btn_right.setEnabled(true);
                    btn_right.setClickable(true);
                }
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TAGS is also set by the preselection above, so confirming without touching the
                // list uses the preselected method.
                if (TAGS == 0) {
                    /**
                     * 钱包支付
                     */
                    getWalletPay(orderDetailBean);
                    payDialog.dismiss();
                } else {
                    /**
                     * 微信支付
                     */
                    if (!api.isWXAppInstalled()) {
                        // When the WeChat app is not installed, the loading dialog opens and
                        // closes at once, and no payment request is sent.
                        dialog = CustomProgress.show(OrderDetailsActivity.this, "加载中...", false, null);
                        dialog.dismiss();
                    } else {
                        // This new loading dialog replaces the dialog field. It is dismissed by
                        // getPay's response or error callback.
                        dialog = CustomProgress.show(OrderDetailsActivity.this, "加载中...", false, null);
                        /**
                         * 微信支付
                         */
                        getPay(orderDetailBean);
                    }
                    payDialog.dismiss();
                }
            }
        });

    }

    /**
     * 监听JPush极光推送的城市改变,用于判断订单是否状态发生改变时进行更新页面
     */

    private void initListener() {
        // Both location buttons share this activity's onClick, which tells them apart by view id.
        img_myLocation.setOnClickListener(this);
        img_myLocations.setOnClickListener(this);
        // The city argument is not used, so any callback from the push receiver reloads the order
        // 1500 ms later. The reload reuses the memberId, orderCd, token and timestamp captured in
        // onCreate.
        JpushReceiver.setJpushChangedListener(new setOnJpushChangedListener() {
            @Override
            public void onCityChanged(String city) {
                Handler myHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        /**
                         * 获取订单详情
                         */
                        getOrderDetail(memberId, orderCd, devId, currentTimeLong);
                        super.handleMessage(msg);
                    }
                };
                myHandler.sendMessageDelayed(new Message(), 1500);
            }
        });

        /**
         * 获取司机位置
         */
        DriverLocService.getDrvloChangedListener(new DrvloChangedListener() {
            @Override
            public void onDrvlocChanged(double lo_ltt, double lo_lgt) {
                // Each driver position is drawn with tag true, so no new start and end markers are
                // added and there is no camera fit. The route is then searched from the driver to
                // the pickup point saved by initDatas, and TAB 2 makes the result replace the
                // route without a progress dialog or zoom.
                initMapView(lo_lgt, lo_ltt, fromLoLgt, fromLoLtt, true, true);
                TAB = 2;
                searchRouteResult(ROUTE_TYPE_DRIVE, 0);
            }
        });
    }

    /**
     * 判断执行那个点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Before the first location fix there is no position to move to.
        if (myLocation == null) {
            return;
        }
        // changeLatLng recentres the camera without changing the zoom. For img_myLocations, the
        // zoom to level 17 follows 700 ms later, so the two animations do not run at the same
        // time.
        CameraUpdate update = CameraUpdateFactory.changeLatLng(myLocation);
        switch (v.getId()) {
            case R.id.img_myLocation:
                aMap.animateCamera(update);
                break;
            case R.id.img_myLocations:
                aMap.animateCamera(update);
                handler.postDelayed(new Runnable() {//先移动中心点,使中心点与地图加载完成的中心点有个过渡
                    @Override
                    public void run() {
                        aMap.animateCamera(CameraUpdateFactory.zoomTo(17));
                    }
                }, 700);
                break;
        }

    }


    /**
     * 初始化AMap对象
     */
    private void initData() {
        // The map and its UiSettings are fetched once. Later calls keep the same instance.
        if (aMap == null) {
            aMap = map_view.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // Because this activity is its own LocationSource, setMyLocationEnabled(true) makes the
        // map call activate, which starts the location updates that arrive in onLocationChanged.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationType(1);

        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        registerListener();

        // mRouteSearch must exist before initDatas calls searchRouteResult. It is created here
        // during onCreate, before any response can be delivered.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        mUiSettings.setZoomControlsEnabled(false);//设置缩放按钮
        mUiSettings.setLogoPosition(0);//设置logo位置
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮zoom
        mUiSettings.setCompassEnabled(false);//隐藏指南针按钮
        mUiSettings.setMyLocationButtonEnabled(false);//隐藏默认的定位按钮
        mUiSettings.setRotateGesturesEnabled(false);//禁止通过手势使地图旋转
        mUiSettings.setTiltGesturesEnabled(false);//禁止通过手势使地图倾斜

        img_animation.setBackgroundResource(R.mipmap.ic_map_particulars_close);
        // While IsTag is true, a click runs fromAnimaition on the card and the location button,
        // shows the open image and refits with zoomAnimater(true). The next click runs
        // toAnimaition and zoomAnimater(false), then sets IsTag back to true.
        layout_animation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsTag) {
                    AnimationUtil.fromAnimaition(layout_start_dot, layout_end_dot, cardView_content);
                    AnimationUtil.fromAnimaition(layout_start_dot, layout_end_dot, img_myLocation);
                    img_animation.setBackgroundResource(R.mipmap.ic_map_particulars_open);
                    zoomAnimater(IsTag);
                    IsTag = false;
                } else {
                    AnimationUtil.toAnimaition(layout_start_dot, layout_end_dot, cardView_content);
                    AnimationUtil.toAnimaition(layout_start_dot, layout_end_dot, img_myLocation);
                    img_animation.setBackgroundResource(R.mipmap.ic_map_particulars_close);
                    zoomAnimater(IsTag);
                    IsTag = true;
                }
            }
        });
        // Installs the custom location icon after the map and listeners are set up.
        setUpLocationStyle();
    }

    /**
     * 设置定位样式
     */
    private void setUpLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        // A zero stroke and a transparent fill hide the accuracy circle around the custom location
        // icon.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);

    }

    /**
     * 注册监听
     */
    private void registerListener() {
        // The map click, info-window click and info-window adapter callbacks are all implemented
        // by this activity, each with an empty body or a null result.
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 添加起终点marker、当前位置marker并调整地图视野
     *
     * @param fromLoLgt1
     * @param fromLoLtt1 数据的位置
     * @param ToLoLgt2
     * @param ToLoLtt2
     * @param tag        地图刷新重用
     * @param isTag      锚点重用
     */
    private void initMapView(double fromLoLgt1, double fromLoLtt1, double ToLoLgt2, double ToLoLtt2, boolean tag, boolean isTag) {
        // LatLonPoint takes latitude first, so the ...Ltt argument goes first and the ...Lgt
        // argument second. The same order is used for LatLng in the polyline below.
        mStartPoint = new LatLonPoint(fromLoLtt1, fromLoLgt1);
        mEndPoint = new LatLonPoint(ToLoLtt2, ToLoLgt2);

        // With tag false, the first draw for a status, start and end markers are added and the
        // camera is fitted at the end. Driver updates pass tag true and only refresh the points
        // and the bounds.
        if (tag == false) {
            marker0 = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(AMapUtil.convertToLatLng(mStartPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_address_departure)));  //起点图标
            marker1 = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(AMapUtil.convertToLatLng(mEndPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_home_address_destination))); //终点图标
        }


        // Only the completed-order branch passes isTag false. That state alone gets the dashed
        // grey line of width 10 instead of a searched route.
        if (isTag == false) {
            polyline = aMap.addPolyline((new PolylineOptions()).add(new LatLng(fromLoLtt1, fromLoLgt1), new LatLng(ToLoLtt2, ToLoLgt2)).width(10).setDottedLine(true).color(Color.argb(255, 50, 50, 50)));
        }


        /**
         * 从sp获取当前定位信息经纬度
         */
        String Latitudes = sharedPreferencesUtil.getValue("location_Latitude", "location_Latitude");
        String Longitudes = sharedPreferencesUtil.getValue("location_Longitude", "location_Longitude");

        // The key is passed as the default value, so each stored string equals its own key until a
        // location has been saved. After onLocationChanged has stored a position, the strings are
        // parsed and a current-position marker is added.
        if (!Latitudes.equals("location_Latitude") || !Longitudes.equals("location_Longitude")) {
            Double latitude = Double.parseDouble(Latitudes);
            Double longitude = Double.parseDouble(Longitudes);
            mlocationPoint = new LatLonPoint(latitude, longitude);
            marker2 = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(AMapUtil.convertToLatLng(mlocationPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_dingding_03)));  //当前位置
        }


        // The bounds cover start, end and, when a location is stored, the current position. The
        // builder stays in a field so zoomAnimater can refit the same area later.
        boundsBuilder = new LatLngBounds.Builder();
        ArrayList<Marker> markers = new ArrayList<>();
        markers.add(marker0);
        markers.add(marker1);
        //如果当前定位信息经纬度存在,则将当前定位信息的marker也添加到集合中,实现缩放到合适位置根据markers的位置
        if (!Latitudes.equals("location_Latitude") || !Longitudes.equals("location_Longitude")) {
            markers.add(marker2);
        }

        //循环添加
        for (int i = 0; i < markers.size(); i++) {
            boundsBuilder.include(markers.get(i).getPosition());
        }

        if (tag == false) {
            // The value 500 is the padding, in pixels, kept around the bounds when the camera is
            // fitted.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 500));

        }

    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Nothing is searched until initMapView has set mStartPoint.
        if (mStartPoint == null) {
            ToastUtil.show(context, "起点未设置");
        } else {
            if (mEndPoint == null) {
                ToastUtil.show(context, "终点未设置");
            }
            // Driver-position refreshes (TAB 2) skip the blocking progress dialog, so frequent
            // updates do not interrupt the screen.
            if (TAB != 2) {
                showProgressDialog();
            }

            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
                // mode selects the driving strategy, and every caller in this class passes 0.
                // There are no waypoints, avoid areas or avoid roads.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                        null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路

                // The result arrives asynchronously in onDriveRouteSearched. The values of TAB,
                // mStartPoint and mEndPoint at that moment decide how it is drawn.
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // A single ProgressDialog is reused across searches. dissmissProgressDialog closes it when
        // the route result arrives.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(false);
        progDialog.setMessage("正在搜索...");
        progDialog.show();
    }

    /**
     * toolbar点击事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.toolbar_right:
                // The list stays null when the order has not loaded yet, and the null is passed as
                // the extra. Its seven entries are string forms of the amounts, in the order of
                // the getters below.
                ArrayList<String> info = null;
                if (orderDetailBean != null) {
                    info = new ArrayList<>();
                    info.add("" + orderDetailBean.getPayAmt());
                    info.add("" + orderDetailBean.getProductAmount());
                    info.add("" + orderDetailBean.getAddPrice());
                    info.add("" + orderDetailBean.getBagFee());
                    info.add("" + orderDetailBean.getServiceFee());
                    info.add("" + orderDetailBean.getDiscountAmt());
                    info.add("" + orderDetailBean.getCampaignAmt());
                }
                Intent intent = new Intent(OrderDetailsActivity.this, ConsumeDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.putStringArrayListExtra("infoList", info);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * toolbar菜单
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_orderdetails, menu);
        return true;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    /**
     * 路线规划
     *
     * @param result
     * @param errorCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (TAB != 2) {
            dissmissProgressDialog();
        }
        // clear removes every overlay, including the markers added by initMapView. The
        // current-position marker is therefore added again below, and the route overlay supplies
        // its own start and end icons.
        aMap.clear();//清除地图上的所有覆盖物


        /**
         * 从sp获取当前定位信息经纬度
         */
        String Latitudes = sharedPreferencesUtil.getValue("location_Latitude", "location_Latitude");
        String Longitudes = sharedPreferencesUtil.getValue("location_Longitude", "location_Longitude");

        if (!Latitudes.equals("location_Latitude") || !Longitudes.equals("location_Longitude")) {
            Double latitude = Double.parseDouble(Latitudes);
            Double longitude = Double.parseDouble(Longitudes);
            mlocationPoint = new LatLonPoint(latitude, longitude);
            marker2 = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(AMapUtil.convertToLatLng(mlocationPoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_dingding_03)));  //当前位置

        }

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // Only the first returned path is drawn. An empty path list leaves the map showing
            // just the current-position marker.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0); //如果路径下获取的路径长度大于0,则获取路径
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            context, aMap, drivePath, mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);


                    /**
                     * 绘制起点终点图标
                     */
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.setRouteWidth(20);
                    drivingRouteOverlay.removeFromMap();
                    // With TAB 2 the start is drawn as a car and the end as the pickup icon.
                    // Otherwise the pickup and destination icons are used.
                    drivingRouteOverlay.setStartBitmapDescriptor(TAB == 2 ? R.mipmap.ic_drive_car : R.mipmap.ic_home_address_departure);  //出发点
                    drivingRouteOverlay.setEndBitmapDescriptor(TAB == 2 ? R.mipmap.ic_home_address_departure : R.mipmap.ic_home_address_destination); //目的地
                    drivingRouteOverlay.addToMap();

                    // The camera is fitted only for pickup-to-destination routes, so repeated
                    // driver refreshes leave the user's current view alone.
                    if (TAB != 2) {
                        drivingRouteOverlay.zoomToSpan();//将地图移动至能显示路线/线的区域
                    }
                } else if (result != null
                        && result.getPaths() == null) {
                    ToastUtil.show(context, R.string.no_result);
                }
            } else {
                ToastUtil.show(context, R.string.no_result);
            }
        } else {
            AMapToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int j) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int j) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to keep its rendering in step with the
        // activity.
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {


    }

    /**
     * 地图zoom变换
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (null != aMap) {
            // A click on any of the three tracked markers zooms to level 17 after 500 ms.
            // Returning false leaves the map's default marker handling in place.
            if (marker.equals(marker0)) {
                addChooseMarker();
            } else if (marker.equals(marker1)) {
                addChooseMarker();
            } else if (marker.equals(marker2)) {
                addChooseMarker();
            }
        }
        return false;
    }

    /**
     * 地图移动方法
     *
     * @param update
     * @param callback
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates the camera over 1000 ms. The callback may be null, as in moveAmap.
        aMap.animateCamera(update, 1000, callback);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 激活定位
     *
     * @param listener
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is kept so onLocationChanged can forward each result to draw the
        // location dot. Updates are requested from the "lbs" provider and delivered to this
        // activity.
        this.listener = listener;
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.requestLocationData("lbs", -1, 100, this);
    }

    /**
     * 延时0.5秒按marker范围缩放地图
     */
    int zoomScale = 0;

    /**
     * Runs 500 ms after the panel toggle. true refits the bounds with 100 px padding. false uses
     * 300 px and has moveAmap scroll 500 ms later, about 1000 ms after the click.
     */
    private void zoomAnimater(final boolean isTag) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isTag) {
                    zoomScale = 100;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), zoomScale));
                } else {
                    zoomScale = 300;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), zoomScale));
                    moveAmap();

                }
            }
        }, 500);
    }

    /**
     * 延时0.5秒移动地图中心点
     */
    private void moveAmap() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // scrollBy(0, 200) shifts the camera 200 pixels along the vertical axis without
                // changing the zoom.
                changeCamera(CameraUpdateFactory.scrollBy(0, 200), null);
            }
        }, 500);

    }

    /**
     * 选中单marker地图zoom缩放
     */
    private void addChooseMarker() {
        // Zooms to level 17 after 500 ms, keeping the current centre.
        CameraUpdate update = CameraUpdateFactory.zoomTo(17);  //自己设置缩放比例
        final CameraUpdate finalUpdate = update;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.animateCamera(finalUpdate);
            }
        }, 500);
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the proxy. The field is then nulled so the next activate creates a
        // fresh one.
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(this);
            mLocationManagerProxy.destroy();
        }
        mLocationManagerProxy = null;
    }

    /**
     * 定位成功后回调函数
     *
     * @param amapLocation
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 from getAMapException marks a successful location result. Other
        // results are not stored or forwarded.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            double lat = amapLocation.getLatitude();
            double lng = amapLocation.getLongitude();
            float tAccuracy = amapLocation.getAccuracy();//获取Accuracy精度信息
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
            Date date = new Date(amapLocation.getTime());
            df.format(date);
            String address = amapLocation.getAddress();
            String country = amapLocation.getCountry();
            String province = amapLocation.getProvince();
            String city = amapLocation.getCity();
            String district = amapLocation.getDistrict();
            String street = amapLocation.getStreet();
            String cityCode = amapLocation.getCityCode();
            String adCode = amapLocation.getAdCode();
            /**
             * 将经度和纬度分别存入sp中
             */
            sharedPreferencesUtil.setValue("location_Latitude", amapLocation.getLatitude());
            sharedPreferencesUtil.setValue("location_Longitude", amapLocation.getLongitude());
            Log.i(TAG, "onLocationChanged:  获取纬度: " + amapLocation.getLatitude() + "获取经度 : " + amapLocation.getLongitude());

            if (listener != null) {
                listener.onLocationChanged(amapLocation);// 显示系统小蓝点
            }
            // Filling myLocation is what lets the two location buttons in onClick move the camera.
            myLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        }
        float tAccuracy = amapLocation.getAccuracy();//获取Accuracy精度信息
        Log.i(TAG, "获取精度信息: " + tAccuracy);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * 钱包支付
     */
    public void getWalletPay(final OrderDetailBean4 orderDetail) {
        // memberId and orderId come from the order object, not from the field read out of
        // preferences in onCreate.
        final String orderId = orderDetail.getOrderId();
        final String memberId = orderDetail.getMemberId();
        // Takes a fresh timestamp for this request. getParams reads the field when Volley builds
        // the body.
        currentTimeLong = TimeUtils.getCurrentTimeLong();
        StringRequest res = new StringRequest(Request.Method.POST, "https://api.example/payApi/updOrderChargeAppPay.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String success = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    Log.i(TAG, "钱包支付:  " + obj);
                    // On success the confirm button becomes the disabled "已支付" label. Any other
                    // answer shows a failure toast and closes the loading dialog.
                    if ("1".equals(msgType) && "true".equals(success)) {
                        dialog.dismiss();

                        btn_confirm.setText("已支付");
                        btn_confirm.setTextColor(context.getResources().getColor(R.color.black));
                        btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_finish));
                        btn_confirm.setEnabled(false);
                        btn_confirm.setClickable(false);

                    } else {
                        ToastUtil.show(OrderDetailsActivity.this.context, "支付失败");
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
                ToastUtil.show(OrderDetailsActivity.this.context, "支付失败.");
                dialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("memberId", memberId);
                map.put("orderId", orderId);
                map.put("timestamp", currentTimeLong + "");
                map.put("token", devId);
                // Only the parameter names are logged, not their values.
                Log.i(TAG, "钱包支付-getHttp: " + map.keySet());
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(res);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(final String memberId, final String orderCd, final String encrypt, final long currentTimeLong) {

        StringRequest res = new StringRequest(Request.Method.POST, "https://api.example/passengerApi/getOrderDetail.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "获取订单详情: " + s);
                try {
                    JSONObject json = new JSONObject(s);
                    String status = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    if ("1".equals(msgType) && "true".equals(status)) {
                        // Gson maps obj into OrderDetailBean4. Only ORS00003 needs the driver
                        // position, so only that status makes the second request before drawing.
                        orderDetailBean = gson.fromJson(obj, OrderDetailBean4.class);
                        if ("ORS00003".equals(orderDetailBean.getOrderSt())) {
                            /**
                             * 获取司机位置
                             */
                            getDriverLoc(orderDetailBean.getDrvId());
                        } else {
                            dialog.dismiss();
                            initDatas(orderDetailBean, 0.0, 0.0);
                        }
                    } else {
                        // A non-success answer hides the order layouts and shows the no-network
                        // layout with a retry link. The retry sends the same parameters again.
                        dialog.dismiss();
                        layout_top_info.setVisibility(View.GONE);
                        layout_trip_info.setVisibility(View.GONE);
                        layout_no_network.setVisibility(View.VISIBLE);
                        text_hint_say.setText(R.string.text_no_network);
                        img_icon.setImageResource(R.mipmap.ic_no_wifi);
                        text_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /**
                                 * 网络连接中加载窗口
                                 */
                                dialog = CustomProgress.show(OrderDetailsActivity.this, "加载中...", false, null);
                                getOrderDetail(memberId, orderCd, encrypt, currentTimeLong);
                                layout_no_network.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    // On unparseable JSON, the no-network layout is shown with the request-error
                    // text, and the other layouts keep their current visibility.
                    layout_no_network.setVisibility(View.VISIBLE);
                    text_hint_say.setText(R.string.text_request_error);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i(TAG, "onErrorResponse: " + volleyError);
                // On a network error, the no-network layout is shown, and retrying re-requests
                // without opening a new loading dialog.
                layout_top_info.setVisibility(View.GONE);
                layout_trip_info.setVisibility(View.GONE);
                layout_no_network.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.mipmap.ic_no_wifi);
                text_hint_say.setText(R.string.text_no_network);
                dialog.dismiss();
                text_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getOrderDetail(memberId, orderCd, encrypt, currentTimeLong);
                        layout_no_network.setVisibility(View.GONE);
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderCd", orderCd);
                map.put("memberId", memberId);
                map.put("token", encrypt);
                map.put("timestamp", currentTimeLong + "");
                Log.i(TAG, "getHttp: " + map.keySet());
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(res);
    }


    /**
     * 预约成功界面取消订单
     */

    public void getCancelOrder(final String orderCd) {

        // Used while the order is ORS00001. On success only the cancel button and status texts
        // change, and the other buttons keep their listeners.
        StringRequest res = new StringRequest(Request.Method.POST, "https://api.example/passengerApi/cancelOrderForApp.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.i(TAG, "取消订单: " + s);
                    JSONObject json = new JSONObject(s);
                    String status = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    Log.i(TAG, "取消订单: " + obj);
                    if ("1".equals(msgType) && "true".equals(status)) {
                        btn_cancel.setText("已取消");
                        btn_cancel.setTextColor(Color.parseColor("#ffffff"));
                        btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner2));
                        btn_cancel.setEnabled(false);
                        btn_cancel.setClickable(false);

                        text_details_title.setText(R.string.text_details_title4);
                        text_details_info.setText(R.string.text_details_info4);
                        img_order_status.setBackgroundResource(R.mipmap.an_list_cancel);

                    } else {
                        ToastUtil.show(context, "网络连接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the loading dialog is closed, and the user gets no message.
                dialog.dismiss();
                Log.i(TAG, "onErrorResponse: " + volleyError);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderCd", orderCd);
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(res);
    }

    /**
     * 接单后界面取消订单
     */
    public void getCancelOrder2(final String orderCd) {

        // Uses the same endpoint as getCancelOrder. On success it rebuilds the whole card into the
        // cancelled layout that initDatas shows for a cancelled order with no refund type.
        StringRequest res = new StringRequest(Request.Method.POST, "https://api.example/passengerApi/cancelOrderForApp.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.i(TAG, "取消订单: " + s);
                    JSONObject json = new JSONObject(s);
                    String status = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    Log.i(TAG, "取消订单: " + obj);
                    if ("1".equals(msgType) && "true".equals(status)) {
                        dialog.dismiss();
                        view_line.setVisibility(View.GONE);
                        btn_again_confirm.setVisibility(View.GONE);

                        text_details_title.setText(R.string.text_details_title4);
                        text_details_info.setText(R.string.text_details_info4);
                        img_order_status.setBackgroundResource(R.mipmap.an_list_cancel);

                        // Stops the driver-location service again if it is still running. The
                        // button listeners already stop it before sending the request.
                        if (ServiceUtils.isServiceWork(context, "com.fenrinex.rycxapp.Services.DriverLocService")) {
                            stopService(intentServices);
                        }


                        text_div_name.setText("客服咨询");
                        text_car_color.setText("如有疑问请咨询客服");

                        /**
                         * 拨打客服电话
                         */
                        img_call_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call button switches from the driver's phone to the
                                // customer-service number, since no driver is assigned any more.
                                Uri uri = Uri.parse("tel:" + CUSTOM_SERVICE);
                                Intent it = new Intent();
                                it.setAction(Intent.ACTION_DIAL);
                                it.setData(uri);
                                startActivity(it);
                            }
                        });
                        LinearLayout.LayoutParams ll_again_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        btn_cancel.setLayoutParams(ll_again_confirm);
                        LinearLayout.LayoutParams ll_btn_confirm = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
                        btn_confirm.setLayoutParams(ll_btn_confirm);

                        btn_cancel.setText("预约新订单");
                        btn_cancel.setTextColor(Color.parseColor("#FFFFFF"));
                        btn_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_corner3));
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        btn_confirm.setText("已取消");
                        btn_confirm.setEnabled(false);
                        btn_confirm.setClickable(false);
                        btn_confirm.setTextColor(Color.parseColor("#323a45"));
                        btn_confirm.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        dialog.dismiss();
                    } else {
                        ToastUtil.show(context, "网络连接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("orderCd", orderCd);
                Log.i(TAG, "getParams: " + orderCd);
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(res);
    }


    /**
     * 微信支付
     */
    public void getPay(final OrderDetailBean4 OrderDetailBean) {
        // Takes a fresh timestamp for this request. The route description sent as "body" joins
        // both addresses after dropping three characters from each.
        currentTimeLong = TimeUtils.getCurrentTimeLong();
        final String orderCd = OrderDetailBean.getOrderCd();
        final double PayAmt = OrderDetailBean.getPayAmt();
        final String MemberId = OrderDetailBean.getMemberId();
        final String fromAddr = OrderDetailBean.getAddrInfo().getFromAddr();//开始地点
        final String ToAddr = OrderDetailBean.getAddrInfo().getToAddr();//目的地点
        final String FromAndTo = (fromAddr.substring(3)) + (ToAddr.substring(3)); //进行截取,截取掉前面的3个字
        Log.i(TAG, "getWeiXinData: " + FromAndTo);
        // A zero amount selects the zero-pay endpoint. Example: a PayAmt of 0.0 marks the order
        // paid directly on success, while 12.5 requests WeChat prepay data.
        if (PayAmt == 0) {
            URL = "https://api.example/payApi/zeroPayForApp.htm";
        } else {
            URL = "https://api.example/payApi/weChatPay.htm";
        }

        StringRequest res = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.i(TAG, "String: " + s);
                    JSONObject json = new JSONObject(s);
                    String success = json.optString("success");
                    String msgType = json.optString("msgType");
                    String obj = json.optString("obj");
                    Log.i(TAG, "onResponse: " + obj);
                    if ("1".equals(msgType) && "true".equals(success)) {
                        // A successful zero payment needs no WeChat step, so the button becomes
                        // the paid label right away.
                        if (PayAmt == 0) {   //零支付

                            dialog.dismiss();

                            btn_confirm.setText("已支付");
                            btn_confirm.setTextColor(context.getResources().getColor(R.color.black));
                            btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_finish));
                            btn_confirm.setEnabled(false);
                            btn_confirm.setClickable(false);

                        } else {
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(obj);
                            // The PayReq is filled from the partnerid, prepayid, package,
                            // noncestr, timestamp and sign fields of obj, with timestamp read as
                            // an int and turned back into a string. This method leaves the button
                            // unchanged. OrderSuccessBroadcastReceiver or a later reload marks it
                            // paid.
                            PayReq payRequest = new PayReq();
                            payRequest.appId = "YOUR_WECHAT_APP_ID";
                            payRequest.partnerId = jsonObject.getString("partnerid");
                            payRequest.prepayId = jsonObject.getString("prepayid");
                            payRequest.packageValue = jsonObject.getString("package");
                            payRequest.nonceStr = jsonObject.getString("noncestr");
                            payRequest.timeStamp = jsonObject.getInt("timestamp") + "";
                            payRequest.sign = jsonObject.getString("sign");
                            api.sendReq(payRequest);
                        }
                    } else {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    // On bad JSON the loading dialog is left as it is, and only the stack trace is
                    // printed.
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
                Map<String, String> map = new HashMap<String, String>();
                map.put("outTradeNo", orderCd);   //订单号
                // The amount is sent in the double's string form, for example 12.5 becomes "12.5"
                // and 0.0 becomes "0.0".
                map.put("price", PayAmt + "");   //订单金额
                map.put("body", FromAndTo);   //商品描述
                map.put("memberId", MemberId);   //会员Id
                map.put("token", devId); //设备ID加密
                map.put("timestamp", currentTimeLong + "");   //时间戳
                map.put("appType", "Android"); //安卓
                Log.i(TAG, "getHttp: " + map.keySet());
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(res);

    }

    /**
     * 注册广播,支付页面查看订单详情刷新界面
     */
    public void registerOrderSuccessReceiver() {
        // The receiver object is created once and registered for the order_success action.
        // onDestroy unregisters it through unregisterOrderSuccessreceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrinex.rycxapp.order_success");
        if (orderSuccessBroadcastReceiver == null) {
            orderSuccessBroadcastReceiver = new OrderSuccessBroadcastReceiver();
        }
        registerReceiver(orderSuccessBroadcastReceiver, filter);
    }

    /**
     * 注销广播，订单支付成功
     */
    public void unregisterOrderSuccessreceiver() {
        if (orderSuccessBroadcastReceiver != null) {
            unregisterReceiver(orderSuccessBroadcastReceiver);
        }
    }

    /**
     * The intent's extras are not read, so any order_success broadcast turns the confirm button
     * into the disabled "已支付" label.
     */
    public class OrderSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            btn_confirm.setText("已支付");
            btn_confirm.setTextColor(context.getResources().getColor(R.color.black));
            btn_confirm.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_btn_finish));
            btn_confirm.setEnabled(false);
            btn_confirm.setClickable(false);
        }
    }


    /**
     * 注册广播,订单评价成功刷新界面
     */
    public void registerCommentSuccessReceiver() {
        // Registers for the comment_success action, using the same create-once pattern. onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrinex.rycxapp.comment_success");
        if (commentSuccessBroadcastReceiver == null) {
            commentSuccessBroadcastReceiver = new CommentSuccessBroadcastReceiver();
        }
        registerReceiver(commentSuccessBroadcastReceiver, filter);
    }

    /**
     * 注销广播，订单评价成功
     */
    public void unregisterCommentSuccessreceiver() {
        if (commentSuccessBroadcastReceiver != null) {
            unregisterReceiver(commentSuccessBroadcastReceiver);
        }
    }

    /**
     * Restores the pay amount text, shows "已评价" and disables the button. It reads orderDetailBean,
     * so it relies on the order having loaded.
     */
    public class CommentSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            btn_confirm.setText("支付 ¥" + orderDetailBean.getPayAmt());
            text_evaluate.setText("已评价");
            btn_confirm.setEnabled(false);
            btn_confirm.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterOrderSuccessreceiver();
        unregisterCommentSuccessreceiver();
        // Stops the Volley dispatchers, so queued requests are not processed after the activity is
        // destroyed.
        requestQueue.stop();
        map_view.onDestroy();
        // Passing null clears the static listeners, so the service and the push receiver stop
        // calling into this destroyed activity. The service itself is stopped next.
        DriverLocService.getDrvloChangedListener(null);
        stopService(intentServices);
        JpushReceiver.setJpushChangedListener(null);
        super.onDestroy();
    }

    /**
     * 监听司机位置变化,用于实时改变定位信息
     */

    public interface DrvloChangedListener {
        /**
         * Receives the ...Ltt value first and the ...Lgt value second. This is the reverse of
         * initMapView's parameter order, which initListener swaps back.
         */
        void onDrvlocChanged(double lo_ltt, double lo_lgt);
    }

    /**
     * 监听Jpush极光推送的城市变化,用于判断订单状态刷新接口
     */
    public interface setOnJpushChangedListener {
        /**
         * The only implementation in this class ignores the city value and treats any call as a
         * signal to reload the order.
         */
        void onCityChanged(String city);
    }

}
