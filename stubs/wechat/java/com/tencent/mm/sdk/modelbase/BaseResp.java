/*
 * Stand-in for the WeChat SDK (billing, so a plain stand-in, not WeChat's code): WeChat counts as
 * installed, and a pay request comes back to the app's pay result screen as not paid. Only a test
 * may set WeChatStandIn.payResult to paid.
 */
package com.tencent.mm.sdk.modelbase;

/** An answer from WeChat: errCode 0 is success. */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
