/*
 * Callback pair that reports whether a requested permission was granted or denied.
 */
package com.fenrinex.rycxapp.utils;

public interface PermissionResult {
    void onGranted();
    void onDenied();
}
