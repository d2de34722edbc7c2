/*
 * Holds one coupon record as public fields whose names match the keys in the sample JSON below,
 * each with a plain getter and setter. Every value is kept as a String, including amounts, counts
 * and long digit times, and nothing is parsed or checked here. Callers must therefore convert
 * values themselves before any arithmetic or numeric comparison.
 */
package com.fenrinex.rycxapp.http.bean;

/**
 * 描述：卡券实体类
 *
 * @ClassName: CouponBeans
 */

public class CouponBeans extends BaseObject {

    /**
     * beginTime : 1479972948000
     * cityList : ["ShangHai"]
     * lineList : ["CQ4TJ"]
     * couponId : 5f0d4ab6-c259-4f19-a476-480f8eb7bda1
     * couponType : ZS
     * enabledSt : 1
     * endTime : 1480923348000
     * faceAmt : 100
     * name : 赠送卡券001
     * orderType :
     * receiveId : a1b71f55-634f-474a-8347-dc3a40ed92d1
     * receiveNum : 0
     * releaseType : 1
     */

    public String beginTime;
    /**
     * The cities and lines the coupon applies to. The array is stored and returned by reference,
     * not copied, so a change made through any holder is seen by all of them.
     */
    public String[] cityList;
    public String[] lineList;
    public String couponId;
    public String couponType;
    public String enabledSt;
    /**
     * Like beginTime, this is a long digit string that is never converted. Comparing two such
     * values as Strings orders them correctly only when both have the same length.
     */
    public String endTime;
    /**
     * The face value is text; the sample's 100 has to be parsed into a number before it can be
     * used in any price calculation.
     */
    public String faceAmt;
    public String name;
    public String orderType;
    public String receiveId;
    public String receiveNum;
    public String releaseType;

    /**
     * This is the only constructor, so the class has no no-argument constructor. Arguments arrive
     * in the same order as the fields and are stored without checks, so null or empty values pass
     * straight through. The citylist parameter fills the cityList field.
     */
    public CouponBeans(String beginTime, String[] citylist, String[] lineList, String couponId, String couponType, String enabledSt, String endTime, String faceAmt, String name, String orderType, String receiveId, String receiveNum, String releaseType) {
        this.beginTime = beginTime;
        this.cityList = citylist;
        this.lineList = lineList;
        this.couponId = couponId;
        this.couponType = couponType;
        this.enabledSt = enabledSt;
        this.endTime = endTime;
        this.faceAmt = faceAmt;
        this.name = name;
        this.orderType = orderType;
        this.receiveId = receiveId;
        this.receiveNum = receiveNum;
        this.releaseType = releaseType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String[] getCityList() {
        return cityList;
    }

    /**
     * Replaces the array reference. Passing null here makes getCityList return null, not an empty
     * array.
     */
    public void setCityList(String[] citylist) {
        this.cityList = citylist;
    }

    public String[] getLineList() {
        return lineList;
    }

    public void setLineList(String[] lineList) {
        this.lineList = lineList;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getEnabledSt() {
        return enabledSt;
    }

    public void setEnabledSt(String enabledSt) {
        this.enabledSt = enabledSt;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFaceAmt() {
        return faceAmt;
    }

    public void setFaceAmt(String faceAmt) {
        this.faceAmt = faceAmt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(String receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }
}
