/*
 * Gson target for the recharge options reply. obj is a list with one entry per option, each
 * holding an amount, an extra amount and two tip texts. All values stay strings, so any arithmetic
 * on amounts needs parsing first.
 */
package com.fenrinex.rycxapp.http.bean;

import java.util.List;

/**
 * The recharge options: an amount, what it earns on top, and its tips.
 */
public class RechargeBean extends BaseObject {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean extends BaseObject {
        private String rechargeAmt;
        private String extraRechargeAmt;
        private String tip;
        private String childTip;

        public String getRechargeAmt() {
            return rechargeAmt;
        }

        public String getExtraRechargeAmt() {
            return extraRechargeAmt;
        }

        public String getTip() {
            return tip;
        }

        public String getChildTip() {
            return childTip;
        }
    }
}
