package com.fenrinex.rycxapp.http.httputils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The parts of a multipart request: text values, and files sent under their own name.
 */
public class HttpParameterBuilder {

    private final Map<String, RequestBody> params = new LinkedHashMap<>();

    public static HttpParameterBuilder newBuilder() {
        return new HttpParameterBuilder();
    }

    public HttpParameterBuilder addParameter(String key, String value) {
        params.put(key, RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value));
        return this;
    }

    /** A file part: Retrofit puts the key into the part's name, so the file name rides along. */
    public HttpParameterBuilder addParameter(String key, File file) {
        params.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        return this;
    }

    public Map<String, RequestBody> bulider() {
        return params;
    }
}
