/*
 * Gson target for one page of the member's trips. total counts every trip, while data holds only
 * the current page, so total can be larger than data's size. Each DataBean carries an order code
 * and code strings for order type, order state, pay state and refund, plus a driver id, a travel
 * time and from and to addresses.
 */
package com.fenrinex.rycxapp.http.bean;

import java.util.List;

/**
 * A page of the member's trips: how many there are in all, and this page's.
 */
public class TravelistBean extends BaseObject {

    /**
     * A primitive int, so Gson leaves it at 0 when the field is missing.
     */
    private int total;
    /**
     * Stays null if the reply has no data array.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseObject {
        private String orderCd;
        private String orderType;
        private String orderSt;
        private String paySt;
        private String drvId;
        private String refundType;
        private String refundSt;
        private String travelTime;
        private String fromAddr;
        private String toAddr;

        public String getOrderCd() {
            return orderCd;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderSt() {
            return orderSt;
        }

        public String getPaySt() {
            return paySt;
        }

        public String getDrvId() {
            return drvId;
        }

        public String getRefundType() {
            return refundType;
        }

        public String getRefundSt() {
            return refundSt;
        }

        public String getTravelTime() {
            return travelTime;
        }

        public String getFromAddr() {
            return fromAddr;
        }

        public String getToAddr() {
            return toAddr;
        }
    }
}
