/*
 * Shows a full-screen dialog for choosing a starting place. It first posts the car-use type to a
 * server to get the list of opened cities, then lets the user pick a city and search for places in
 * it through AMap input tips. Picking a city stores its name and code in shared preferences and
 * loads tips for it. Picking a tip stores its name and coordinates, writes the name into the
 * caller's text view, notifies the static start-city listener and closes the dialog. A separate
 * district-search path looks up an adcode and checks it against a bundled asset file.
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
import com.amap.api.services.geocoder.GeocodeSearch;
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
import com.fenrinex.rycxapp.http.bean.StartCityBean;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.StringCutts;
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
 * 选择出发地
 */
public class StartCityDialog implements DistrictSearch.OnDistrictSearchListener, View.OnClickListener {

    //出发地内容
    private View view;
    /**
     * Static, like the dialog, tv, mKeywordText, citys and cityCode, so building a new dialog
     * replaces the values that the listeners of any earlier instance also read.
     */
    private static Activity context;
    private ListView city_name_list;
    private ListView city_search_list;
    private TextView btn_cancel;
    private TextView text_hint;
    private LinearLayout layout_content;
    private LinearLayout ll_city;
    private static GeocodeSearch geocoderSearch;
    private static ShowDialog goodsParamsDialog;

    private static String useCar = null;
    private static int currentPage = 0;// 当前页面，从0开始计数
    private static int pageCount = 0;
    /**
     * Coordinates of the current tips, index-aligned with the rows of city_search_list. Each tips
     * callback clears and refills it, and an entry may be null.
     */
    List<LatLonPoint> LatLonPoint = null;
    private static String name = null;
    private String adcCode = null;
    /**
     * Set through setOnStartCityListener and called from getCityInfo; being static, it outlives
     * any one dialog.
     */
    private static MainActivity.startCityLocationListener cityChangedListener;
    private static SharedPreferencesUtil SharedPreferences;

    private final TextView textview;
    private static final String TAG = "cityCode";
    private final RequestQueue requestQueue;
    /**
     * City names from the server, index-aligned with cityCode: row i of city_name_list is citys[i]
     * with code cityCode[i].
     */
    private static List<String> citys;
    private static List<String> cityCode;
    private Gson gson = new Gson();
    private ProgressBar progressBar;
    private static TextView tv;
    private static AutoCompleteTextView mKeywordText;

    /**
     * initView runs before getStartCity so the progress bar and hint views exist when the reply
     * arrives, and citys must exist before addCity fills it. The textView argument is cast to
     * TextView, so it must be one.
     */
    public StartCityDialog(Activity context, View textView, RequestQueue requestQueue, String useCar) {
        SharedPreferences = new SharedPreferencesUtil(context);
        this.requestQueue = requestQueue;
        citys = new ArrayList<String>();
        LatLonPoint = new ArrayList<LatLonPoint>();
        this.context = context;
        this.useCar = useCar;
        textview = (TextView) textView;
        initView();
        getStartCity(useCar);
    }

    /**
     * 获取出发地对话框
     */
    private void initView() {
        view = LinearLayout.inflate(context, R.layout.layout_choose_city, null);
        // The dialog is shown at once with its progress bar, before the city list request is even
        // queued.
        goodsParamsDialog = ShowDialog.createDialog2(context, view);

        goodsParamsDialog.show();
        city_search_list = (ListView) view.findViewById(R.id.city_search_list);
        city_name_list = (ListView) view.findViewById(R.id.city_name_list);
        tv = (TextView) view.findViewById(R.id.tv_city);
        ll_city = (LinearLayout) view.findViewById(R.id.ll_city);
        text_hint = (TextView) view.findViewById(R.id.text_hint);
        layout_content = (LinearLayout) view.findViewById(R.id.layout_content);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the display in pixels, and both values are written straight into the
        // content layout params, so the content fills the screen.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        linearParams.width = screenWidth;// 控件的宽设为屏幕宽度
        linearParams.height = screenHeight;// 控件的高设为屏幕高度
        layout_content.setLayoutParams(linearParams);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }

    /**
     * Called only from addCity after a successful reply, so mKeywordText is looked up here and
     * both item listeners are registered here; none of them can run before the field is set.
     */
    public void showDestination(List<String> citys) {
        city_name_list.setAdapter(
                new MyBaseAdapter(context, citys));
        city_name_list.setVisibility(View.VISIBLE);
        city_search_list.setVisibility(View.GONE);
        city_name_list.setOnItemClickListener(new Mylistview2Listener());
        mKeywordText = (AutoCompleteTextView) view.findViewById(R.id.input_edittext);
        // Tapping the search field switches to the tips list, and tapping the city header switches
        // back to the city list; only one list is visible at a time.
        mKeywordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Every text change sends a new asynchronous tips request; each reply replaces the
                // adapter and the coordinate list.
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
        String newText = s.toString().trim();
        String cityName = tv.getText().toString().trim();

        InputtipsQuery inputquery = new InputtipsQuery(cityName + newText, cityName);
        // With the city limit on, tips are restricted to the city in tv.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(context, inputquery);

        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                    List<HashMap<String, String>> listString = new ArrayList<>();
                    // 坐标列表与列表项一一对应
                    LatLonPoint.clear();
                    for (int i = 0; i < tipList.size(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", tipList.get(i).getName());
                        map.put("address", tipList.get(i).getAddress());
                        LatLonPoint.add(tipList.get(i).getPoint());
                        listString.add(map);
                    }
                    // Each row shows the tip name in poi_field_id and the address in poi_value_id;
                    // rows keep the order of tipList, matching LatLonPoint.
                    SimpleAdapter aAdapter = new SimpleAdapter(context, listString,
                            R.layout.item_layout, new String[]{"name", "address"},
                            new int[]{R.id.poi_field_id, R.id.poi_value_id});
                    city_search_list.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                }
            }
        });
        return inputTips;
    }

    @NonNull
    private void getCitySearchInfo(String cityName) {
        InputtipsQuery inputquery = new InputtipsQuery(cityName, cityName);
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(context, inputquery);

        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                    List<HashMap<String, String>> listString = new ArrayList<>();
                    // 坐标列表与列表项一一对应
                    LatLonPoint.clear();
                    for (int i = 0; i < tipList.size(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", tipList.get(i).getName());
                        map.put("address", tipList.get(i).getAddress());
                        Log.i(TAG, "onGetInputtips: "+ tipList.get(i).getName());
                        LatLonPoint.add(tipList.get(i).getPoint());
                        listString.add(map);
                    }
                    SimpleAdapter aAdapter = new SimpleAdapter(context, listString,
                            R.layout.item_layout, new String[]{"name", "address"},
                            new int[]{R.id.poi_field_id, R.id.poi_value_id});
                    city_search_list.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }


    /**
     * Position i reads both citys[i] and cityCode[i]; for example, tapping row 1 of [A, B] with
     * codes [c1, c2] stores name B and code c2.
     */
    public class Mylistview2Listener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tv.setText(citys.get(position));
            String city_names = tv.getText().toString().trim();
            String cityCodes = cityCode.get(position);
            // Saves the city code and name before loading tips, so later readers of these keys see
            // the city the user just chose.
            SharedPreferences.setValue("startLocotion_citycode_Info", cityCodes);
            SharedPreferences.setValue("startLocotion_cityname", city_names);
            Log.i(TAG, "出发地城市码: " + SharedPreferences.getValue("startLocotion_citycode_Info", "startLocotion_citycode_Info"));
            // Clears the old keyword, then switches to the tips list before tips for the new city
            // arrive.
            mKeywordText.setText(null);
            city_search_list.setVisibility(View.VISIBLE);
            city_name_list.setVisibility(View.GONE);

            getCitySearchInfo(city_names);
        }

    }

    /**
     * 根据点击的位置获取出发地的定位信息
     */
    private class MyItemListener implements AdapterView.OnItemClickListener {

        private final Context context;

        public MyItemListener(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tip without coordinates, such as a category suggestion, is no place to start from.
            if (LatLonPoint.get(position) == null) {
                return;
            }
            // The row item is one of the HashMaps built in a tips callback, whose string form
            // lists its entries as key=value inside braces. StringCutts.subStr is given "name="
            // and "}" as bounds to take the name from that text.
            String itemAtPosition = parent.getItemAtPosition(position).toString();
            String strs = StringCutts.subStr("name=", "}", itemAtPosition);
            mKeywordText.setText(strs);
            Log.i(TAG, "onGetInputtips: " +
                    "Latitude: " + LatLonPoint.get(position).getLatitude() +
                    " Longitude : " + LatLonPoint.get(position).getLongitude()
            );
            // The position indexes LatLonPoint, which runs parallel to the adapter rows built in
            // the same callback.
            getCityInfo(strs, LatLonPoint.get(position).getLatitude(), LatLonPoint.get(position).getLongitude());
            SharedPreferences.setValue("start_location_name", strs);
            // The caller's text view is filled from the stored value, read back just after it is
            // written.
            String city_name = SharedPreferences.getValue("start_location_name", "start_location_name");

            textview.setText(city_name);
            // Dismissing the dialog is the last visible step; the keyboard is hidden afterwards
            // with the search field's window token.
            goodsParamsDialog.dismiss();
            closeWindowSoftInput(mKeywordText);
        }


    }

    /**
     * Static, so one listener serves every dialog instance until it is replaced.
     */
    public static void setOnStartCityListener(MainActivity.startCityLocationListener startCityListener) {
        cityChangedListener = startCityListener;
    }

    /**
     * Writes the place name and coordinates under the startLocotion keys before notifying the
     * listener, so a listener that reads these keys gets the new values. Despite the parameter
     * names, they are the start point.
     */
    private static void getCityInfo(String city, double endlatitude, double endlongitude) {
        SharedPreferences.setValue("startLocotion_Info", city);
        SharedPreferences.setValue("startLocotion_latitude_Info", endlatitude);
        SharedPreferences.setValue("startLocotion_longitude_Info", endlongitude);
        if (cityChangedListener != null) {
            cityChangedListener.onStartCityLocation();
        }
    }

    /*******************
     * 通过搜索获取城市的数据
     *****************************/
    public void setContentViews(String s) {
        // Starts an asynchronous district search for the keyword with boundaries requested; the
        // result comes back through onDistrictSearched on this object.
        DistrictSearch search = new DistrictSearch(context);
        DistrictSearchQuery query = new DistrictSearchQuery();

        query.setKeywords(s);//传入关键字
        query.setShowBoundary(true);//是否返回边界值
        search.setQuery(query);
        search.setOnDistrictSearchListener(this);//绑定监听器
        search.searchDistrictAnsy();//开始搜索
    }

    @Override
    public void onDistrictSearched(DistrictResult result) {
        /***************** 行政区划查询  ********************************/
        if (result != null && result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {//返回成功
            // Only the first matching district is used; an empty list or a failed result leaves
            // adcCode unchanged.
            List<DistrictItem> disItemArray = result.getDistrict();
            if (disItemArray.size() > 0) {
                DistrictItem item = disItemArray.get(0);
                adcCode = item.getAdcode();
                //与本地区域数据中的城市编码对比
                SendCityCode(adcCode);
            }
        }
    }

    /**
     * Reads the whole asset into one string line by line, dropping line breaks, parses it as a
     * JSON array and tests whether the CODE string of the first object contains the given code.
     * For example, CODE "420100,310000" with code "310000" returns true. Because this is a
     * substring test, a shorter code that appears inside a longer one also matches.
     */
    private boolean SendCityCode(String code) {
        try {
            InputStreamReader isr = new InputStreamReader(context.getAssets().open("car_rental_t_app_area_info.json"), "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                // A read error stops the loop but keeps what was read so far, which is then parsed
                // as usual.
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The readers are closed after reading, whether or not the loop ended early.
            br.close();
            isr.close();
            JSONArray array = null;
            try {
                array = new JSONArray(builder.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 只对比第一条区域数据
            if (array.length() > 0) {
                String lists = array.getJSONObject(0).getString("CODE");
                if (lists.contains(code)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /******
     * 获取开通运营城市列表
     */
    public void getStartCity(final String useCar) {

        // Posts the useCar form parameter from getParams; Volley delivers the reply or error
        // callback on the main thread, which is why the views are updated directly.
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.cityride.example/rycx/city/getTurnOnCityListForApp.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    // optString returns an empty string for a missing field, so a reply without
                    // success or msgType falls into the else branch.
                    String success = obj.optString("success");
                    String msgType = obj.optString("msgType");
                    String obj1 = obj.optString("obj");
                    // Both flags are compared as strings: msgType must be "1" and success must be
                    // "true".
                    if ("1".equals(msgType) && "true".equals(success)) {
                        // The obj field is itself JSON text for a list of StartCityBean, decoded
                        // by Gson into the parallel city lists.
                        List<StartCityBean> list = gson.fromJson(obj1, new TypeToken<List<StartCityBean>>() {
                        }.getType());
                        // orderType is stored only after a successful reply, so a failed request
                        // leaves the previous value.
                        SharedPreferences.setValue("orderType", useCar);
                        addCity(list);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // A reply that is not a success shows the hint, as a network error does.
                        text_hint.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Unparsable reply text is handled like a failure: the hint is shown and the
                    // progress bar hidden.
                    e.printStackTrace();
                    text_hint.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                text_hint.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the form body of the POST; useCar is the value passed to the
                // constructor.
                Map<String, String> map = new HashMap<String, String>();
                map.put("useCar", useCar);
                return map;
            }
        };
        requestQueue.add(res);
    }

    @Override
    public void onClick(View v) {
        // btn_cancel is the only view registered with this listener, so only it dismisses the
        // dialog here.
        switch (v.getId()) {
            case R.id.btn_cancel:
                goodsParamsDialog.dismiss();
                break;
        }
    }

    private void addCity(List<StartCityBean> list) {
        // cityCode gets a new list on every call, while citys is cleared in place. Both end with
        // one entry per bean in list order; for example, beans (A, c1) and (B, c2) give [A, B] and
        // [c1, c2].
        cityCode = new ArrayList<>();
        if (citys.size() != 0) {
            citys.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            citys.add(list.get(i).getName());

            cityCode.add(list.get(i).getCode());
        }
        // Only now are the city list and the search listeners wired up, which keeps position
        // lookups in citys and cityCode within bounds of the shown rows.
        showDestination(citys);
    }
    /**********
     * 强制隐藏输入法键盘
     */
    protected void closeWindowSoftInput(View contentView) {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果开启
        boolean isSoftActive = imm.isActive();
        UtilsDebug.showLog_D("-Activity-", "isSoftActive：" + isSoftActive);
        // isActive reports whether the input method is active for some view; only then is
        // hideSoftInputFromWindow called, with flags 0, using the token of the given view's
        // window.
        if (isSoftActive) {
            // 关闭键盘
            imm.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
            UtilsDebug.showLog_D("-Activity-", "强制隐藏键盘");
        }
    }
}
