/*
 * Checks that AnalyticsTracker sends each hit to two Google Analytics trackers, and what it leaves
 * out. setUp gets the trackers for both property ids from the GoogleAnalytics instance, whose hits
 * lists record each sent hit as a map of parameters. The keys &t, &cd, &ec, &ea, &el and &ev are
 * the hit type, the screen name, and the event category, action, label and value.
 */
package com.solbetor.finder.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.solbetor.finder.screens.settings.SettingsScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private GBApplication app;
    private Tracker primary;
    private Tracker secondary;

    @Before
    public void setUp() {
        app = GBApplication.getInstance();
        primary = GoogleAnalytics.getInstance(app).newTracker("UA-000001-1");
        secondary = GoogleAnalytics.getInstance(app).newTracker("UA-000002-1");
    }

    private static Map<String, String> last(Tracker tracker) {
        return tracker.hits.get(tracker.hits.size() - 1);
    }

    @Test
    public void screensAndTaggedTapsReachBothTrackers() {
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        // Building the activity alone sends a screenview named Settings to both trackers.
        assertEquals("screenview", primary.hits.get(0).get("&t"));
        assertEquals("Settings", primary.hits.get(0).get("&cd"));
        assertEquals("Settings", secondary.hits.get(0).get("&cd"));

        View button = new View(screen);
        AnalyticsTracker.setViewAction(button, "tap", "_ok");
        // The click's action is the tag's prefix plus its suffix and its category is the screen;
        // only the primary tracker gets the view as a label.
        screen.onClick(button);
        assertEquals("Settings", last(primary).get("&ec"));
        assertEquals("tap_ok", last(primary).get("&ea"));
        assertEquals(button.toString(), last(primary).get("&el"));
        assertEquals("tap_ok", last(secondary).get("&ea"));
        assertFalse(last(secondary).containsKey("&el"));

        // A value of 5 reaches the primary tracker; the secondary one records 0 and no label.
        app.getTracker().trackEventWithValue("Prices", "refresh", "station", 5);
        assertEquals("5", last(primary).get("&ev"));
        assertEquals("0", last(secondary).get("&ev"));
        assertEquals(null, last(secondary).get("&el"));
    }

    @Test
    public void trackingOffMissingProfileAndUntaggedViewsSendNothing() {
        AnalyticsTracker tracker = app.getTracker();
        // A view that was never given an action sends nothing on click.
        tracker.trackViewClick(new View(app), "Screen");
        assertTrue(primary.hits.isEmpty());

        // An empty secondary profile id makes a new tracker send to the primary only, and the
        // tracker for an empty id gets no hits.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("analytics_secondary_profile_id", "").commit();
        new AnalyticsTracker(app).trackEvent("Prices", "refresh");
        assertEquals(1, primary.hits.size());
        assertTrue(secondary.hits.isEmpty());
        assertTrue(GoogleAnalytics.getInstance(app).newTracker("").hits.isEmpty());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putFloat("analytics_primary_rate", 0).putFloat("analytics_secondary_rate", 0).commit();
        AnalyticsTracker off = new AnalyticsTracker(app);
        View tagged = new View(app);
        AnalyticsTracker.setViewAction(tagged, "tap", "");
        off.trackViewClick(tagged, "Screen");
        off.trackScreen("Screen");
        tracker.trackEvent("Prices", "refresh");
        assertEquals(1, primary.hits.size());
    }
}
