/*
 * Stand-in for the AMap location SDK (a device, so a plain stand-in, not AMap's code): a fix is
 * Android's own last known location, which the run or the test sets.
 */
package com.amap.api.location.core;

/** A fix's outcome: 0 when it has one. */
public class AMapLocException {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
