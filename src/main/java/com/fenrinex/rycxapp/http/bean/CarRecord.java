package com.fenrinex.rycxapp.http.bean;

/**
 * A short link made for a long one.
 */
public class CarRecord extends BaseObject {

    private String url_short;

    public String getUrl_short() {
        return url_short;
    }
}
