/*
 * Reads the push notification's texts from string resources, so they follow the device language.
 */
package com.solbetor.finder.application;

import android.content.Context;

import com.Fastop.finder.R;

/**
 * The texts of the push notification.
 */
public class Localization {
    private final Context context;

    public Localization(Context context) {
        this.context = context;
    }

    /**
     * A format string that the caller fills in.
     */
    public String getNotificationContentFormat() {
        return context.getString(R.string.notification_content_format);
    }

    public String getNotificationTicker() {
        return context.getString(R.string.notification_ticker);
    }
}
