package com.fenrinex.rycxapp.http.bean;

/**
 * The agent lookup answer: obj is null unless the phone number belongs to an agent.
 */
public class AgentBean extends BaseObject {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean extends BaseObject {
    }
}
