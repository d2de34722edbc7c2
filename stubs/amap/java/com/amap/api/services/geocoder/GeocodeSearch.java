/*
 * Stand-in for the AMap search SDK's geocoder types (a plain stand-in, not AMap's code): the app
 * only implements the listener; nothing in it issues a geocode query, so these carry no search.
 */
package com.amap.api.services.geocoder;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
