/*
 * Stand-in for the AMap route search (a small working replacement, not AMap's code; AMap's servers
 * can't be reached here): a drive is the straight way between the two points, its length by the
 * great-circle formula and its time at an average speed.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** A drive: its points, its length in metres and its time in seconds. */
public class DrivePath {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    DrivePath(List<LatLonPoint> polyline, float distance, long duration) {
        this.polyline = polyline;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
