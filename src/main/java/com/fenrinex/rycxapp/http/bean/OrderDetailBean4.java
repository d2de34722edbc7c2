package com.fenrinex.rycxapp.http.bean;

/**
 * An order as its detail screen reads it: the order, with its driver and car once dispatched,
 * its refund once cancelled after paying, its car type and its coupon.
 */
public class OrderDetailBean4 extends OrderDetailBean {

    private String drvId;
    private String drvName;
    private String drvPhone;
    private String carNo;
    private String color;
    private String refundType;
    private String refundSt;
    private String useCar;
    private CouponDetailBean couponDetail;

    public String getDrvId() {
        return drvId;
    }

    public String getDrvName() {
        return drvName;
    }

    public String getDrvPhone() {
        return drvPhone;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getColor() {
        return color;
    }

    public String getRefundType() {
        return refundType;
    }

    public String getRefundSt() {
        return refundSt;
    }

    public String getUseCar() {
        return useCar;
    }

    public CouponDetailBean getCouponDetail() {
        return couponDetail;
    }

    public static class CouponDetailBean extends BaseObject {
        private String couponType;
        private String faceAmt;

        public String getCouponType() {
            return couponType;
        }

        public String getFaceAmt() {
            return faceAmt;
        }
    }
}
