/*
 * Robolectric tests drive AddContactsActivity through the device helper from AppTest and check
 * four flows. Picking a saved contact hands it back to the caller. Adding a contact checks the
 * name and then the phone before it saves. The phone-book picker fills both fields, and the clear
 * buttons empty them. Broken server replies are reported. Every test starts the screen through
 * open(); only the phone-book test registers its own PhoneBook provider and grants READ_CONTACTS
 * before launching.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.fenrinex.rycxapp.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddContactsActivityTest extends AppTest {

    /**
     * Each call launches a new instance with memberId M0001, so calling it again reloads the
     * contact list from the backend.
     */
    private AddContactsActivity open() {
        Intent intent = new Intent(device.app, AddContactsActivity.class).putExtra("memberId", "M0001");
        return device.launch(AddContactsActivity.class, intent);
    }

    @Test
    public void picksASavedContact() {
        AddContactsActivity contacts = open();
        // Tapping row 0 should finish the screen and return that contact's name and phone as
        // extras named text_contacts_names and text_phone_numbers.
        device.item("list_contacts_list", 0);

        assertTrue(contacts.isFinishing());
        // The screen reports result code 2, which is not Activity.RESULT_OK (-1).
        assertEquals(2, shadowOf(contacts).getResultCode());
        assertEquals("李四", shadowOf(contacts).getResultIntent().getStringExtra("text_contacts_names"));
        assertEquals("13800000001", shadowOf(contacts).getResultIntent().getStringExtra("text_phone_numbers"));
    }

    @Test
    public void addsAContactOnceNameAndPhoneAreRight() {
        AddContactsActivity contacts = open();
        // toolbar_left_ acts as the save button. Each tap with a missing or bad field shows one
        // toast and saves nothing, checked in order: name, then whether a phone is present, then
        // the phone's format.
        device.click("toolbar_left_");
        assertEquals("请输入联系人姓名", device.toast());
        device.type("text_contacts_name", "王五");
        device.click("toolbar_left_");
        assertEquals("请输入电话号码", device.toast());
        // Seven digits fail the format check, while the eleven digits typed next pass it.
        device.type("text_phone_number", "1380000");
        device.click("toolbar_left_");
        assertEquals("请输入正确的手机号码", device.toast());

        device.type("text_phone_number", "13800000002");
        device.click("toolbar_left_");
        assertEquals("13800000002", shadowOf(contacts).getResultIntent().getStringExtra("text_phone_numbers"));
        // Reopening lists two rows, which implies the backend held one contact for this member
        // before the save.
        open();
        assertEquals(2, ((ListView) device.find("list_contacts_list")).getCount());
    }

    /** The phone book: one contact with one number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Selection, args and projection are ignored. Any URI that starts with the phone content
         * URI gets one row with a number column, and every other URI gets one contact row, so any
         * contact id sees the same data.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // The number keeps its spaces so the test can check that the screen strips them,
                // turning this into eleven digits in the phone field.
                phones.addRow(new Object[]{"138 0000 0003"});
                return phones;
            }
            // _ID "7" matches the id appended to the contact URI handed back at the picker step.
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
            contacts.addRow(new Object[]{"赵六", "7"});
            return contacts;
        }

        /**
         * getType and the write methods return null or 0, since the screen is only expected to
         * query the phone book.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void fillsNameAndPhoneFromThePhoneBookThenClears() {
        // The provider is registered under ContactsContract.AUTHORITY so the screen's contact
        // queries reach PhoneBook. The permission grant lets a READ_CONTACTS check pass.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddContactsActivity contacts = open();
        // The picker's reply is delivered by hand through callOnActivityResult with request code
        // 0, RESULT_OK and a contact URI ending in 7.
        device.click("text_address_list");
        shadowOf(contacts).callOnActivityResult(0, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("赵六", device.text("text_contacts_name"));
        assertEquals("13800000003", device.text("text_phone_number"));

        // img_clean_up empties only the phone, while text_clean_all empties both fields.
        device.click("img_clean_up");
        assertEquals("", device.text("text_phone_number"));
        assertEquals("赵六", device.text("text_contacts_name"));
        device.type("text_phone_number", "13800000003");
        device.click("text_clean_all");
        assertEquals("", device.text("text_contacts_name"));
        assertEquals("", device.text("text_phone_number"));
    }

    @Test
    public void brokenRepliesCloseTheLoadingDialogAndSaySo() {
        // Both endpoints answer with status 200 and an HTML body in place of the expected data, so
        // the first load and the later save each fail the same way.
        answer(200, "<html>error</html>", "passengerApi/getContactsByMemberId", "passengerApi/addContact");
        open();
        assertNull(device.dialog());
        assertEquals("网络连接失败！", device.toast());

        device.type("text_contacts_name", "王五");
        device.type("text_phone_number", "13800000002");
        device.click("toolbar_left_");
        assertNull(device.dialog());
        assertEquals("网络连接失败！", device.toast());
        // A failed save leaves the screen open rather than finishing it.
        assertTrue(device.top() instanceof AddContactsActivity);
    }
}
