/*
 * Returns a typed remark to the screen that started this one. The toolbar_left_ action puts the
 * trimmed text in the result as "back" with RESULT_OK, calls closeWindowSoftInput on the field,
 * and finishes. The up arrow finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;

/**
 * 备注: the remark typed here goes back to the order form as the extra "back".
 */
public class WriteDetailsActivity extends BaseBarTintActivity {

    private EditText edit_remark;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_write_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.toolbar_left_:
                // Trimmed before return, so an empty or all-space field comes back as "".
                setResult(RESULT_OK, new Intent().putExtra("back", edit_remark.getText().toString().trim()));
                closeWindowSoftInput(edit_remark);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
