/*
 * Checks the share-code screen. The QR image it shows is read back with ZXing into a short link,
 * and the code is also saved as a PNG in the app's external pictures folder. The link's first hop
 * is a 302 to the coupon entry for the member's phone. With the backend down, the screen shows the
 * no-network layout, and its retry button brings the code once the backend is back up.
 */
package com.fenrinex.rycxapp.fuctions.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.fenrinex.rycxapp.AppTest;
import com.fenrinex.rycxapp.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Native graphics make bitmaps and drawing real, and the pixel reading and decoding below rely on
 * that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviseInfoQRCodeActivityTest extends AppTest {

    @Test
    public void showsTheShortPromotionLinkAsACode() throws Exception {
        signIn();
        ReviseInfoQRCodeActivity share = device.launch(ReviseInfoQRCodeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) device.find("imageAndCenter")).getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride of the width, which is the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(link, link.startsWith("http://t.cn/"));
        assertTrue(new File(share.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_code.png").exists());

        HttpURLConnection shortLink = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are turned off so that the 302 itself and its Location header can be read,
        // rather than the page they lead to.
        shortLink.setInstanceFollowRedirects(false);
        assertEquals(302, shortLink.getResponseCode());
        assertEquals("https://api.shuttle.example/rycx/vxEntry/rycxCoupon.htm?phoneNumber=13800000000",
                shortLink.getHeaderField("Location"));
    }

    @Test
    public void offersARetryWhenTheServerIsDown() {
        signIn();
        // The server is taken down before the launch, so the screen's first request fails.
        device.backend().operate("down", null, null);
        device.launch(ReviseInfoQRCodeActivity.class);
        assertEquals(View.VISIBLE, device.find("layout_no_network").getVisibility());
        assertEquals(device.app.getString(R.string.text_no_network), device.text("text_hint_say"));

        device.backend().operate("up", null, null);
        device.click("text_again");
        assertEquals(View.GONE, device.top().findViewById(R.id.layout_no_network).getVisibility());
        assertTrue(((ImageView) device.find("imageAndCenter")).getDrawable() instanceof BitmapDrawable);
    }
}
