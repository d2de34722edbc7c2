/*
 * Checks the profile screen for the signed-in member. It shows the name, sex, phone and a head
 * picture. It changes the head picture by way of the album, refuses an empty or punctuated
 * nickname before saving a valid one, and saves a new sex. Each change is checked both on screen
 * and in the value the app stored.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;

import org.junit.Test;

public class ReviseInfoActivityTest extends AppTest {

    /**
     * Every test starts here: sign in, then launch the profile screen and let it settle.
     */
    private ReviseInfoActivity profile() {
        signIn();
        return device.launch(ReviseInfoActivity.class);
    }

    @Test
    public void showsTheMember() {
        profile();
        assertEquals("张三", device.text("text_user_nickName"));
        assertEquals("男", device.text("text_user_sex"));
        assertEquals("13800000000", device.text("text_user_phone"));
        assertNotNull(((ImageView) device.find("iv_head_pic")).getDrawable());
    }

    @Test
    public void changesTheHeadPictureFromTheAlbum() {
        profile();
        device.click("layout_user_head");
        assertEquals("选择头像", device.text("dialog_title"));
        // The album choice leaves the app as an intent. Device answers picks and crops with a
        // generated picture, and that picture ends up stored for M0001.
        device.click("tv_by_email");

        assertTrue(device.backend().headImageOf("M0001").length > 0);
        String url = stored("user_head_url");
        assertTrue(url, url.startsWith("https://m.carhire.example/app/passengerApi/readHeadImage.htm?memberId=M0001"));
        // A fresh launch must still show a head picture.
        device.launch(ReviseInfoActivity.class);
        assertNotNull(((ImageView) device.find("iv_head_pic")).getDrawable());
    }

    @Test
    public void changesTheNicknameButNotToAnEmptyOrOddOne() {
        profile();
        device.click("layout_user_nickName");
        // Saving with the field still empty is refused with the nickname prompt.
        device.click("toolbar_left_");
        assertEquals(device.app.getString(R.string.nickname), device.toast());
        // A trailing '!' makes the name odd, and it is refused with the nickname error hint.
        device.type("edit_text_info_nickname", "张三!");
        device.click("toolbar_left_");
        assertEquals(device.app.getString(R.string.error_nickname_hint), device.toast());

        device.type("edit_text_info_nickname", "张老三");
        device.click("toolbar_left_");
        assertTrue(device.top() instanceof ReviseInfoActivity);
        assertEquals("张老三", device.text("text_user_nickName"));
        assertEquals("张老三", stored("user_nick_name"));
    }

    @Test
    public void changesTheSex() {
        profile();
        device.click("layout_user_sex");
        // The female choice is stored as the code SEX00002, under the user_nick_sex key.
        device.click("radio_female");
        device.click("toolbar_left_");
        assertTrue(device.top() instanceof ReviseInfoActivity);
        assertEquals("女", device.text("text_user_sex"));
        assertEquals("SEX00002", stored("user_nick_sex"));
    }
}
