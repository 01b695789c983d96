/*
 * Stores one unread count in its own private preferences file, so every instance reads and writes
 * the same value.
 */
package com.solbetor.finder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The unread message count behind the app's badge, kept in preferences so that it lasts across
 * service instances.
 */
public class BadgeCounter {
    private final SharedPreferences prefs;

    public BadgeCounter(Context context) {
        prefs = context.getSharedPreferences("badge", Context.MODE_PRIVATE);
    }

    public int getBadgeCount() {
        // Returns 0 until a count has been written.
        return prefs.getInt("count", 0);
    }

    public void setBadgeCount(int count) {
        // commit writes synchronously, so the new count is stored before this returns.
        prefs.edit().putInt("count", count).commit();
    }
}
