/*
 * Gson target for the login reply. obj carries the member's id, phone, name, sex code and head
 * image URL. RegisterActivity reads headUrl from the copy kept in
 * BaseApplication.app.loginObjectBean.
 */
package com.fenrinex.rycxapp.http.bean;

/**
 * The login answer.
 */
public class LoginObjectBean extends BaseObject {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean extends BaseObject {
        private String memberId;
        private String phoneNumber;
        private String name;
        private String sex;
        private String headUrl;

        public String getMemberId() {
            return memberId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
