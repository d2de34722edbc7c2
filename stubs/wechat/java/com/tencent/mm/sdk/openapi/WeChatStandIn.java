/*
 * Stand-in for the WeChat SDK (billing, so a plain stand-in, not WeChat's code): WeChat counts as
 * installed, and a pay request comes back to the app's pay result screen as not paid. Only a test
 * may set WeChatStandIn.payResult to paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.fenrinex.rycxapp.http.IWXAPIEventHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WeChatStandIn implements IWXAPI {

    /** What a payment comes back as: not paid, unless a test says otherwise. */
    public static volatile int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private final Context context;

    WeChatStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    /** A payment: WeChat answers at once, to the app's wxapi.WXPayEntryActivity. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq)) {
            return false;
        }
        Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra(ERR_CODE, payResult).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
