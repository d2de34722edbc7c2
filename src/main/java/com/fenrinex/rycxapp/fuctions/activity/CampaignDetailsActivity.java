/*
 * Shows a web page in a WebView under a toolbar whose up arrow closes the screen.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;

/**
 * 活动详情: the campaign's page, from the extra "CampaignLink".
 */
public class CampaignDetailsActivity extends BaseBarTintActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_campaign_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout from getLayoutResId, so the views looked up below
        // exist only after this call.
        super.onCreate(savedInstanceState);
        Toolbar mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTb.setTitle("活动详情");
        mToolbarTb.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbarTb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView web_view = (WebView) findViewById(R.id.web_view);
        // Without a WebViewClient, tapped links would leave the app for an external browser
        // instead of loading here.
        web_view.setWebViewClient(new WebViewClient());
        // getExtras() must be non-null, so the screen has to be started with the link bundle, as
        // CardPagerAdapters does.
        web_view.loadUrl(getIntent().getExtras().getString("CampaignLink"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
