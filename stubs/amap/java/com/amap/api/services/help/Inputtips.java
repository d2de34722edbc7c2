/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Input tips: the places whose name or address holds the keyword. A keyword that starts with the
 * query's city name is matched without it, so the city alone lists all of that city's places.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String city = query.getCity() == null ? "" : query.getCity();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (!city.isEmpty() && keyword.startsWith(city)) {
            keyword = keyword.substring(city.length()).trim();
        }
        final List<Tip> tips = new ArrayList<>();
        for (JsonElement element : PlaceData.places()) {
            JsonObject place = element.getAsJsonObject();
            String name = place.get("name").getAsString();
            String address = place.get("address").getAsString();
            boolean inCity = place.get("city").getAsString().equals(city);
            if ((inCity || !query.getCityLimit()) && (name.contains(keyword) || address.contains(keyword))) {
                tips.add(new Tip(name, address, new LatLonPoint(place.get("lat").getAsDouble(), place.get("lng").getAsDouble())));
            }
        }
        PlaceData.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
