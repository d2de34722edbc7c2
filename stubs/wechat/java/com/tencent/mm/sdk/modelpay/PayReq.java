/*
 * Stand-in for the WeChat SDK (billing, so a plain stand-in, not WeChat's code): WeChat counts as
 * installed, and a pay request comes back to the app's pay result screen as not paid. Only a test
 * may set WeChatStandIn.payResult to paid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment for WeChat to make, from the merchant's prepay order. */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
