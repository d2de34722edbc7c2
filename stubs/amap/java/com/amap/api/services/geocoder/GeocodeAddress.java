/*
 * Stand-in for the AMap search SDK's geocoder types (a plain stand-in, not AMap's code): the app
 * only implements the listener; nothing in it issues a geocode query, so these carry no search.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private LatLonPoint latLonPoint;
    private String city;
    private String formatAddress;
    private String adcode;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdcode() {
        return adcode;
    }
}
