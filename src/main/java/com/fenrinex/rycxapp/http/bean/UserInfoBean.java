/*
 * Gson target for the member-update reply. Both profile screens treat it as success only when
 * msgType is "1" and success is true, and registration stores obj.name.
 */
package com.fenrinex.rycxapp.http.bean;

/**
 * The answer to a member's change of name or sex.
 */
public class UserInfoBean extends BaseObject {

    private String msgType;
    /**
     * A missing field parses as false, which callers treat as failure.
     */
    private boolean success;
    private ObjBean obj;

    public String getMsgType() {
        return msgType;
    }

    public boolean isSuccess() {
        return success;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean extends BaseObject {
        private String name;

        public String getName() {
            return name;
        }
    }
}
