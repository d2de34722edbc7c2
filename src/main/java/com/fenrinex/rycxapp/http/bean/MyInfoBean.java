/*
 * Holds one shared MyInfoBean; getInstance creates it on the first call and returns that same
 * object afterwards.
 */
package com.fenrinex.rycxapp.http.bean;

public class MyInfoBean extends BaseObject {

    private static MyInfoBean instance;

    public static MyInfoBean getInstance() {
        if (instance == null) {
            instance = new MyInfoBean();
        }
        return instance;
    }
}
