/*
 * Holds the server endpoint addresses that the app's HTTP code uses, as string constants in one
 * class. Nearly every constant is BASE_URL joined to a path ending in .htm, so editing BASE_URL
 * moves all of those endpoints together. Each is a static final String built only from constants,
 * so Java treats it as a compile-time constant and copies the value into every class that reads
 * it, and those classes must be recompiled after any change here. A few entries stand apart: the
 * timing address does not use BASE_URL at all. The head-image address ends in "?memberId=" with no
 * value, so it is complete only once an id is appended. PICE_ADD and GET_MYWALLET resolve to the
 * same path.
 */
package com.fenrinex.rycxapp.http;

/**
 * Has only static constants and no instance state, though the implicit public constructor still
 * allows an instance to be created. Several pairs differ only by a trailing S or a similar word,
 * such as GET_COUPON_LIST and GET_COUPON_LISTS or GET_CONCRETE_DETAIL and GET_CONCRETE_DETAILS,
 * yet point to different paths, so check the path itself rather than the name when choosing one.
 */
public class HttpUrlPath {


    //接口基路径
/////////////////////////////////////正式地址///////////////////////////////////
    public static final String BASE_URL = "https://api.shuttle.example/rycx/";

    /**
     * 获取起始地点
     */
    public static final String GET_START_CITY =BASE_URL+"city/getTurnOnCityListForApp.htm";

    /**
     * 获取到达地点
     */
    public static final String GET_END_CITY =BASE_URL+"city/getLineInfoByFromIdAndUseCar.htm";


    /**
     * 获取车型
     */
    public static final String GET_CAR_TYPE =BASE_URL+"line/getUseCarByChartCar.htm";
    /**
     * 获取卡券信息
     */

    public static final String GET_COUPON_LISTS =BASE_URL+"passengerApi/getAvailableCouponListForMember.htm";
    /**
     * 获取卡券信息
     */

    public static final String GET_COUPON_LIST =BASE_URL+"passengerApi/getCouponListByMemberId.htm";

    /**
     * 计算价格
     */
    public static final String GET_LINE_PRICE =BASE_URL+"passengerApi/getLinePriceByFromIdAndToIdCampaign.htm";

    /**
     * 推特二维码
     */
    public static final String GET_QR_CODE =BASE_URL+"passengerApi/promotedTweets.htm";

    /**
     * 订单列表详情
     */
    public static final String GET_CONCRETE_DETAIL =BASE_URL+"passengerApi/getOrderDetail.htm";

    /**
     * 订单列表详情
     */
    public static final String GET_CONCRETE_DETAILS =BASE_URL+"passengerApi/getOrderDetailByTraveTime.htm";



    /**
     * 获取订单列表
     */
    public static final String GET_TRAVEL_LIST =BASE_URL+"passengerApi/getTravelByMemberId.htm";


    /**
     * 推荐代理商
     */
    public static final String GET_AGENT_BY_PHONE_NUMBER =BASE_URL+"agent/getAgentByPhoneNumber.htm";


    /**
     * 获取联系人
     */
    public static final String GET_CONTACTS =BASE_URL+"passengerApi/getContactsByMemberId.htm";


    /**
     * 获取钱包余额
     */
    public static final String GET_WALLET_BALANCE =BASE_URL+"passengerApi/getBalanceByMemberId.htm";
    /**
     * 获取赠送活动时间列表
     */

    public static final String GET_CAMPAIGN_LIST =BASE_URL+"passengerApi/campaignListForApp.htm";

    /**
     * 获取充值的额度选项
     */

    public static final String GET_RECHARGE_OPTION =BASE_URL+"passengerApi/getRechargeOption.htm";


    /**
     * 登录
     */
    public static final String LOGIN = BASE_URL+"passengerApi/passengerLogin.htm";
    /**
     * 发送登录验证码
     */
    public static final String LOGIN_SMS_CODE =BASE_URL+ "sms/getSmsCode.htm";
    /**
     * 关于如意出行
     */
    public static final String ABOUT =BASE_URL+ "vxEntry/aboutRycx.htm";

    /**
     * 预估价格
     */
    public static final String RECKON_PRICE =BASE_URL+"passengerApi/getPreparedPrice.htm";


    /**
     * 退出登录
     */
    public static final String UNREGISTER =BASE_URL+"passengerApi/loginOut.htm";
    /**
     * 下单
     */
    public static final String ADDORDER =BASE_URL+"passengerApi/addOrder.htm";

    /**
     * 修改个人信息
     */
    public static final String UPDATE_MEMBERINFO =BASE_URL+"passengerApi/updateMemberInfo.htm";

    /**
     * 更新联系人信息
     */
    public static final String PHONE_UPD =BASE_URL+"updContact.htm";

    /**
     * 获取最新的版本号 更新
     */
    public static final String VERSION =BASE_URL+"version/passenger.htm";

    /**
     * 取消订单
     */
    public static final String CANCEL_ORDER =BASE_URL+"passengerApi/cancelOrderForApp.htm";

    /**
     * 零元支付
     */
    public static final String ZERO_PAY =BASE_URL+"payApi/zeroPayForApp.htm";

    /**
     * 新增联系人
     */
    public static final String ADD_CONTACTS_PHONE =BASE_URL+"passengerApi/addContact.htm";

    /**
     * 删除联系人
     */

    public static final String PHONE_DEL =BASE_URL+"delContact.htm";

    /**
     * 获取司机位置
     */
    public static final String GET_DRIVER_LOCATION =BASE_URL+"passengerApi/getDrvLocation.htm";

    /**
     * 科学计时
     */
    public static final String SCIENCE_TIME="http://www.ntsc.ac.cn";

    /**
     * 分享地址
     */
    public static final String SHARE_URL =BASE_URL+"vxEntry/rycxCoupon.htm";

    /**
     * 优惠卷领取
     */

    public static final String LEAD_COUPON = BASE_URL+"vxEntry/couponTickets.htm";

    /**
     * Unlike its neighbours, this value is not joined to BASE_URL, so it holds only the relative
     * part photo/imageUpload.htm. On its own it is not a full address, and editing BASE_URL leaves
     * it unchanged.
     */
    public static final String IMAGE_UPLOAD ="photo/imageUpload.htm";


    /**
     * 我的钱包充值
     */
    public static final String PICE_ADD = BASE_URL+"passengerApi/getMyWallet.htm";

    /**
     * 行程分享
     */
    public static final String ROUTE = BASE_URL+"getTravelByMemberId.htm";


    /**
     * 将jpush 注册
     */
    public static final String JPUSH_INTERFACE =BASE_URL+"passengerApi/registrationID.htm";
    /**
     * 微信支付
     */
    public static final String WEIXIN_PAY =BASE_URL+"payApi/weChatPay.htm";

    /**
     * 钱包余额支付
     */
    public static final String WALLET_PAY =BASE_URL+"payApi/updOrderChargeAppPay.htm";


    /**
     * 用户订单评价
     */
    public static final String DORDER_EVALUATE =BASE_URL+"passengerApi/addOrderEvaluate.htm";

    /**
     *获取钱包详情
     */
    public static final String GET_MYWALLET =BASE_URL+"passengerApi/getMyWallet.htm";


    /**
     *充值支付
     */
    public static final String APP_RECHARGE =BASE_URL+"payApi/appRecharge.htm";

    /**
     *获取头像
     */
    public static final String READ_HEADIMAGE =BASE_URL+"passengerApi/readHeadImage.htm?memberId=";


}
