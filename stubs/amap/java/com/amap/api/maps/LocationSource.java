/*
 * Stand-in for the AMap map SDK (a renderer, so a plain stand-in, not AMap's code): the map keeps
 * what the screen puts on it, markers, lines, camera and listeners, and draws nothing.
 */
package com.amap.api.maps;

import android.location.Location;

/** Where the map's own position comes from. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
