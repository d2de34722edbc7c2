/*
 * Callback contract with two hooks, for WeChat SDK requests and responses.
 */
package com.fenrinex.rycxapp.http;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    public void onReq(BaseReq req);

    public void onResp(BaseResp resp);
}
