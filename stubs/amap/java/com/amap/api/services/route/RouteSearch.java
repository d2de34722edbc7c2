/*
 * Stand-in for the AMap route search (a small working replacement, not AMap's code; AMap's servers
 * can't be reached here): a drive is the straight way between the two points, its length by the
 * great-circle formula and its time at an average speed.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, via points, avoided areas and avoided road are ignored here, while AMap's
         * search plans the route by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** Metres per second: 60 km/h. */
    private static final double SPEED = 60 / 3.6;
    private static final int SEGMENTS = 10;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i <= SEGMENTS; i++) {
            points.add(new LatLonPoint(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * i / SEGMENTS,
                    from.getLongitude() + (to.getLongitude() - from.getLongitude()) * i / SEGMENTS));
        }
        float distance = (float) greatCircle(from, to);
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(points, distance, Math.round(distance / SPEED)));
        final DriveRouteResult result = new DriveRouteResult(from, to, paths);
        PlaceData.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The answer is always a success here, while AMap's search passes its own
                    // error code to the listener when no route is found.
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** Metres between two points on a sphere of the earth's mean radius. */
    static double greatCircle(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
