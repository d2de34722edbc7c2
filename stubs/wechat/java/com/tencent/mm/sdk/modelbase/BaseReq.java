/*
 * Stand-in for the WeChat SDK (billing, so a plain stand-in, not WeChat's code): WeChat counts as
 * installed, and a pay request comes back to the app's pay result screen as not paid. Only a test
 * may set WeChatStandIn.payResult to paid.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
