/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.List;

/** The districts found, with the search's outcome. */
public class DistrictResult {

    private final AMapException exception;
    private final List<DistrictItem> district;

    DistrictResult(AMapException exception, List<DistrictItem> district) {
        this.exception = exception;
        this.district = district;
    }

    public AMapException getAMapException() {
        return exception;
    }

    public List<DistrictItem> getDistrict() {
        return district;
    }
}
