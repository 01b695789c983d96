/*
 * Logs at error level; String.valueOf writes a null message as the text null.
 */
package com.solbetor.finder.util;

import android.util.Log;

public class ErrorLogger {
    public static void log(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
