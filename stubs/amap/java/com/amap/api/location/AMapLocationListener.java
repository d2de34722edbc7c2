/*
 * Stand-in for the AMap location SDK (a device, so a plain stand-in, not AMap's code): a fix is
 * Android's own last known location, which the run or the test sets.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
