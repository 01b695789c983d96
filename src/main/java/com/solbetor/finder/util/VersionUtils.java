/*
 * True on API level 21 (Lollipop) or newer.
 */
package com.solbetor.finder.util;

import android.os.Build;

public class VersionUtils {
    /** Elevation and the material look need Lollipop. */
    public static boolean isSupportedVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
