package com.solbetor.finder.helpers.dialogs;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void a(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void a(Context context, String message) {
        a(context, message, Toast.LENGTH_SHORT);
    }
}
