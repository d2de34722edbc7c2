package com.fenrinex.rycxapp.http.bean;

import java.util.List;

/**
 * The wallet: its balance and a page of its history.
 */
public class MywalletBean extends BaseObject {

    private String balance;
    private PageBean page;

    public String getBalance() {
        return balance;
    }

    public PageBean getPage() {
        return page;
    }

    public static class PageBean extends BaseObject {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** A movement of money: what it was, when, and how much. */
        public static class DataBean extends BaseObject {
            private String type;
            private String crtTime;
            private String money;

            public String getType() {
                return type;
            }

            public String getCrtTime() {
                return crtTime;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
