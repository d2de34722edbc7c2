/*
 * Fetches a promotion link for the current user and shows it as a shareable QR code. onCreate
 * reads memberId and phoneNumber from preferences, shows a progress dialog and starts getHttp,
 * which posts the phone number and passes the returned obj to getShortUrl. That method asks a
 * short-URL service to shorten it and hands each short URL to setBiMap, which draws the QR code
 * with the app logo, saves it through saveBitmap and displays it. A failure at either step
 * dismisses the dialog and shows the no-network panel, but only the first step's failures wire up
 * a retry link that restarts getHttp. The dialog and the Volley queue are shared by both steps and
 * released in onDestroy.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.CarRecord;
import com.fenrinex.rycxapp.utils.LogoConfig;
import com.fenrinex.rycxapp.utils.QRCodeUtil;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息，分享二维码
 */
public class ReviseInfoQRCodeActivity extends BaseBarTintActivity {
    private Toolbar mToolbarTb; // 标题栏对象
    private Bundle bundle; // 传入的参数
    private String TAG = "ReviseInfoActivity";
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String memberId;
    private Gson gson;
    private String phoneNumber;
    private ImageView imageAndCenter;
    private ProgressDialog progressDialog;
    /**
     * Set by saveBitmap to point at the saved share_code.png file.
     */
    private Uri imageFileUri;
    private RequestQueue requestQueue;
    private ImageView img_icon;
    private TextView text_hint_say, text_again;
    /**
     * Error panel shown when either request fails, and hidden again when a retry starts.
     */
    private LinearLayout layout_no_network;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reviseinfo_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        gson = new Gson();
        requestQueue = Volley.newRequestQueue(this);
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(-1);
        setSupportActionBar(mToolbarTb);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        Intent intent = getIntent();
        if (bundle == null) {
            bundle = intent.getExtras();
        }
        // Both values come from preferences rather than the launch extras; a missing entry yields
        // its own key as the default value. phoneNumber is the only field sent by getHttp.
        memberId = sharedPreferencesUtil.getValue("memberId", "memberId");
        phoneNumber = sharedPreferencesUtil.getValue("phoneNumber", "phoneNumber");
        initView();
        // Shown before the first request; failure paths and a successfully drawn code dismiss it,
        // and a retry shows it again.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.string_title_upload_progressbar_));
        progressDialog.show();
        getHttp();

    }

    /**
     * 初始化View
     */
    private void initView() {
        imageAndCenter = (ImageView) findViewById(R.id.imageAndCenter);
        layout_no_network = (LinearLayout) findViewById(R.id.layout_no_network);
        text_hint_say = (TextView) findViewById(R.id.text_hint_say);
        text_again = (TextView) findViewById(R.id.text_again);
        img_icon = (ImageView) findViewById(R.id.img_icon);
    }

    /**
     * 返回键的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First step: posts the phone number and, when the reply reports success, passes its obj
     * string on as the long URL to shorten. Every failure here offers a retry that calls this
     * method again.
     */
    public void getHttp() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/app/passengerApi/promotedTweets.htm",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String msgType = null, msg = null, obj;
                            boolean success;
                            // getString and getBoolean throw JSONException when a key is missing,
                            // which sends the reply to the catch branch below.
                            JSONObject jsonObject = new JSONObject(response);
                            msgType = jsonObject.getString("msgType");
                            msg = jsonObject.getString("msg");
                            success = jsonObject.getBoolean("success");
                            // Success needs msgType "1" and success true; anything else shows the
                            // error panel with a retry link.
                            if ("1".equals(msgType) && success == true) {
                                System.out.print(response + "二维码");
                                obj = jsonObject.getString("obj");
                                getShortUrl(obj);//更换短网址
                            } else {
                                ToastUtil.show(context, "网络连接失败");
                                progressDialog.dismiss();
                                layout_no_network.setVisibility(View.VISIBLE);
                                text_hint_say.setText(R.string.text_no_network);
                                img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                                text_again.setVisibility(View.VISIBLE);
                                // Setting the listener again on each failure replaces the previous
                                // one. A tap shows the dialog, repeats the whole sequence from
                                // getHttp and hides the error panel.
                                text_again.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        progressDialog.show();
                                        getHttp();
                                        layout_no_network.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(context, "网络连接失败");
                            progressDialog.dismiss();
                            layout_no_network.setVisibility(View.VISIBLE);
                            text_hint_say.setText(R.string.text_no_network);
                            img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                            text_again.setVisibility(View.VISIBLE);
                            text_again.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressDialog.show();
                                    getHttp();
                                    layout_no_network.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(context, "网络连接失败");
                progressDialog.dismiss();
                layout_no_network.setVisibility(View.VISIBLE);
                text_hint_say.setText(R.string.text_no_network);
                img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                text_again.setVisibility(View.VISIBLE);
                text_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.show();
                        getHttp();
                        layout_no_network.setVisibility(View.GONE);
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("phoneNumber", phoneNumber);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    //转换短网址
    private void getShortUrl(final String obj) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.weibo.com/2/short_url/shorten.json",
                new Response.Listener<String>() {
                    // Kept on the listener so the runnable posted below can read the parsed
                    // entries.
                    private List<CarRecord> list;

                    @Override
                    public void onResponse(String response) {
                        final String filePath = File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("urls");
                            // Each element of urls is mapped onto CarRecord, from which only
                            // url_short is read.
                            list = gson.fromJson(result, new TypeToken<List<CarRecord>>() {
                            }.getType());
                            // The new thread only posts a runnable back with runOnUiThread, so the
                            // bitmap is built and set on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (list != null) {
                                                // With several entries, each one is drawn in turn;
                                                // the image view keeps the last code and
                                                // share_code.png is rewritten for each.
                                                for (int i = 0; i < list.size(); i++) {
                                                    String url_short = list.get(i).getUrl_short();
                                                    setBiMap(filePath, url_short);
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(context, "网络连接失败");
                            progressDialog.dismiss();
                            layout_no_network.setVisibility(View.VISIBLE);
                            text_hint_say.setText(R.string.text_no_network);
                            img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(context, "网络连接失败");
                progressDialog.dismiss();
                layout_no_network.setVisibility(View.VISIBLE);
                text_hint_say.setText(R.string.text_no_network);
                img_icon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_wifi));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("source", "YOUR_WEIBO_APP_KEY");
                map.put("url_long", obj);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Encodes url_short with QRCodeUtil.createCode, using the logo resource as passed through
     * LogoConfig.modifyLogo, then saves the result, shows it and dismisses the progress dialog. On
     * a WriterException only the stack trace is printed, so nothing is saved or shown and the
     * dialog stays up.
     */
    private void setBiMap(String filePath, String url_short) {
        try {
            LogoConfig logoConfig = new LogoConfig();
            Bitmap logo = logoConfig.modifyLogo(BitmapFactory
                    .decodeResource(getResources(), R.mipmap.logo));
            Bitmap qrCodeBitmap = QRCodeUtil.createCode(url_short, logo);
            saveBitmap(qrCodeBitmap, "share_code.png");
            imageAndCenter.setImageBitmap(qrCodeBitmap);
            progressDialog.dismiss();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将二维码图片保存到应用的图片目录
     */
    private void saveBitmap(Bitmap bm, String bitName) {
        // Saves into the app-specific pictures directory on external storage, under the fixed name
        // given by the caller.
        String storagePath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File file = new File(storagePath, "/" + bitName);
        imageFileUri = Uri.fromFile(file);
        // Removing the old file first means the file always holds the most recently drawn code.
        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output; flush and
            // close happen only when compress reports success, and any exception is ignored.
            if (bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity is destroyed avoids a leaked window; the queue
        // is then stopped so it no longer dispatches requests.
        progressDialog.dismiss();
        requestQueue.stop();
        super.onDestroy();
    }
}
