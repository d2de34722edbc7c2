package com.fenrinex.rycxapp.http.bean;

/**
 * A saved contact: name and phone.
 */
public class MycontactBean extends BaseObject {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
