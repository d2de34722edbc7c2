/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.core;

/** A search's outcome code; 1000 is success. */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;

    private final int errorCode;

    public AMapException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
