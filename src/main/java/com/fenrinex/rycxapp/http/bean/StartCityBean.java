package com.fenrinex.rycxapp.http.bean;

/**
 * A city that a line serves: its name and its code.
 */
public class StartCityBean extends BaseObject {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
