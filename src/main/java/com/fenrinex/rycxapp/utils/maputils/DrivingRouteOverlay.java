/*
 * Draws a driving route returned by a route search onto an AMap map and takes it off again.
 * Setters choose colour, width, node markers and end icons, and must be called before addToMap,
 * which reads them once when it builds the line and markers. Every marker added is kept in one
 * list so removeFromMap can remove them together with the line, and zoomToSpan fits the camera to
 * the path's points.
 */
package com.fenrinex.rycxapp.utils.maputils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.fenrinex.rycxapp.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A drive on the map: its path as a line, a marker at each end, and, when asked, one at each
 * point where the path turns.
 */
public class DrivingRouteOverlay {

    private final AMap aMap;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    /**
     * Holds the node markers and both end markers, in the order addToMap adds them.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline line;
    /**
     * On by default, so turn markers appear unless turned off before addToMap.
     */
    private boolean nodeIconVisible = true;
    private boolean colorful;
    private float width = 10;
    private int startIcon;
    private int endIcon;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /** A colourful line is drawn in the traffic green, a plain one in blue. */
    public void setIsColorfulline(boolean colorful) {
        this.colorful = colorful;
    }

    public void setRouteWidth(float width) {
        this.width = width;
    }

    public void setStartBitmapDescriptor(int resId) {
        startIcon = resId;
    }

    public void setEndBitmapDescriptor(int resId) {
        endIcon = resId;
    }

    public void addToMap() {
        PolylineOptions options = new PolylineOptions().width(width).color(colorful ? Color.GREEN : Color.BLUE);
        List<LatLonPoint> points = path.getPolyline();
        for (int i = 0; i < points.size(); i++) {
            options.add(AMapUtil.convertToLatLng(points.get(i)));
            // Only inner points get a node marker, since the ends get their own icons: a path of 5
            // points gives markers at indices 1, 2 and 3.
            if (nodeIconVisible && i > 0 && i < points.size() - 1) {
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(points.get(i)))));
            }
        }
        line = aMap.addPolyline(options);
        // Anchor (0.5, 0.5) centres each end icon on its point; the ends are the given start and
        // end points, not the path's first and last.
        markers.add(aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(AMapUtil.convertToLatLng(start))
                .icon(BitmapDescriptorFactory.fromResource(startIcon))));
        markers.add(aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(AMapUtil.convertToLatLng(end))
                .icon(BitmapDescriptorFactory.fromResource(endIcon))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Clearing the line lets a second removeFromMap do nothing.
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Moves the camera so that the whole drive shows. */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLonPoint point : path.getPolyline()) {
            bounds.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        // The 50-pixel padding keeps points on the bounds' edge away from the screen's border.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }
}
