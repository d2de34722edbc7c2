/*
 * Stand-in for the AMap map SDK (a renderer, so a plain stand-in, not AMap's code): the map keeps
 * what the screen puts on it, markers, lines, camera and listeners, and draws nothing.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** The map: its markers and lines, its camera, its own position and its listeners. */
public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(34.7466, 113.6253);
    private float zoom = 10;
    private LocationSource locationSource;
    private LatLng myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /** Turning it on asks the location source for the position, and shows it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    changed();
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * Location type and style are ignored here, unlike AMap, where they change how the own
     * position is drawn and followed.
     */
    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * Map, marker and info-window listeners are dropped in this stub, so taps never reach them;
     * AMap calls them on taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public void animateCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.scrollY != 0) {
            // 256 px tiles: a pixel is 360 / (256 * 2^zoom) degrees.
            target = new LatLng(target.latitude - update.scrollY * 360 / (256 * Math.pow(2, zoom)), target.longitude);
        }
        changed();
    }

    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        animateCamera(update);
        if (callback != null) {
            // onFinish runs at once with the camera already moved and the duration ignored,
            // whereas AMap calls it when the animation ends.
            callback.onFinish();
        }
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        changed();
    }

    /** Says what the map shows: the camera, the markers, the lines and their ends, my position. */
    private void changed() {
        StringBuilder lines = new StringBuilder();
        for (Polyline polyline : polylines) {
            List<LatLng> points = polyline.getPoints();
            lines.append(", line of ").append(points.size()).append(" points ").append(points.get(0))
                    .append("-").append(points.get(points.size() - 1));
        }
        view.setContentDescription("map " + target + " zoom " + Math.round(zoom) + ", " + markers.size()
                + " markers" + lines + (myLocation != null ? ", me at " + myLocation : ""));
    }
}
