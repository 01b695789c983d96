/*
 * Stand-in for the Google Analytics tracker: keeps the hits it was sent, with the screen name set
 * at the time, in hits.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();

    private String screenName;
    private boolean exceptionReporting;
    private double sampleRate = 100;

    /** Exception reporting on or off. */
    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    /** Sample rate in percent. */
    public void setSampleRate(double rate) {
        sampleRate = rate;
    }

    /** Screen name of the hits sent after this. */
    public void setScreenName(String screen) {
        screenName = screen;
    }

    /** Sends the hit. */
    public void send(Map<String, String> hit) {
        // Only records the hit in hits; the library sends it to Google Analytics.
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&cd", screenName);
        hits.add(sent);
    }
}
