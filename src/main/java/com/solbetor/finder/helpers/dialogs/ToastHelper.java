/*
 * Shows a toast in one call; the two-argument form uses the short duration.
 */
package com.solbetor.finder.helpers.dialogs;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }
}
