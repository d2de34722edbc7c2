/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.core;

/** A point: latitude and longitude in degrees. */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
