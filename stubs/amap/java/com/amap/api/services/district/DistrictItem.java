/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.district;

/** A district found: its code. */
public class DistrictItem {

    private final String adcode;

    DistrictItem(String adcode) {
        this.adcode = adcode;
    }

    public String getAdcode() {
        return adcode;
    }
}
