package com.fenrinex.rycxapp.http.bean;

/**
 * The server's answer to an upload.
 */
public class ResultBean extends BaseObject {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
