/*
 * Stand-in for the WeChat SDK (billing, so a plain stand-in, not WeChat's code): WeChat counts as
 * installed, and a pay request comes back to the app's pay result screen as not paid. Only a test
 * may set WeChatStandIn.payResult to paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.fenrinex.rycxapp.http.IWXAPIEventHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands the answer that WeChat sent back in the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
