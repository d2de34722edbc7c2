/*
 * Stand-in for the AMap map SDK (a renderer, so a plain stand-in, not AMap's code): the map keeps
 * what the screen puts on it, markers, lines, camera and listeners, and draws nothing.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, null, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0);
    }

    /** The box's centre, at the zoom where its larger side spans the map (256 px tiles). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? 17f : (float) Math.min(19, Math.max(3, Math.log(360 / span) / Math.log(2)));
        return new CameraUpdate(centre, zoom, 0);
    }

    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate(null, null, y);
    }
}
