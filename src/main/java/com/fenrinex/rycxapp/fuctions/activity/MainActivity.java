package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.DrawerMenuAdapter;
import com.fenrinex.rycxapp.base.BaseApplication;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页: the drawer with the member and the menu.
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
    private static final List<Class<?>> MENU_SCREENS = Arrays.<Class<?>>asList();

    private DrawerLayout drawer_layout;
    private TextView text_member_name, text_member_phone;
    private SharedPreferencesUtil preferencesUtil;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferencesUtil = new SharedPreferencesUtil(this);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("");
        setSupportActionBar(mToolbarTb);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        text_member_name = (TextView) findViewById(R.id.text_member_name);
        text_member_phone = (TextView) findViewById(R.id.text_member_phone);
        findViewById(R.id.text_menu).setOnClickListener(this);

        ListView list_drawer = (ListView) findViewById(R.id.list_drawer);
        list_drawer.setAdapter(new DrawerMenuAdapter(this, new ArrayList<>(MENU_NAMES), new ArrayList<>(MENU_ICONS)));
        list_drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawer_layout.closeDrawer(GravityCompat.START, false);
                if (!BaseApplication.app.isLogin) {
                    goLoginOrRegister(view, 0, 0);
                } else if (position < MENU_SCREENS.size()) {
                    startActivity(new Intent(MainActivity.this, MENU_SCREENS.get(position)));
                }
            }
        });
        LoginActivity.setloginInfoChangeListener(new loginInfoListener() {
            @Override
            public void loginInfoChanged() {
                showMember();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMember();
    }

    @Override
    protected void onDestroy() {
        LoginActivity.setloginInfoChangeListener(null);
        super.onDestroy();
    }

    /** The drawer's head: the member's nickname and phone, or a prompt to log in. */
    private void showMember() {
        if (BaseApplication.app.isLogin) {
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
        }
    }
}
