/*
 * Runs the home screen. onCreate wires the toolbar, the drawer menu and four booking pages,
 * registers listeners on LoginActivity and the two city dialogs, and requests the campaign list.
 * Choosing a start clears the destination and hides the pages. Choosing a destination calls
 * getLine, which on success stores the line's fields in preferences and shows the pages. Switching
 * tabs resets both ends, because the order type sent to the dialogs and to getLine is read from
 * the current page. One Volley queue carries every request and is stopped in onDestroy, which also
 * clears the static listeners.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.DrawerMenuAdapter;
import com.fenrinex.rycxapp.base.BaseApplication;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.fuctions.fragment.CityCarPoolFragment;
import com.fenrinex.rycxapp.fuctions.fragment.CityCharteredBusFragment;
import com.fenrinex.rycxapp.fuctions.fragment.TakeGoodsFragment;
import com.fenrinex.rycxapp.fuctions.fragment.ThreeGofragement;
import com.fenrinex.rycxapp.http.HttpUrlPath;
import com.fenrinex.rycxapp.http.bean.campaignListBean;
import com.fenrinex.rycxapp.utils.CustomConstants;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.view.DialogFragmentWindow;
import com.fenrinex.rycxapp.view.dialog.EndCityDialog;
import com.fenrinex.rycxapp.view.dialog.StartCityDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: the booking tabs, the start and the destination, the campaign pop-up, and the drawer with
 * the member and the menu. The booking forms show once the line between the two ends is known.
 */
public class MainActivity extends BaseBarTintActivity implements View.OnClickListener {

    /** Told when a login changes what the drawer shows of the member. */
    public interface loginInfoListener {
        void loginInfoChanged();
    }

    /** Told when the destination point is chosen. */
    public interface setOnAllCityChangedListener {
        void onCityChanged();
    }

    /** Told when the start point is chosen. */
    public interface startCityLocationListener {
        void onStartCityLocation();
    }

    /** The drawer's rows and the screens that they open. */
    private static final List<String> MENU_NAMES = Arrays.asList("个人资料", "我的行程", "我的钱包", "优惠活动", "推荐分享");
    private static final List<Integer> MENU_ICONS = Arrays.asList(R.mipmap.ic_login_head, R.mipmap.an_list_done,
            R.mipmap.ic_home_message_discount_unlimited, R.mipmap.bg_home_message_discount_01, R.mipmap.logo);
    /**
     * The three menu lists are matched by index. Row 2 shows 我的钱包 with the third icon and opens
     * RechargeActivity.
     */
    private static final List<Class<?>> MENU_SCREENS = Arrays.<Class<?>>asList(ReviseInfoActivity.class,
            OrderListActivity.class, RechargeActivity.class, CampaignListActivity.class, ReviseInfoQRCodeActivity.class);

    /** The booking tabs: their titles and order types. */
    private static final String[] TAB_TITLES = {CustomConstants.CITYCARPOOL, CustomConstants.CITYCHARTEREDBUS,
            CustomConstants.TAKEGOODS, CustomConstants.THREEGO};
    /**
     * Indexed by page, like TAB_TITLES and the forms array, so orderType() gives ORT00003 on the
     * third tab.
     */
    private static final String[] ORDER_TYPES = {"ORT00001", "ORT00002", "ORT00003", "ORT00004"};

    private DrawerLayout drawer_layout;
    private TextView text_member_name, text_member_phone, start_location, end_location;
    private TextView[] tabs;
    private ViewPager view_pager;
    private SharedPreferencesUtil preferencesUtil;
    private RequestQueue requestQueue;
    private Gson gson = new Gson();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same preferences hold the member details for showMember, the city codes that getLine
        // sends, and the line fields it writes.
        preferencesUtil = new SharedPreferencesUtil(this);
        requestQueue = Volley.newRequestQueue(this);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("");
        setSupportActionBar(mToolbarTb);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        text_member_name = (TextView) findViewById(R.id.text_member_name);
        text_member_phone = (TextView) findViewById(R.id.text_member_phone);
        start_location = (TextView) findViewById(R.id.start_location);
        end_location = (TextView) findViewById(R.id.end_location);
        findViewById(R.id.text_menu).setOnClickListener(this);
        start_location.setOnClickListener(this);
        end_location.setOnClickListener(this);
        initTabs();

        ListView list_drawer = (ListView) findViewById(R.id.list_drawer);
        // Fresh ArrayLists are passed, so the adapter never gets the static lists themselves.
        list_drawer.setAdapter(new DrawerMenuAdapter(this, new ArrayList<>(MENU_NAMES), new ArrayList<>(MENU_ICONS)));
        list_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closed without animation before any next screen starts.
                drawer_layout.closeDrawer(GravityCompat.START, false);
                // When no member is logged in, any row leads to login and the tapped position is
                // not used.
                if (!BaseApplication.app.isLogin) {
                    goLoginOrRegister(view, 0, 0);
                } else {
                    startActivity(new Intent(MainActivity.this, MENU_SCREENS.get(position)));
                }
            }
        });
        // These registrations are static, so each of these classes calls whichever listener was
        // set last. That is why onDestroy sets them back to null.
        LoginActivity.setloginInfoChangeListener(new loginInfoListener() {
            @Override
            public void loginInfoChanged() {
                showMember();
            }
        });
        StartCityDialog.setOnStartCityListener(new startCityLocationListener() {
            @Override
            public void onStartCityLocation() {
                // A new start: the destination is chosen anew.
                end_location.setText("");
                // The pages stay hidden until getLine succeeds for the new pair of ends.
                hidePages();
            }
        });
        EndCityDialog.setOnEndCityListener(new setOnAllCityChangedListener() {
            @Override
            public void onCityChanged() {
                // Runs on every destination choice, so picking the same destination twice requests
                // the line twice.
                getLine();
            }
        });
        // Requested once per activity creation, not on every resume.
        getCampaigns();
    }

    /** The four booking forms in a pager, with a row of tabs above. */
    private void initTabs() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_0), (TextView) findViewById(R.id.tab_1),
                (TextView) findViewById(R.id.tab_2), (TextView) findViewById(R.id.tab_3)};
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        // With four pages, a limit of 3 keeps all three other forms attached while one of them is
        // shown.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Each form is created once with the adapter, and getItem returns the same instance
            // every time. The index order matches TAB_TITLES and ORDER_TYPES.
            private final Fragment[] forms = {new CityCarPoolFragment(), new CityCharteredBusFragment(),
                    new TakeGoodsFragment(), new ThreeGofragement()};

            @Override
            public Fragment getItem(int position) {
                return forms[position];
            }

            @Override
            public int getCount() {
                return forms.length;
            }

        });
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
                // The start and the destination were chosen for another order type.
                if (start_location.getText().length() > 0) {
                    // Reached only when a start was chosen. With no start set, the ends and the
                    // pages are left as they are.
                    start_location.setText("");
                    end_location.setText("");
                    hidePages();
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setText(TAB_TITLES[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The switch goes through onPageSelected, which recolours the tabs and resets
                    // the ends.
                    view_pager.setCurrentItem(position);
                }
            });
        }
        // Colours the first tab here, because no page-selected event fires for the page shown at
        // start.
        showTab(0);
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab takes colorPrimary and every other tab takes gray.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.gray));
        }
    }

    /** Hides the booking forms, which resets them. */
    private void hidePages() {
        // The broadcast goes out only when the pages change from visible to gone, so repeated
        // calls send it once.
        if (view_pager.getVisibility() == View.VISIBLE) {
            view_pager.setVisibility(View.GONE);
            sendBroadcast(new Intent("com.fenrinex.rycxapp.viewoager_gone"));
        }
    }

    /** The current booking tab's order type. */
    private String orderType() {
        // Follows the current page, so an order type read after a tab switch belongs to the new
        // tab.
        return ORDER_TYPES[view_pager.getCurrentItem()];
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the drawer head each time the screen comes back to the front, for example
        // after returning from login.
        showMember();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listeners keeps LoginActivity and the city dialogs from calling into
        // this destroyed instance.
        LoginActivity.setloginInfoChangeListener(null);
        StartCityDialog.setOnStartCityListener(null);
        EndCityDialog.setOnEndCityListener(null);
        // This queue is also handed to the city dialogs.
        requestQueue.stop();
        super.onDestroy();
    }

    /** The drawer's head: the member's nickname and phone, or a prompt to log in. */
    private void showMember() {
        if (BaseApplication.app.isLogin) {
            // Both fall back to empty strings when nothing was stored.
            text_member_name.setText(preferencesUtil.getValue("user_nick_name", ""));
            text_member_phone.setText(preferencesUtil.getValue("phoneNumber", ""));
        } else {
            text_member_name.setText("未登录");
            text_member_phone.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_menu:
                drawer_layout.openDrawer(GravityCompat.START, false);
                break;
            case R.id.start_location:
                // There is no check before opening: a start may be chosen at any time, and a new
                // start clears the destination through the listener set in onCreate.
                new StartCityDialog(this, start_location, requestQueue, orderType());
                break;
            case R.id.end_location:
                // The destination needs a start first. The end dialog is also given the start's
                // city code stored under startLocotion_citycode_Info.
                if (start_location.getText().length() == 0) {
                    ToastUtil.show(this, "请先选择出发地");
                } else {
                    new EndCityDialog(this, end_location, requestQueue, orderType(),
                            preferencesUtil.getValue("startLocotion_citycode_Info", ""));
                }
                break;
        }
    }

    /**
     * The line between the chosen cities, for the current order type: the booking forms read its
     * id, its direction, its chartered cars (user_car) and the car that the order uses (usecar).
     */
    private void getLine() {
        // Posts the two city codes and the order type. The reply's obj must hold lineId,
        // direction, useCar and a chartCars string array.
        StringRequest request = new StringRequest(Request.Method.POST, HttpUrlPath.GET_CAR_TYPE, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("1".equals(jsonObject.optString("msgType")) && "true".equals(jsonObject.optString("success"))) {
                        JSONObject line = jsonObject.getJSONObject("obj");
                        // Gson parses chartCars into a list, and the list's toString is what gets
                        // stored: ["5", "7"] is saved as "[5, 7]".
                        List<String> chartCars = gson.fromJson(line.getJSONArray("chartCars").toString(),
                                new TypeToken<List<String>>() {
                                }.getType());
                        preferencesUtil.setValue("lineId", line.getString("lineId"));
                        preferencesUtil.setValue("direction", line.getString("direction"));
                        preferencesUtil.setValue("user_car", chartCars.toString());
                        preferencesUtil.setValue("usecar", line.getString("useCar"));
                        // The pages appear only after every field has been read. A missing field
                        // throws a JSONException first and leaves them hidden.
                        view_pager.setVisibility(View.VISIBLE);
                    } else {
                        // A refused line clears the destination so another can be picked; the
                        // start is kept.
                        end_location.setText("");
                        ToastUtil.show(MainActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // An unparsable reply is only logged. The destination text stays and the pages
                    // stay hidden.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                end_location.setText("");
                ToastUtil.show(MainActivity.this, "网络连接失败！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Read when the request is sent, so the codes are whatever preferences hold at
                // that moment.
                map.put("fromId", preferencesUtil.getValue("startLocotion_citycode_Info", ""));
                map.put("toId", preferencesUtil.getValue("endLocation_info_code", ""));
                map.put("orderType", orderType());
                return map;
            }
        };
        requestQueue.add(request);
    }

    /** Shows the pop-up of the current campaigns, when there are some. */
    private void getCampaigns() {
        StringRequest request = new StringRequest(Request.Method.POST, HttpUrlPath.GET_CAMPAIGN_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                campaignListBean campaigns = gson.fromJson(s, campaignListBean.class);
                // The pop-up appears only for a successful reply with at least one campaign.
                if (campaigns.isSuccess() && campaigns.getObj() != null && !campaigns.getObj().isEmpty()) {
                    DialogFragmentWindow window = new DialogFragmentWindow();
                    Bundle bundle = new Bundle();
                    // The whole parsed reply goes to the pop-up as one Serializable argument.
                    bundle.putSerializable("travelistBean", campaigns);
                    window.setArguments(bundle);
                    // commitAllowingStateLoss lets the pop-up be added even when the reply arrives
                    // after the activity has saved its state, where commit would throw.
                    getSupportFragmentManager().beginTransaction().add(window, "campaigns").commitAllowingStateLoss();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, and the home screen simply stays without the pop-up.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("switcher", "0");
                return map;
            }
        };
        requestQueue.add(request);
    }
}
