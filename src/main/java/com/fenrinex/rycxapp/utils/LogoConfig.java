/*
 * Builds a new ARGB_8888 bitmap the size of a background bitmap and draws the background at its
 * origin. The two-argument form also crops and scales a logo to three quarters of that size and
 * draws it centred on top. The one-argument form only copies the background into a fresh bitmap.
 * Neither method keeps state between calls.
 */
package com.fenrinex.rycxapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

public class LogoConfig {

    /**
     * 功能描述：修改生成的二维码
     */
    public Bitmap modifyLogo(Bitmap bgBitmap, Bitmap logoBitmap) {
        int bgWidth = bgBitmap.getWidth();
        int bgHeigh = bgBitmap.getHeight();

        // extractThumbnail centre-crops the logo to 3/4 of the background's width and height, so a
        // 400x300 background gives a 300x225 logo. OPTIONS_RECYCLE_INPUT can recycle logoBitmap,
        // so callers should not draw with it afterwards.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(logoBitmap,
                bgWidth * 3 / 4, bgHeigh * 3 / 4,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        //创建最终的bitmap
        Bitmap cvBitmap =
                Bitmap.createBitmap(bgWidth, bgHeigh, Bitmap.Config.ARGB_8888);
        //开始合成图像
        Canvas canvas = new Canvas(cvBitmap);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // Integer division centres the logo. With a 400x300 background and a 300x225 logo, it is
        // drawn at (50, 37).
        canvas.drawBitmap(bitmap, (bgWidth - bitmap.getWidth()) / 2,
                (bgHeigh - bitmap.getHeight()) / 2, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        if (cvBitmap.isRecycled()) {
            cvBitmap.recycle();
        }
        return cvBitmap;
    }

    /**
     * 功能描述：修改生成的二维码
     */
    public Bitmap modifyLogo(Bitmap bgBitmap) {
        int bgWidth = bgBitmap.getWidth();
        int bgHeigh = bgBitmap.getHeight();

        //创建最终的bitmap
        Bitmap cvBitmap =
                Bitmap.createBitmap(bgWidth, bgHeigh, Bitmap.Config.ARGB_8888);
        //开始合成图像
        Canvas canvas = new Canvas(cvBitmap);
        // The background is drawn unchanged, so the returned bitmap is a separate ARGB_8888 copy
        // that can be edited without touching bgBitmap.
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        if (cvBitmap.isRecycled()) {
            cvBitmap.recycle();
        }
        return cvBitmap;
    }

}
