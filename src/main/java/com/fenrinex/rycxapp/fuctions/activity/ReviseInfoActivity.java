/*
 * Shows the signed-in member's profile (head picture, nickname, sex, phone) from
 * SharedPreferencesUtil and lets the user change the picture, nickname and sex. Tapping the head
 * row opens a dialog whose choices start the camera or the gallery; onActivityResult sends the
 * returned image to the system crop screen, writes the cropped bitmap to /sdcard/myHead/head.jpg
 * and uploads that file with memberId through ApiFactory. Nickname and sex are edited in other
 * activities started for a result; their replies, or the stored preferences when no reply comes
 * back, refresh the labels. Request codes 1, 2 and 3 chain the photo steps, and 0x4 and 0x5 route
 * the two edit screens.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.ResultBean;
import com.fenrinex.rycxapp.http.httputils.ApiFactory;
import com.fenrinex.rycxapp.http.httputils.HttpParameterBuilder;
import com.fenrinex.rycxapp.utils.AppFinal;
import com.fenrinex.rycxapp.utils.GlideCircleTransform;
import com.fenrinex.rycxapp.utils.SharedPreferencesUtil;
import com.fenrinex.rycxapp.utils.TimeUtils;
import com.fenrinex.rycxapp.view.dialog.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviseInfoActivity extends BaseBarTintActivity implements View.OnClickListener {

    private String                  TAG        = "ReviseInfoActivity";
    private LinearLayout            layout_user_head;
    private LinearLayout            layout_user_nickName;
    private LinearLayout            layout_user_sex;
    private LinearLayout            layout_user_phone;
    private TextView                text_user_nickName;
    private TextView                text_user_sex;
    private TextView                text_user_phone;
    private Toolbar                 mToolbarTb;
    private String                  memberId;
    private String                  phoneNumber;
    private SharedPreferencesUtil   sharedPreferencesUtil;
    private ImageView               iv_head_pic;
    /**
     * Output file URI for the 400x400 crop that startPhotoZoom starts; imgName holds that file's
     * timestamp-based name.
     */
    private Uri                     uritempFile;
    private File                    f;
    //图片的名字
    private String                  imgName    = null;
    private static final int        REQUEST_IMAGE  = 0x21;
    public static final String      EXTRA_RESULT   = "select_result";
    // 请求昵称的请求关键字
    public static final int         RESULT_USER_NICK_NAME   = 0x4;
    // 请求性别的请求关键字
    public static final int         RESULT_USER_SEX         = 0x5;
    /**
     * Taken once in onCreate and added as the "android" query parameter of the server head-image
     * URL, so the URL stays the same for the whole life of this screen.
     */
    private long                      currentTimeLong;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reviseinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is read back as ReviseInfoActivity.context in the upload callbacks, so it must
        // be set before any image loading or upload starts.
        context = this;
        //关联标题
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(0xffffffff);
        setSupportActionBar(mToolbarTb);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // memberId and phoneNumber are read once here; memberId then goes into the head-image URL,
        // the edit-screen extras and the upload parameters.
        memberId               = sharedPreferencesUtil.getValue("memberId", "memberId");
        phoneNumber            = sharedPreferencesUtil.getValue("phoneNumber", "phoneNumber");
        currentTimeLong = TimeUtils.getCurrentTimeLong();
        initView();
    }
    private void initView(){
        layout_user_head       = (LinearLayout)findViewById(R.id.layout_user_head);
        layout_user_nickName   = (LinearLayout)findViewById(R.id.layout_user_nickName);
        layout_user_sex        = (LinearLayout)findViewById(R.id.layout_user_sex);
        layout_user_phone      = (LinearLayout)findViewById(R.id.layout_user_phone);
        text_user_nickName     = (TextView)findViewById(R.id.text_user_nickName);
        iv_head_pic            = (ImageView)findViewById(R.id.iv_head_pic);
        text_user_sex          = (TextView)findViewById(R.id.text_user_sex);
        text_user_phone        = (TextView)findViewById(R.id.text_user_phone);
        // Three cases for the head picture: the stored string "null" shows the bundled icon, a
        // value starting with "http:" is loaded as is, and anything else loads the server image
        // built from memberId.
        if(!sharedPreferencesUtil.getValue("user_head_url", "user_head_url").equals("null")){
            if(sharedPreferencesUtil.getValue("user_head_url", "user_head_url").substring(0, 5).equals("http:")){
                Glide.with(context).load(sharedPreferencesUtil.getValue("user_head_url", "user_head_url"))
                        .thumbnail(0.1f)
                        .transform(new GlideCircleTransform(context))
                        .error(R.mipmap.ic_login_head)
                        .crossFade()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_head_pic);
            }else{
                // Both memory and disk caching are turned off for this load, so Glide fetches the
                // picture from the network every time the screen opens.
                String headImageUrl = "https://m.carhire.example/app/passengerApi/readHeadImage.htm?memberId=" + memberId + "&android=" +currentTimeLong;
                Log.i(TAG, "headImageUrl : " + headImageUrl);
                Glide.with(context).load(headImageUrl)
                        .thumbnail(0.1f)
                        .transform(new GlideCircleTransform(context))
                        .error(R.mipmap.ic_login_head)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .crossFade().into(iv_head_pic);
            }
        }else{
            Glide.with(context).load(R.mipmap.ic_login_head)
                    .thumbnail(0.1f)
                    .transform(new GlideCircleTransform(context))
                    .error(R.mipmap.ic_login_head)
                    .crossFade()
                    .into(iv_head_pic);
        }
        // A stored value equal to the key string itself is treated as having no nickname, and the
        // label keeps its layout text.
        if(!sharedPreferencesUtil.getValue("user_nick_name", "user_nick_name").equals("user_nick_name")){
            text_user_nickName.setText(sharedPreferencesUtil.getValue("user_nick_name", "user_nick_name"));
        }
        if(!sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex").equals("user_nick_sex")){
            // Sex is stored as a code: "SEX00001" shows 男, "SEX00002" shows 女, and any other
            // stored value clears the label.
            if(sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex").equals("SEX00001")){
                text_user_sex.setText("男");
            }else if(sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex").equals("SEX00002")){
                text_user_sex.setText("女");
            }else{
                text_user_sex.setText("");
            }
        }
        text_user_phone.setText(phoneNumber);
        // Only the head, nickname and sex rows get click handling; the phone row just shows the
        // stored number.
        layout_user_head.setOnClickListener(this);
        layout_user_nickName.setOnClickListener(this);
        layout_user_sex.setOnClickListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // One Intent is built up front and filled in by whichever edit branch runs; the head
        // branch does not use it.
        Intent intent = new Intent();;
            switch (v.getId()) {
                case R.id.layout_user_head:
                    pickPhotoPopupWindow();
                    break;
                case R.id.layout_user_nickName:
                    // memberId is passed to the nickname screen, and the result comes back under
                    // request code RESULT_USER_NICK_NAME.
                    intent.setClass(this, ReviseInfoNameActivity.class);
                    intent.putExtra("memberId",memberId);
                    startActivityForResult(intent, RESULT_USER_NICK_NAME);
                    break;
                case R.id.layout_user_sex:
                    intent.setClass(this, ReviseInfoSexActivity.class);
                    intent.putExtra("memberId",memberId);
                    startActivityForResult(intent, RESULT_USER_SEX);
                    break;
            }
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void pickPhotoPopupWindow() {
        // Reuses the find-password choice layout and relabels its four views as the title, take
        // photo, pick from album and cancel.
        View pview = LayoutInflater.from(context).inflate(R.layout.layout_find_pwd_select, null);
        TextView tv_by_phone = (TextView) pview.findViewById(R.id.tv_by_phone);
        TextView dialog_title = (TextView) pview.findViewById(R.id.dialog_title);
        TextView tv_by_email = (TextView) pview.findViewById(R.id.tv_by_email);
        TextView tv_cancle = (TextView) pview.findViewById(R.id.tv_cancle);

        dialog_title.setText("选择头像");
        tv_by_phone.setText("拍照");
        tv_by_email.setText("从相册获取");
        tv_cancle.setText("取消");
        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1f, 0.3f, 1.0f);
        builder.show();
        tv_by_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the dialog before starting the next activity, so no dialog
                // is left open behind the camera or gallery.
                builder.dismiss();
                takePhoto1();
            }
        });
        tv_by_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                selectPic1();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
    /**
     * 跳转至相机拍照
     */
    public void takePhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes to a timestamped file in AppFinal.CACHE_DIR_IMAGE, whose path is kept
            // in camera_fileName; this uses request code 1.
            File file1 = new File(
                    AppFinal.CACHE_DIR_IMAGE,  "nc_" + System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file1));
            camera_fileName = file1.getAbsolutePath();
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Log.i(TAG,  "takePhoto: " + e);
        }
    }
    /**
     * 跳转至相机拍照
     */

    public void takePhoto1() {
        try {
            Intent intent2 = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to head.jpg in the external storage root, and the request code 2
            // branch of onActivityResult rebuilds that same path to crop it.
            intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "head.jpg")));
            startActivityForResult(intent2, 2);
        } catch (Exception e) {
            Log.i(TAG,"selectPic: " + e);
        }
    }
    /**
     * 选择本地照片
     */
    public void selectPic() {
        try {
            Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
            localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
            startActivityForResult(
                    Intent.createChooser(localIntent, "选择图片"), 2);
        } catch (Exception e) {
            Log.i(TAG,  "selectPic: " + e);
        }
    }

    /**
     * 跳转至相册选择
     */
    public void selectPic1() {
        try {
            // The picked image returns as a content URI in the result data, which request code 1
            // passes straight to cropPhoto.
            Intent intent1 = new Intent(Intent.ACTION_PICK, null);
            intent1.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent1, 1);
        } catch (Exception e) {
            Log.i(TAG,  "takePhoto: " + e);
        }
    }
    private String camera_fileName;
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The photo chain runs only when the activity returned RESULT_OK, so cancelling the
        // camera, gallery or crop screen stops it there.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 相册选取回调
                    cropPhoto(result .getData());
                    break;
                case 2:// 拍照完成回调
                    File temp = new File(Environment
                            .getExternalStorageDirectory() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                    break;
                case 3:// 收到裁剪完成的回调
                    if (result != null) {
                        // With return-data set in cropPhoto, the crop screen sends back the
                        // cropped bitmap in the extras under "data".
                        Bundle extras = result.getExtras();
                        head = extras.getParcelable("data");
                        if (head != null) {
                            if (setPicToView(head)) {// 保存在SD卡中
                                // This path matches path plus "head.jpg" in setPicToView, so the
                                // bitmap just saved is the file that is uploaded.
                                File file = new File("/sdcard/myHead/head.jpg");
                                uploadImage(file,memberId);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // This switch runs whatever the result code, so backing out of the nickname or sex screen
        // with no data still refreshes the labels.
        switch (requestCode){
            case RESULT_USER_NICK_NAME:
                // With no reply, the stored nickname is shown again, or the placeholder 用户昵称 when
                // the stored value equals its own key.
                if(result == null){
                    if(!sharedPreferencesUtil.getValue("user_nick_name", "user_nick_name").equals("user_nick_name")){
                        text_user_nickName.setText(sharedPreferencesUtil.getValue("user_nick_name", "user_nick_name"));
                    }else{
                        text_user_nickName.setText("用户昵称");
                    }
                }else{
                    String user_nick_name = result.getStringExtra("user_nick_name");
                    text_user_nickName.setText(user_nick_name);
                }
                break;
            case RESULT_USER_SEX:
                if(result == null){
                    if(!sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex").equals("user_nick_sex")){
                        if(sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex").equals("SEX00001")){
                            text_user_sex.setText("男");
                        }else if(sharedPreferencesUtil.getValue("user_nick_sex", "user_nick_sex").equals("SEX00002")){
                            text_user_sex.setText("女");
                        }else{
                            text_user_sex.setText("");
                        }
                    }else{
                        text_user_sex.setText("");
                    }
                }else{
                    String user_nick_sex = result.getStringExtra("user_nick_sex");
                    Log.i(TAG, "user_nick_name: " + user_nick_sex);
                    // Here only "SEX00001" shows 男; every other returned code shows 女, unlike the
                    // stored-value branch, which clears the label for unknown codes.
                    if(user_nick_sex.equals("SEX00001")){
                        text_user_sex.setText("男");
                    }else{
                        text_user_sex.setText("女");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     */
    private void cropPhoto(Uri uri) {
        // Asks for a square crop (aspect 1:1) scaled to 150x150 pixels and returned inline as a
        // bitmap, and answers under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    private Bitmap head;// 头像Bitmap
    /**
     * Folder for the saved head image; setPicToView creates it when needed and writes head.jpg
     * inside it.
     */
    private static String path = "/sdcard/myHead/";// sd路径
    private boolean setPicToView(Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        // If external storage is not mounted, the method returns without writing anything.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return false;
        }
        FileOutputStream b = null;
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        String fileName = path + "head.jpg";// 图片名字
        try {
            b = new FileOutputStream(fileName);
            // Quality 100 is the highest JPEG quality setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is flushed and closed in finally, so it is released even if compress
            // fails.
            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void startPhotoZoom(Uri uri) {
        try {
            // Unlike cropPhoto, this crop is 400x400 and written to uritempFile under
            // AppFinal.CACHE_DIR_UPLOADING_IMG instead of being returned inline, yet it answers
            // under the same request code 3.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
            imgName = System.currentTimeMillis() + ".jpg";
            uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName);
            intent.putExtra("output", uritempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 3);
        } catch (Exception e) {

        }
    }
    private void uploadImage(File file,final String memberId){
        // The progress dialog stays up until one of the observer callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(ReviseInfoActivity.this);

        progressDialog.setMessage(getString(R.string.string_title_upload_progressbar_));
        progressDialog.show();
        // Sends memberId and the image file as a map of RequestBody parts built by
        // HttpParameterBuilder.
        Map<String, RequestBody> params = HttpParameterBuilder.newBuilder()
                .addParameter("memberId", memberId)
                .addParameter("file", file)
                .bulider();
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can touch the dialog and the ImageView.
        ApiFactory.getAppController().updateImage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        Log.v(TAG,"onCompleted");
                        String headImageUrl = "https://m.carhire.example/app/passengerApi/readHeadImage.htm?memberId=" + memberId + "&android=" +currentTimeLong;
                        sharedPreferencesUtil.setValue("user_head_url", headImageUrl);
                        Glide.with((Activity) ReviseInfoActivity.context).load(headImageUrl)
                                .thumbnail(0.1f)
                                .transform(new GlideCircleTransform(context))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.mipmap.ic_login_head)
                                .crossFade()
                                .into(iv_head_pic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is dismissed; the stored URL and the shown
                        // picture stay unchanged.
                        progressDialog.dismiss();
                        Log.i(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(ResultBean rechargeBean) {
                        progressDialog.dismiss();
                        Log.i(TAG, "onNext: " + rechargeBean.getMsg());
                        String headImageUrl = "https://m.carhire.example/app/passengerApi/readHeadImage.htm?memberId=" + memberId + "&android=" +currentTimeLong;
                        sharedPreferencesUtil.setValue("user_head_url", headImageUrl);
                        Glide.with((Activity) ReviseInfoActivity.context).load(headImageUrl)
                                .thumbnail(0.1f)
                                .transform(new GlideCircleTransform(context))
                                .error(R.mipmap.ic_login_head)
                                .crossFade()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(iv_head_pic);
                    }
                });
    }
}
