/*
 * Marks the activity's options menu as stale so the framework rebuilds it before it next shows.
 */
package com.solbetor.finder.util;

import android.app.Activity;

public class ActivityUtils {
    public static void refreshOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }
}
