/*
 * Stand-in for the AMap map SDK (a renderer, so a plain stand-in, not AMap's code): the map keeps
 * what the screen puts on it, markers, lines, camera and listeners, and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** A move of the camera: to a target, to a zoom, or by a scroll in pixels. */
public class CameraUpdate {

    final LatLng target;
    final Float zoom;
    final float scrollY;

    CameraUpdate(LatLng target, Float zoom, float scrollY) {
        this.target = target;
        this.zoom = zoom;
        this.scrollY = scrollY;
    }
}
