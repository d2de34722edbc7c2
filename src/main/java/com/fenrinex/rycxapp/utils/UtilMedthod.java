package com.fenrinex.rycxapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilMedthod {

    /** Draws the view into a PNG under external storage and returns its path, or null. */
    public static String getScreenShot(View view, String relPath) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(Environment.getExternalStorageDirectory(), relPath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** Up to 10 Chinese characters, letters or digits; the emptiness is checked apart. */
    public static boolean isNickName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{0,10}");
    }

    public static Bitmap decodeDrawable(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
