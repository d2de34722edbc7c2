/*
 * Turns a list of amounts passed in the intent into labelled rows of a plain list. A hint view is
 * shown when there are no amounts.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用明细: the order's fees, from the extra "infoList" in the order of NAMES.
 */
public class ConsumeDetailActivity extends BaseBarTintActivity {

    /**
     * Labels match amounts by position: the label at index i names infoList's value at index i.
     */
    private static final String[] NAMES = {"实付金额", "行程费用", "加价", "行李费", "服务费", "优惠金额", "活动优惠"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_consume_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("费用明细");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List<String> fees = new ArrayList<>();
        ArrayList<String> infoList = getIntent().getStringArrayListExtra("infoList");
        if (infoList != null) {
            // Stops at the shorter list. The amounts ["30", "25", "5"] give 实付金额：¥30, 行程费用：¥25 and
            // 加价：¥5; amounts past the seventh are dropped.
            for (int i = 0; i < NAMES.length && i < infoList.size(); i++) {
                fees.add(NAMES[i] + "：¥" + infoList.get(i));
            }
        }
        ListView list_consume = (ListView) findViewById(R.id.list_consume);
        list_consume.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fees));
        // Shown in place of the list when the extra is missing or empty.
        list_consume.setEmptyView(findViewById(R.id.text_hint_say));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
