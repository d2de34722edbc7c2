/*
 * Describes the server's upload call as a Retrofit interface and builds its implementation once.
 * The proxy joins HttpUrlPath's base URL, Gson to read the reply as a ResultBean, and the RxJava
 * adapter so each call returns an Observable; its parts map is what HttpParameterBuilder produces.
 */
package com.fenrinex.rycxapp.http.httputils;

import com.fenrinex.rycxapp.http.HttpUrlPath;
import com.fenrinex.rycxapp.http.bean.ResultBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * The server's calls made with Retrofit.
 */
public class ApiFactory {

    public interface AppController {
        /** Uploads the member's head picture. */
        @Multipart
        @POST(HttpUrlPath.IMAGE_UPLOAD)
        Observable<ResultBean> updateImage(@PartMap Map<String, RequestBody> params);
    }

    private static AppController appController;

    public static AppController getAppController() {
        // Built on the first call and reused after, so every caller shares one proxy and its
        // settings.
        if (appController == null) {
            appController = new Retrofit.Builder()
                    .baseUrl(HttpUrlPath.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(AppController.class);
        }
        return appController;
    }
}
