/*
 * Renders text as a 400-pixel square QR code bitmap, optionally with a logo drawn over its centre.
 */
package com.fenrinex.rycxapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    private static final int SIZE = 400;

    /**
     * The text as a QR code, with the logo in the middle: the code corrects a fifth of its area
     * lost, so the logo takes a fifth of each side.
     */
    public static Bitmap createCode(String text, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H, the strongest correction, is what lets the code still scan with its middle
        // covered.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // The matrix is read as (x, y) and stored row by row, so pixel (x, y) lands at
                // index y * 400 + x.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap code = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        code.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        if (logo != null) {
            // With 400 pixels the logo gets an 80-pixel square from 160 to 240 on each axis,
            // scaled to fit whatever its own size.
            int side = SIZE / 5;
            int start = (SIZE - side) / 2;
            new Canvas(code).drawBitmap(logo, null, new Rect(start, start, start + side, start + side), null);
        }
        return code;
    }
}
