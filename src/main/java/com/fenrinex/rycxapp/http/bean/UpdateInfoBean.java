/*
 * Holds one app update record: app type, version number, download address, creation time,
 * force-update flag, patch notes and untyped iconSkin, rcrdTime and versionId values, each through
 * a getter and setter with no checks or conversions.
 */
package com.fenrinex.rycxapp.http.bean;

public class UpdateInfoBean {
    private String appType;
    /**
     * A String, so comparing two versions as text puts "10" before "9"; numeric ordering needs the
     * caller to split and parse it.
     */
    private String versionNumber;
    private String downloadUrl;
    private String crtTime;
    /**
     * Text rather than a boolean, so a reader must compare it against whatever string the sender
     * uses; it is null if never set.
     */
    private String forceUpdate;

    public Object getIconSkin() {
        return iconSkin;
    }

    public void setIconSkin(Object iconSkin) {
        this.iconSkin = iconSkin;
    }

    public Object getRcrdTime() {
        return rcrdTime;
    }

    public void setRcrdTime(Object rcrdTime) {
        this.rcrdTime = rcrdTime;
    }

    /**
     * Declared after the accessors that use them; field order in the source has no effect on
     * behaviour.
     */
    private Object iconSkin;
    private Object rcrdTime;
    private Object versionId;

    public Object getVersionId() {
        return versionId;
    }

    public void setVersionId(Object versionId) {
        this.versionId = versionId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getPatchNotes() {
        return patchNotes;
    }

    public void setPatchNotes(String patchNotes) {
        this.patchNotes = patchNotes;
    }

    /**
     * Null until setPatchNotes runs, so getPatchNotes can return null.
     */
    private String patchNotes;
}
