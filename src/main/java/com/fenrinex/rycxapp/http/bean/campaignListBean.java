/*
 * Models a response envelope made of a success flag, message type, message text and a list of
 * campaign records, plus the ObjBean record type inside it. Both classes are plain getter and
 * setter holders, except that ObjBean overrides equals and hashCode to identify a campaign by
 * campaignId alone. That identity lets hash-based collections and List.contains treat two records
 * with the same campaignId as one campaign even when their other fields differ.
 */
package com.fenrinex.rycxapp.http.bean;

import java.util.List;

public class campaignListBean extends BaseObject {
    private String msgType;

    /**
     * Named isSuccess, following the JavaBeans style for a boolean; returns false when the flag
     * was never set.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private boolean success;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the list itself, so adding to or removing from it changes this bean; it is null if
     * setObj was never called, so iterate only after a null check.
     */
    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    private String msg;
    private List<ObjBean> obj;


    /**
     * Static nested and extending BaseObject, so it can be created on its own without an envelope.
     */
    public static class ObjBean extends BaseObject {
        private String iconSkin;
        private String rcrdTime;
        private String campaignId;
        private String backUrl;
        /**
         * beginTime and endTime are text; nothing here parses them or checks that one comes before
         * the other.
         */
        private String beginTime;
        private String campaignContent;
        private String campaignLink;
        private String campaignName;
        private String campaignRule;
        private String cityId;
        private String crtTime;
        private String crtUser;
        private String enabledSt;
        private String endTime;
        private String frontUrl;
        /**
         * numberLimit, perPersonCount and partManCnt are plain ints stored as given; nothing here
         * compares partManCnt with numberLimit.
         */
        private int numberLimit;
        private int perPersonCount;
        private String updateTime;
        private String updateUser;
        private String campaignType;
        private String banner;
        /**
         * A String despite its name; it holds text, not a collection.
         */
        private String list;
        private int partManCnt;

        public String getIconSkin() {
            return iconSkin;
        }

        public void setIconSkin(String iconSkin) {
            this.iconSkin = iconSkin;
        }

        public String getRcrdTime() {
            return rcrdTime;
        }

        public void setRcrdTime(String rcrdTime) {
            this.rcrdTime = rcrdTime;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public void setCampaignId(String campaignId) {
            this.campaignId = campaignId;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getCampaignContent() {
            return campaignContent;
        }

        public void setCampaignContent(String campaignContent) {
            this.campaignContent = campaignContent;
        }

        public String getCampaignLink() {
            return campaignLink;
        }

        public void setCampaignLink(String campaignLink) {
            this.campaignLink = campaignLink;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public String getCampaignRule() {
            return campaignRule;
        }

        public void setCampaignRule(String campaignRule) {
            this.campaignRule = campaignRule;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public String getCrtUser() {
            return crtUser;
        }

        public void setCrtUser(String crtUser) {
            this.crtUser = crtUser;
        }

        public String getEnabledSt() {
            return enabledSt;
        }

        public void setEnabledSt(String enabledSt) {
            this.enabledSt = enabledSt;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getFrontUrl() {
            return frontUrl;
        }

        public void setFrontUrl(String frontUrl) {
            this.frontUrl = frontUrl;
        }

        public int getNumberLimit() {
            return numberLimit;
        }

        public void setNumberLimit(int numberLimit) {
            this.numberLimit = numberLimit;
        }

        public int getPerPersonCount() {
            return perPersonCount;
        }

        public void setPerPersonCount(int perPersonCount) {
            this.perPersonCount = perPersonCount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getCampaignType() {
            return campaignType;
        }

        public void setCampaignType(String campaignType) {
            this.campaignType = campaignType;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public int getPartManCnt() {
            return partManCnt;
        }

        public void setPartManCnt(int partManCnt) {
            this.partManCnt = partManCnt;
        }

        /**
         * Equality rests on campaignId alone: two records with campaignId "a" but different
         * campaignName are equal, and two records whose ids are both null are equal too.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so an instance of a subclass never equals a
            // plain ObjBean, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) return false;

            ObjBean objBean = (ObjBean) o;

            // Null-safe: when this id is null, the other id must also be null to match.
            return campaignId != null ? campaignId.equals(objBean.campaignId) : objBean.campaignId == null;

        }

        /**
         * Built from the same single field as equals, so equal records always share a hash, and a
         * null id hashes to 0, matching the null branch in equals; changing campaignId after the
         * record is in a HashSet leaves it under its old hash, where lookups no longer find it.
         */
        @Override
        public int hashCode() {
            return campaignId != null ? campaignId.hashCode() : 0;
        }
    }
}
