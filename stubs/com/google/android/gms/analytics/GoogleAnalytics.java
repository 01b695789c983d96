/*
 * Stand-in for Google Analytics (play-services-analytics is not served here): only the members
 * AnalyticsTracker calls. It sends nothing; its trackers keep what they were sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final Map<String, Tracker> trackers = new HashMap<>();
    private int dispatchPeriod;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** The instance of the application. */
    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** The local dispatch period in seconds; -1 dispatches never. */
    public void setLocalDispatchPeriod(int seconds) {
        // Only stored here; nothing is ever dispatched, whereas the library sends queued hits on
        // this period.
        dispatchPeriod = seconds;
    }

    /** The tracker of the profile id, one per id. */
    public Tracker newTracker(String profileId) {
        Tracker tracker = trackers.get(profileId);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(profileId, tracker);
        }
        return tracker;
    }
}
