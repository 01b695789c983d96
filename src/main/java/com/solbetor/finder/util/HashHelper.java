/*
 * Hashes text with SHA-1 over its UTF-8 bytes and encodes the 20-byte digest either as Base64
 * without line breaks or as hex. appHash applies the hex form to the running app's package name.
 */
package com.solbetor.finder.util;

import android.util.Base64;

import com.solbetor.finder.application.GBApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashHelper {
    /** SHA-1 of the text, as Base64 or as lower-case hex. */
    public static String sha1(String text, boolean base64) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            if (base64) return Base64.encodeToString(digest, Base64.NO_WRAP);
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros and prints a negative byte as its unsigned value, so every
            // byte gives two digits and the result is 40 characters.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's own hash: of its package name. */
    public static String appHash() {
        return sha1(GBApplication.getInstance().getPackageName(), false);
    }
}
