/*
 * Hashes text with MD5 into a 32-character hex string.
 */
package com.fenrinex.rycxapp.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encrypt {

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String MD5Encoder(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x prints a negative byte as its unsigned value, so each of the 16 digest
                // bytes gives exactly two digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are both required on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
