/*
 * Shows the member's saved contacts and lets them add a new one, either by typing a name and phone
 * number or by picking a contact from the device address book, then posting it to the server.
 * onCreate reads memberId from the launching intent's extras, shows a progress dialog and starts
 * the list request. The toolbar menu item checks the two fields and then calls addContacts. Both
 * requests run on one Volley queue owned by the activity and share the dialog field, which every
 * callback dismisses. A successful add returns the name and phone to the caller with result code 2
 * and closes the screen.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fenrinex.rycxapp.R;
import com.fenrinex.rycxapp.adapter.ContactsAdapter;
import com.fenrinex.rycxapp.base.BaseBarTintActivity;
import com.fenrinex.rycxapp.http.bean.MycontactBean;
import com.fenrinex.rycxapp.utils.ToastUtil;
import com.fenrinex.rycxapp.utils.UtilMedthod;
import com.fenrinex.rycxapp.view.dialog.CustomProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:添加联系人
 */
public final class AddContactsActivity extends BaseBarTintActivity implements View.OnClickListener {

    private static final String TAG = "AddContactsActivity";
    /**
     * Passed to setResult after a successful add instead of RESULT_OK, so the calling screen must
     * compare against 2 before it reads the name and phone extras.
     */
    private static final int RESULT_CODE = 2;//返回码
    private ImageView img_clean_up;
    private TextView text_address_list, text_clean_all;
    private EditText text_contacts_name, text_phone_number;
    /**
     * Read from the launching intent's "memberId" extra and sent as a form field with both server
     * requests.
     */
    private String memberId;
    private RequestQueue requestQueue;
    private Gson gson;
    private ListView list_contacts_list;
    /**
     * Progress dialog shared by both requests; it is reassigned before each send, and every
     * response, parse-error and network-error path dismisses it.
     */
    private Dialog dialog;
    private Toolbar mToolbarTb;
    private Bundle bundle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_mycontacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarTb = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); // 使左上角图标是可点击的
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//是否显示返回按钮
        }
        mToolbarTb.setTitle("");
        mToolbarTb.setTitleTextColor(Color.WHITE);//左边标题文字颜色
        setSupportActionBar(mToolbarTb);
        // One queue per activity instance, stopped again in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        gson = new Gson();

        Intent intent = getIntent();
        if (bundle == null)
            bundle = intent.getExtras();
        // The extras must carry memberId before the list request below reads it in getParams.
        memberId = bundle.getString("memberId");
        dialog = CustomProgress.show(AddContactsActivity.this, "加载中...", false, null);

        // Started before initView, but Volley delivers the response on the main thread after
        // onCreate returns, so list_contacts_list is already assigned when the callback uses it.
        getContactsList();

        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are not sent after the screen has
        // closed.
        requestQueue.stop();
        super.onDestroy();
    }

    private void initView() {
        text_contacts_name = (EditText) findViewById(R.id.text_contacts_name);
        text_phone_number = (EditText) findViewById(R.id.text_phone_number);

        text_address_list = (TextView) findViewById(R.id.text_address_list);

        img_clean_up = (ImageView) findViewById(R.id.img_clean_up);
        text_clean_all = (TextView) findViewById(R.id.text_clean_all);
        list_contacts_list = (ListView) findViewById(R.id.list_contacts_list);
    }

    private void initListener() {
        text_address_list.setOnClickListener(this);
        img_clean_up.setOnClickListener(this);
        text_clean_all.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回
                finish();
                closeWindowSoftInput(text_contacts_name);
                break;
            case R.id.toolbar_left_://添加联系人
                // Both values are trimmed, so a field holding only spaces counts as empty.
                String text_contacts_names = text_contacts_name.getText().toString().trim();
                String text_phone_numbers = text_phone_number.getText().toString().trim();
                Log.i(TAG, "onOptionsItemSelected: 姓名: " + text_contacts_names + "电话号码 : " + text_phone_numbers);

                // Checks run in order: non-empty name, non-empty phone, then phone format. The
                // first failure shows a toast and returns without sending any request.
                if ("".equals(text_contacts_names)) {
                    ToastUtil.show(AddContactsActivity.this, "请输入联系人姓名");
                    return super.onOptionsItemSelected(item);
                }
                if ("".equals(text_phone_numbers)) {
                    ToastUtil.show(AddContactsActivity.this, "请输入电话号码");
                    return super.onOptionsItemSelected(item);
                }
                boolean mobileNO = UtilMedthod.isMobileNO(text_phone_numbers);
                if (!mobileNO) {
                    ToastUtil.show(AddContactsActivity.this, "请输入正确的手机号码");
                    return super.onOptionsItemSelected(item);
                }
                // Replaces the dialog field with a fresh dialog for the add request, which its
                // callbacks then dismiss.
                dialog = CustomProgress.show(AddContactsActivity.this, "加载中...", false, null);
                addContacts(text_contacts_names, text_phone_numbers);

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_address_list:
                // Opens the system contact picker with request code 0; the chosen contact comes
                // back in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                break;
            case R.id.img_clean_up:
                // Clears only the phone field, while text_clean_all clears both fields.
                text_phone_number.setText("");
                break;
            case R.id.text_clean_all:
                text_contacts_name.setText("");
                text_phone_number.setText("");
                break;
        }
    }

    /**
     * 获取系统联系人
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without READ_CONTACTS the method only requests it, with request code 1, and drops the
        // picked contact, so the user has to pick again once the permission is granted.
        if (ContextCompat.checkSelfPermission(AddContactsActivity.this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AddContactsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {

            // A cancelled pick does not return RESULT_OK and leaves the form unchanged.
            if (resultCode == Activity.RESULT_OK) {
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                // The picked URI names a single contact, so its first row holds the display name
                // and the _ID used for the phone lookup.
                cursor.moveToFirst();
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));//获得联系人姓名
//              获得电话号码，条件为联系人ID,因为手机号码可能会有多个
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                                " = ?", new String[]{contactId}, null);
                // Each phone row overwrites both fields, so for a contact with several numbers the
                // last row returned is the number left in the form.
                while (phone.moveToNext()) {
                    String usernumbers = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//获得联系人电话
                    // Only spaces are removed: "138 0013 8000" becomes "13800138000". Any other
                    // separators stay and still face the mobile-number check when the contact is
                    // added.
                    String replaceAll = usernumbers.replaceAll(" ", "");//将空格去掉
                    text_contacts_name.setText(username);
                    text_phone_number.setText(replaceAll);
                }
                // The phone cursor is closed here; the contact cursor came from managedQuery,
                // which ties it to the activity's lifecycle.
                phone.close();
            }
        }

    }

    /**
     * 获取联系人列表
     */
    public void getContactsList() {
        // Posts memberId and expects JSON with success, msgType and obj, where obj holds the
        // contact array as a string.
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.example/app/passengerApi/getContactsByMemberId.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString yields "" for a missing key, so a reply lacking success or msgType
                    // falls through to the failure branch.
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    String obj = jsonObject.optString("obj");

                    if ("1".equals(msgType) && "true".equals(success)) {
                        Log.i(TAG, "获取联系人列表: " + obj);
                        // An obj of "[]" gives an empty list and therefore an empty adapter; only
                        // a null result from Gson shows the "no contacts" toast.
                        List<MycontactBean> contactsBean = gson.fromJson(obj, new TypeToken<List<MycontactBean>>() {
                        }.getType());

                        dialog.dismiss();
                        if (contactsBean != null) {
                            list_contacts_list.setAdapter(new ContactsAdapter(AddContactsActivity.this, contactsBean));
                        } else {
                            ToastUtil.show(AddContactsActivity.this, "暂无联系人");
                        }

                    } else {
                        Toast.makeText(AddContactsActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }

                } catch (JSONException | JsonSyntaxException e) {
                    // Malformed JSON, whether in the reply or inside obj, is reported to the user
                    // exactly like a network failure.
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(AddContactsActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Toast.makeText(AddContactsActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                return map;
            }
        };
        // Sets a 5000 ms first timeout with one retry. With a backoff multiplier of 1.0, Volley
        // doubles the timeout to 10000 ms for the retry, so a dead connection reaches the error
        // listener after about 15 s.
        res.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        requestQueue.add(res);
    }

    /**
     * Posts the new contact. On success it hands the name and phone back in the result intent and
     * finishes. On any failure it keeps the screen and its input so the user can submit again.
     */
    private void addContacts(final String text_contacts_names, final String text_phone_numbers) {
        StringRequest res = new StringRequest(Request.Method.POST, "https://m.example/app/passengerApi/addContact.htm", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String success = jsonObject.optString("success");
                    String msgType = jsonObject.optString("msgType");
                    String obj = jsonObject.optString("obj");

                    if ("1".equals(msgType) && "true".equals(success)) {
                        Log.i(TAG, "添加联系: " + obj);
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("text_contacts_names", text_contacts_names);
                        intent.putExtra("text_phone_numbers", text_phone_numbers);
                        setResult(RESULT_CODE, intent);

                        closeWindowSoftInput(text_phone_number);
                        finish();

                    } else {
                        Toast.makeText(AddContactsActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }

                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    Toast.makeText(AddContactsActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                Toast.makeText(AddContactsActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("memberId", memberId);
                map.put("name", text_contacts_names);
                map.put("phone", text_phone_numbers);
                // This screen always sends contactsAddr as an empty string.
                map.put("contactsAddr", "");
                Log.i(TAG, "getParams: " + map);
                return map;
            }
        };
        res.setRetryPolicy(new DefaultRetryPolicy(5000,
                1,
                1.0f));
        requestQueue.add(res);
    }

}
