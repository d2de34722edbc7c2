/*
 * Background service that, once started, polls a server every 10 seconds for the stored driver's
 * location and hands the returned latitude and longitude to one static listener. onCreate builds
 * the preference helper and request queue, onStart reads the driver id and schedules the repeating
 * Handler runnable, and each run calls getDriverLoc, which posts asynchronously. onDestroy and
 * onUnbind stop the queue and remove the pending runnable, ending the polling. The listener is set
 * through a static method and shared by every instance; while it is null, replies are parsed but
 * not forwarded.
 */
package com.fenrinex.rycxapp.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.fenrinex.rycxapp.fuctions.activity.OrderDetailsActivity;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//获取司机地理位置
public class DriverLocService extends Service {

    private static final String TAG = "DriverLocService";

    private SharedPreferencesUtil sharePreference;
    private TimerTask task;

    private MyBinder myBinder = new MyBinder();
    /**
     * Driver id sent by the polling runnable; null until onStart reads it from preferences.
     */
    private String drvId = null;

    private RequestQueue requestQueue;
    private Gson gson;
    private Handler handler;
    private Runnable runnable;
    /**
     * Static, so one listener is shared by every instance and survives the service; it is replaced
     * by each registration.
     */
    private static OrderDetailsActivity.DrvloChangedListener  drvloChangedListener;
    public void MyMethod(){

        Log.i(TAG, "BindService-->MyMethod()");
    }

    /**
     * Returns null for every intent, so a binding client receives no binder from this service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    private final Timer timer = new Timer();



    /**
     * Runs once per instance before onStart, which relies on sharePreference being set here.
     */
    @Override
    public void onCreate() {
        sharePreference  = new SharedPreferencesUtil(DriverLocService.this);
        //构造volley请求队列
        requestQueue = Volley.newRequestQueue(DriverLocService.this);

        //构造gson对象
        gson = new Gson();
        Log.i(TAG, "BindService-->onCreate()"+drvId);
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "BindService-->onStart()");

        super.onStart(intent, startId);
        // Read at each start, so a later order is polled with its own driver. The second argument
        // is passed as the fallback key or default, so a missing entry can yield the literal "drvId"
        // rather than a real id.
        drvId = sharePreference.getValue("drvId","drvId");
        // Created on each onStart; a repeated start first removes the earlier runnable, so one
        // poll stays scheduled.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Tied to the looper of the calling thread, the main thread for service callbacks, so each
        // poll starts there.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                Log.i(TAG, "获取司机的DivId : " + drvId);
                getDriverLoc(drvId);
                // Clearing before reposting keeps at most one pending copy, so polls stay 10
                // seconds apart.
                handler.removeCallbacks(runnable);
                handler.postDelayed(this, 10*1000);//每隔10秒执行
            }
        };
        // The first poll is delayed, not immediate: a start at t=0 polls at t=10, 20, 30 s.
        handler.postDelayed(runnable, 10*1000);//10秒后执行runnable
    }


    @Override
    public void onDestroy() {

        Log.i(TAG, "BindService-->onDestroy()");
        // Stops the queue's dispatchers, so requests still queued are not sent.
        requestQueue.stop();
        timer.cancel();
        // 取消定时任务
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "BindService-->onUnbind()");
        // Polling also ends when the last client unbinds, even though the service is not yet
        // destroyed.
        requestQueue.stop();
        // 取消定时任务
        handler.removeCallbacks(runnable);
        return super.onUnbind(intent);
    }


    /**
     * Sends one asynchronous POST and returns at once; results reach the listener only through the
     * Volley callbacks below.
     */
    public void getDriverLoc(final String drvId)
    {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://m.rideapp.example/app/passengerApi/getDrvLocation.htm", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // optString does not throw on missing keys, so an absent field simply fails
                    // the check below.
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    String obj = jsonObject.optString("obj");

                    Log.i(TAG, "StringRequest:  " + obj);

                    // Only a reply with msgType "1" and success "true" is read; obj must itself be
                    // JSON text, e.g. {"LO_LTT":30.5,"LO_LGT":114.3}.
                    if ("1".equals(msgType) && "true".equals(success)){

                        JSONObject jobj = new JSONObject(obj);
                        if (drvloChangedListener !=null){

                            JSONObject jobject = new JSONObject(obj);
                            // getDouble throws JSONException for a missing or non-numeric key, so
                            // that reply reaches no listener.
                            final Double LO_LTT = jobject.getDouble("LO_LTT");
                            final Double LO_LGT = jobject.getDouble("LO_LGT");
                            String DRV_ID = jobject.getString("DRV_ID");
                            drvloChangedListener.onDrvlocChanged(LO_LTT,LO_LGT);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the next scheduled poll still runs.
                Log.i(TAG, "onErrorResponse: " + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> confirmParams = new HashMap<String, String>();
                // Uses the method argument captured as final, not the field, so each request keeps
                // the id it was built with.
                confirmParams.put("drvId",drvId);
                Log.i(TAG, "getHttp: " + confirmParams);
                return confirmParams;
            }
        };
        // 5000 ms timeout, one retry, backoff 1.0: the retry's timeout grows to 5000 + 5000 × 1.0
        // = 10000 ms, so a failing poll can last about 15 s, past the next poll.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }

    /**
     * Sets rather than reads the shared listener; passing null stops deliveries.
     */
    public static void getDrvloChangedListener(OrderDetailsActivity.DrvloChangedListener listener){
        drvloChangedListener = listener;
    }
    /**
     * Hands a client this service instance so it can call its methods directly.
     */
    public class MyBinder extends Binder {

        public DriverLocService getService(){

            return DriverLocService.this;
        }
    }
}
