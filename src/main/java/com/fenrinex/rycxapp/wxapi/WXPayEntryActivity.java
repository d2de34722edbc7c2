/*
 * Receives WeChat's payment result, announces a successful one by broadcast and a toast, and
 * closes. The WeChat API object is created in onCreate and dispatches each incoming intent to
 * onReq or onResp.
 */
package com.fenrinex.rycxapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrinex.rycxapp.http.IWXAPIEventHandler;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a payment: a paid one tells the screens that wait for it; either way this
 * screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent when the screen is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Screens that registered for this action learn the order is paid.
            sendBroadcast(new Intent("com.fenrinex.rycxapp.order_success"));
            ToastUtil.show(this, "支付成功");
        } else {
            ToastUtil.show(this, "支付未完成");
        }
        // Finishes on every result, so this screen never stays open after WeChat answers.
        finish();
    }
}
