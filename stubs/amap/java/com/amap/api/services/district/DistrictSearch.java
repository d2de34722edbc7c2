/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Finds the districts whose name holds the keywords. */
public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAnsy() {
        String keywords = query.getKeywords() == null ? "" : query.getKeywords();
        List<DistrictItem> found = new ArrayList<>();
        for (JsonElement element : PlaceData.districts()) {
            JsonObject district = element.getAsJsonObject();
            if (!keywords.isEmpty() && district.get("name").getAsString().contains(keywords)) {
                found.add(new DistrictItem(district.get("adcode").getAsString()));
            }
        }
        final DistrictResult result = new DistrictResult(new AMapException(AMapException.CODE_AMAP_SUCCESS), found);
        PlaceData.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }
}
