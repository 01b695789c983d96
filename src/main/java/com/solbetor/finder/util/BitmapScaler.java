/*
 * Scales a bitmap to an exact size with filtering on, which smooths the result.
 */
package com.solbetor.finder.util;

import android.graphics.Bitmap;

public class BitmapScaler {
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
