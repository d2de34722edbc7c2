/*
 * Shows a full-screen bottom dialog for picking a destination. The constructor builds the view,
 * then posts useCar and fromId to a server; the JSON list of lines it returns fills the city list
 * through addCity and showDestination. Tapping a city stores its code, puts its name in the header
 * and refreshes the tip list for that city, and typing in the keyword box runs a city-limited AMap
 * input-tips search. Tapping a tip that has coordinates saves its name and position, writes the
 * name into the caller's view, fires the static city-changed listener and closes the dialog. Many
 * fields are static, so the most recently built dialog sets the state that every instance reads.
 */
package com.fenrinex.rycxapp.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.MyBaseAdapter;
import com.fenrinex.rycxapp.fuctions.activity.MainActivity;
import com.fenrinex.rycxapp.http.bean.EndCityBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.StringCutts;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.utils.UtilsDebug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目的地城市弹出框
 */
public class EndCityDialog implements GeocodeSearch.OnGeocodeSearchListener, DistrictSearch.OnDistrictSearchListener, View.OnClickListener {
    /**
     * Assigned only in showDestination, so it stays null until the city list has loaded; the list
     * listeners that use it are also attached there.
     */
    private static AutoCompleteTextView mKeywordText;
    private static ShowDialog goodsParamsDialog;
    private static Activity context;
    private ListView city_name_list;
    private ListView city_search_list;
    private TextView btn_cancel;
    private TextView text_hint;
    private LinearLayout layout_content;
    private TextView textview;
    private static TextView tv;
    /**
     * Filled together by addCity, so entry i of cityCode is the code of entry i of citys;
     * Mylistview2Listener reads both with the same row position.
     */
    private static List<String> citys;
    private static List<String> cityCode;
    private static GeocodeSearch geocoderSearch;
    /**
     * Static and set only through setOnEndCityListener, so one registration serves every later
     * dialog until it is replaced.
     */
    private static MainActivity.setOnAllCityChangedListener cityChangedListener;
    /**
     * Coordinates of the current tip rows, kept at the same index as the row they belong to; an
     * entry may be null, and MyItemListener ignores a tap on such a row.
     */
    List<LatLonPoint> LatLonPoint = null;
    /**
     * These three fields are set only by onGeocodeSearched, from the first geocode match.
     */
    public double endlatitude;
    public double endlongitude;
    public LatLonPoint mEndPoint;
    private static SharedPreferencesUtil SharedPreferences;
    private View view;
    private static final String TAG = "cityCode";
    private RequestQueue requestQueue;
    private Gson gson;
    private ProgressBar progressBar;
    private String fromId = null;
    private String useCar = null;
    /**
     * Area code of the first district match, set in onDistrictSearched.
     */
    private String adcCode = null;
    private LinearLayout ll_city;

    /**
     * Sets only the shared static context; no view, list, preference helper or request queue is
     * created, so the view-based methods need the other constructor.
     */
    public EndCityDialog(Activity context){
        this.context = context;
    }

    /**
     * end_location is cast to TextView and receives the chosen place name. The lists are created
     * before initView and before the request is sent, so the asynchronous response always finds
     * them.
     */
    public EndCityDialog(Activity context,View end_location, RequestQueue requestQueue, String useCar, String fromId) {
        SharedPreferences = new SharedPreferencesUtil(context);
        this.requestQueue = requestQueue;
        this.useCar = useCar;
        this.fromId = fromId;
        gson = new Gson();
        citys = new ArrayList<>();
        cityCode = new ArrayList<>();
        LatLonPoint = new ArrayList<>();
        this.context = context;
        textview = (TextView) end_location;
        initView();
        getStartCity(useCar, fromId);
    }

    /**
     * 初始化Dialog弹框，
     * 初始化Dialog自定义布局
     * 初始化Dialog的控件，设置宽高
     */
    private void initView() {
        view = LinearLayout.inflate(context, R.layout.layout_choose_city, null);
        // createDialog2 anchors the dialog at the bottom at full width, and it is shown at once,
        // before the city request has answered.
        goodsParamsDialog = ShowDialog.createDialog2(context, view);
        goodsParamsDialog.show();

        city_name_list = (ListView) view.findViewById(R.id.city_name_list);
        city_search_list = (ListView) view.findViewById(R.id.city_search_list);
        tv = (TextView) view.findViewById(R.id.tv_city);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        text_hint = (TextView) view.findViewById(R.id.text_hint);
        layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        // The cast holds only while layout_content sits inside a LinearLayout, because
        // getLayoutParams returns the parent's parameter type.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout_content.getLayoutParams(); //取内容布局当前的布局参数

        DisplayMetrics displayMetrics = new DisplayMetrics();
        context. getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Together with the full window width from createDialog2, sizing the content to the
        // display's pixel size makes the dialog cover the screen.
        linearParams.width = screenWidth;// 宽度设为屏幕宽度

        linearParams.height = screenHeight;// 高度设为屏幕高度

        layout_content.setLayoutParams(linearParams); //使设置好的布局参数应用到内容布局
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        btn_cancel.setOnClickListener(this);

    }

    /**
     * This method wires up all list and search listeners, and it runs only after the city list has
     * arrived.
     */
    public void showDestination(final List<String> citys) {
        // The city list is shown and the search list hidden, so the first thing the user sees is
        // the server's list of destination cities.
        city_name_list.setAdapter(new MyBaseAdapter(context, citys));
        city_search_list.setVisibility(View.GONE);
        city_name_list.setVisibility(View.VISIBLE);
        city_name_list.setOnItemClickListener(new Mylistview2Listener());
        mKeywordText = (AutoCompleteTextView) view.findViewById(R.id.input_edittext);
        // Tapping the keyword box switches to the tip results, and tapping the city header
        // switches back to the city list; the two lists are never visible together.
        mKeywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_search_list.setVisibility(View.VISIBLE);
                city_name_list.setVisibility(View.GONE);
            }
        });
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                city_search_list.setVisibility(View.GONE);
                city_name_list.setVisibility(View.VISIBLE);
            }
        });
        mKeywordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new asynchronous tips request, and the list shows
                // whichever reply is handled last.
                Inputtips inputTips = getInputtips(s);
                inputTips.requestInputtipsAsyn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        city_search_list.setOnItemClickListener(new MyItemListener(context));
    }

    @NonNull
    private Inputtips getInputtips(CharSequence s) {
        // The keyword is the header city followed by the trimmed input, and the same city is the
        // query's restriction. For example, header "Hangzhou" and input "West Lake" send
        // "HangzhouWest Lake" limited to Hangzhou, while empty input sends just "Hangzhou".
        String newText = s.toString().trim();
        String cityName = tv.getText().toString().trim();
        InputtipsQuery inputquery = new InputtipsQuery(cityName + newText, cityName);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // On any other result code the previous rows and coordinates stay as they were.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // 坐标列表与当前提示列表的位置一一对应
                    LatLonPoint.clear();
                    List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
                    // Each tip adds one row map and one point at the same index. A null point is
                    // kept, so row positions and coordinate indexes stay aligned.
                    for (int i = 0; i < tipList.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", tipList.get(i).getName());
                        map.put("address", tipList.get(i).getAddress());
                        LatLonPoint.add(tipList.get(i).getPoint());
                        listString.add(map);
                    }

                    // Binds "name" and "address" to the two text views of item_layout. Each row
                    // item is the HashMap itself, which MyItemListener reads back through its
                    // string form.
                    SimpleAdapter aAdapter = new SimpleAdapter(context, listString, R.layout.item_layout,
                            new String[]{"name", "address"}, new int[]{R.id.poi_field_id,R.id.poi_value_id});

                    city_search_list.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                }
            }
        });
        return inputTips;
    }

    @NonNull
    private void getCitySearchInfo(String cityName) {
        // Builds a city-limited tips query in which the keyword and the city are both the chosen
        // city name, with the same row-building listener as getInputtips.
        InputtipsQuery inputquery = new InputtipsQuery(cityName, cityName);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // 坐标列表与当前提示列表的位置一一对应
                    LatLonPoint.clear();
                    List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < tipList.size(); i++) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("name", tipList.get(i).getName());
                        map.put("address", tipList.get(i).getAddress());
                        LatLonPoint.add(tipList.get(i).getPoint());
                        listString.add(map);
                    }

                    SimpleAdapter aAdapter = new SimpleAdapter(context, listString, R.layout.item_layout,
                            new String[]{"name", "address"}, new int[]{R.id.poi_field_id,R.id.poi_value_id});

                    city_search_list.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    //逆地理编码
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                // Strips the province, city and district names from the formatted address; for
                // example "ProvinceCityDistrictSome Road 1" becomes "Some Road 1".
                String address = formatAddress.
                        replace(regeocodeAddress.getProvince(), "").
                        replace(regeocodeAddress.getCity(), "").
                        replace(regeocodeAddress.getDistrict(), "");
            } else {
                // A successful code with no address shows the no-result toast, and any other code
                // shows the network-error toast.
                ToastUtil.show(context, R.string.no_result);
            }
        } else {
            ToastUtil.show(context, R.string.error_network);
        }
    }

    //地理编码
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        String city = "";
        // Only the first match is used, and a failure code, a null result or an empty list leaves
        // every field and preference untouched.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getGeocodeAddressList() != null
                && result.getGeocodeAddressList().size() > 0) {
            GeocodeAddress geocodeAddress = result.getGeocodeAddressList().get(0);
            endlatitude = geocodeAddress.getLatLonPoint().getLatitude();
            endlongitude = geocodeAddress.getLatLonPoint().getLongitude();
            mEndPoint = new LatLonPoint(endlatitude, endlongitude);
            city = geocodeAddress.getCity();
            String formatAddress = geocodeAddress.getFormatAddress();
            // Stores the formatted address and the coordinates and notifies the listener before
            // the service-area check, so that check does not block the saved point.
            getCityInfo(formatAddress, endlatitude, endlongitude);
            // If the match's area code is not found in the bundled area list, a district search by
            // city name follows, and onDistrictSearched then checks that district's code.
            if (!SendCityCode(geocodeAddress.getAdcode())) {
                //不在服务城市列表时，按城市名查询行政区编码
                setContentViews(city);
            }
        }
    }

    /**
     * The three values are written before the listener is called, so a listener that reads these
     * preference keys sees the new place.
     */
    private static void getCityInfo(String city, double endlatitude,double endlongitude) {
        SharedPreferences.setValue("endLocation_info", city);
        SharedPreferences.setValue("endLocation_latitude_info", endlatitude);
        SharedPreferences.setValue("endLocation_longitude_info", endlongitude);
        if (cityChangedListener != null){
            cityChangedListener.onCityChanged();
        }
    }

    //行政区划查询
    public void setContentViews(String s) {
        // Asynchronous keyword search with boundaries enabled; the reply arrives in
        // onDistrictSearched because this object registers as the listener.
        DistrictSearch search = new DistrictSearch(context);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(s);
        query.setShowBoundary(true);
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);
        search.searchDistrictAnsy();
    }

    //区域地址编码
    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        if (districtResult != null) {
            if (districtResult.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {//返回成功
                List<DistrictItem> disItemArray = districtResult.getDistrict();
                if (disItemArray.size() > 0) {
                    // Only the first district's area code is kept and checked.
                    adcCode = disItemArray.get(0).getAdcode();
                    SendCityCode(adcCode);
                }
            }
        }
    }

    /**
     * Reads the whole JSON asset into one string and parses it as an array. The "CODE" string of
     * the first object is tested with a substring match: if CODE were "330100,330200", then
     * "330100" matches, and so does a shorter fragment such as "3301". An empty array gives false.
     */
    private boolean SendCityCode(String city_code) {
        /**
         * 查看城市编码是否在本地服务城市列表中（只检查列表第一项）
         */
        boolean isCityServices = false;
        InputStreamReader isr = null;
        try {

            isr = new InputStreamReader(context.getAssets().open("car_rental_t_app_area_info.json"), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            br.close();
            isr.close();

            // 解析数据
            JSONArray array = null;
            try {
                array = new JSONArray(builder.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int i = 0;
            // This is an if, not a loop, so it runs once for index 0 and no other object is
            // checked.
            if (i < array.length()) {

                String lists = array.getJSONObject(i).getString("CODE");
                boolean contains = lists.contains(city_code);
                if (contains) {
                    Log.i(TAG, "SendCityCode:  true");
                    isCityServices = true;
                } else {
                    Log.i(TAG, "SendCityCode:  false");
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isCityServices;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button is handled. The dismiss listener set by createDialog2 also hides
        // the keyboard, so the keyboard is closed along both paths.
        switch (view.getId()) {
            case R.id.btn_cancel:
                goodsParamsDialog.dismiss();
                closeWindowSoftInput(view);
                break;
        }
    }

    /**
     * Rebuilds citys from the server beans, names and codes in the same order, then shows the
     * list; an empty bean list shows an empty city list.
     */
    private void addCity(List<EndCityBean> obj) {
        if (citys.size() != 0) {
            citys.clear();
        }
        if (obj.size() != 0) {
            for (int i = 0; i < obj.size(); i++) {
                citys.add(obj.get(i).getName());
                cityCode.add(obj.get(i).getCode());
            }
        }
        showDestination(citys);
    }

    /**
     * The row position indexes citys and cityCode directly, which holds because the adapter was
     * built from citys.
     */
    public class Mylistview2Listener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tv.setText(citys.get(position));
            String city_names = tv.getText().toString().trim();
            String cityCodes = cityCode.get(position);
            SharedPreferences.setValue("endLocation_info_code", cityCodes);
            // The second argument is the value returned when the key is absent.
            Log.i(TAG, "目的地城市码: " + SharedPreferences.getValue("endLocation_info_code", "endLocation_info_code"));
            // Clearing the box fires the text watcher, which runs getInputtips with empty input;
            // the search list then gets tips for the newly chosen city alone.
            mKeywordText.setText(null);
            city_search_list.setVisibility(View.VISIBLE);
            city_name_list.setVisibility(View.GONE);
            getCitySearchInfo(city_names);
        }
    }

    /**
     * Handles a tap on a tip row: the place's name and coordinates become the destination and the
     * dialog closes.
     */
    private class MyItemListener implements AdapterView.OnItemClickListener {
        private final Context context;

        public MyItemListener(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tip without coordinates, such as a category suggestion, is no place to go to.
            if (LatLonPoint.get(position) == null) {
                return;
            }
            // The row item is the row HashMap, whose string form looks like "{key=value, ...}".
            // The name is cut out between the "name=" marker and the closing brace.
            String itemAtPosition = parent.getItemAtPosition(position).toString();
            String str = StringCutts.subStr("name=", "}", itemAtPosition);
            mKeywordText.setText(str);
            SharedPreferences.setValue("end_location_name", str);
            // The name is written to preferences first and then read back into the caller's view,
            // so the view shows the stored value.
            textview.setText(SharedPreferences.getValue("end_location_name", "end_location_name"));
            // Saves the place and notifies the listener before dismissing, so the listener runs
            // while the dialog is still open.
            getCityInfo(str, LatLonPoint.get(position).getLatitude(),LatLonPoint.get(position).getLongitude());
            goodsParamsDialog.dismiss();
            closeWindowSoftInput(mKeywordText);
        }
    }

    /**
     * Static setter: the listener applies to every EndCityDialog, including ones built later.
     */
    public static void setOnEndCityListener(MainActivity.setOnAllCityChangedListener CityListener){
        EndCityDialog.cityChangedListener = CityListener;
    }

    /**
     * 按用车类型和出发地获取目的地城市列表(Json格式数据)
     */
    public void getStartCity(final String useCar, final String fromId) {
        // POST request whose form fields, useCar and fromId, come from getParams below; the reply
        // is handled on Volley's delivery thread.
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.carservice.example/rycx/city/getLineInfoByFromIdAndUseCar.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String success = jsonObject.optString("success");
                            String msgType = jsonObject.optString("msgType");
                            // optString returns "" for a missing key and "null" for a JSON null,
                            // and the check below handles both.
                            String obj = jsonObject.optString("obj");
                            System.out.println("目的地 : " + obj);
                            // Both success == "true" and msgType == "1" are needed. Otherwise the
                            // hint is shown, as on a network failure.
                            if ("1".equals(msgType) && "true".equals(success)) {
                                // An empty or null "obj" has no lines to show.
                                if (!"".equals(obj) && !"null".equals(obj)) {
                                    // obj holds a JSON array of beans; each bean's name and code
                                    // feed the city list.
                                    List<EndCityBean> list = gson.fromJson(obj, new TypeToken<List<EndCityBean>>() {
                                    }.getType());
                                    addCity(list);
                                } else {
                                    ToastUtil.show(context, R.string.place_city_open_line);
                                }
                                // The spinner is hidden on both the data branch and the empty
                                // branch.
                                progressBar.setVisibility(View.GONE);
                            } else {
                                text_hint.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON is treated like a failed request: the
                            // hint is shown and the spinner hidden.
                            text_hint.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any Volley error, such as a timeout or an HTTP error status, shows the
                        // same hint.
                        text_hint.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("useCar", useCar);
                params.put("fromId", fromId);
                Log.i(TAG, "getParams: " + params);
                return params;
            }
        };
        requestQueue.add(res);
    }

    /** 强制隐藏输入法键盘  */
    protected void closeWindowSoftInput(View contentView) {
        // isActive() with no argument reports whether the input method is active at all; the hide
        // call then uses the given view's application window token.
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(context.INPUT_METHOD_SERVICE);
        boolean isSoftActive = imm.isActive();//返回true表示输入法处于活动状态
        UtilsDebug.showLog_D("-Activity-","isSoftActive："+isSoftActive);
        if(isSoftActive){
            imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(),0);
            UtilsDebug.showLog_D("-Activity-","强制隐藏键盘");
        }
    }
}
