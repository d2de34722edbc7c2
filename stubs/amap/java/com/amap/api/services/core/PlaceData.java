/*
 * Stand-in for the AMap search SDK (a small working replacement, not AMap's code): it answers from
 * a small place data file of its own, amap-places.json, as AMap's servers can't be reached here.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The places and districts of amap-places.json, and the main thread that answers are given on. */
public class PlaceData {

    private static JsonObject data;

    private static synchronized JsonObject data() {
        if (data == null) {
            data = JsonParser.parseReader(new InputStreamReader(
                    PlaceData.class.getResourceAsStream("/amap-places.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return data;
    }

    /** Places: name, address, city, adcode, lat, lng. */
    public static JsonArray places() {
        return data().getAsJsonArray("places");
    }

    /** Districts: adcode, name, center [lat, lng]. */
    public static JsonArray districts() {
        return data().getAsJsonArray("districts");
    }

    /** Gives the answer on the main thread, after the caller returns, as the SDK does. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
