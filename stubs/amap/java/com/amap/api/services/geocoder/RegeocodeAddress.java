/*
 * Stand-in for the AMap search SDK's geocoder types (a plain stand-in, not AMap's code): the app
 * only implements the listener; nothing in it issues a geocode query, so these carry no search.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private String formatAddress;
    private String province;
    private String city;
    private String district;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
