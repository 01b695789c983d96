package com.solbetor.finder.application;

import android.view.View;

import com.Fastop.finder.R;
import com.solbetor.finder.util.TextUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Sends hits to up to two Google Analytics trackers, each gated by its own flag and profile id.
 */
public class AnalyticsTracker {
	
	/**
	 * Static, so every new instance overwrites the flags seen by all instances.
	 */
	private static boolean primaryEnabled = true;
	private static boolean secondaryEnabled = true;
	private Tracker primaryTracker;
	private Tracker secondaryTracker;
	private String screenName = "";
	private GoogleAnalytics googleAnalytics;
	private AppSettings settings; 
	
	public AnalyticsTracker(GBApplication app) {
        googleAnalytics = GoogleAnalytics.a(app);
		settings = app.c();
		primaryEnabled = app.c().bD();
		secondaryEnabled = app.c().bE();

		// Tracking counts as enabled when either bF() or bG() is above 0. Otherwise both flags are
		// cleared and no tracker is created, so every send is skipped.
		if (!isTrackingEnabled()) {
			googleAnalytics.a(-1);
			primaryEnabled = secondaryEnabled = false;
		} else {
			googleAnalytics.a(10);
			initTrackers();
			onTrackingReady();
		}
	}
	
	private void initTrackers() {
		initPrimaryTracker(settings);
		initSecondaryTracker(settings);
	}

	private void initPrimaryTracker(AppSettings settings) {
		if (settings.bD()) {
			String id = settings.du().getGoogleAnalyticsProfileId();
			// Leaves the tracker null, so its hits are silently skipped.
			if (TextUtils.c(id)) return;
			primaryTracker = googleAnalytics.a(id);
			primaryTracker.a(true);
			primaryTracker.a(settings.bF());
		}
	}

	private void initSecondaryTracker(AppSettings settings) {
		if (settings.bE()) {
			String id = settings.bC();
			if (TextUtils.c(id)) return;
			secondaryTracker = googleAnalytics.a(id);
			secondaryTracker.a(true);
			secondaryTracker.a(settings.bG());
		}
	}
	
	private void onTrackingReady() {
	}

    /**
     * Sets the screen name sent with later event hits
     *
     * @param id the screen name
     */
	public void setUserId(String id) {
		screenName = id;
	}

    /**
     * Sets the screen currently viewed by the user
     *
     * @param screen the current screen name
     */
	public void trackScreen(String screen) {
		screenName = screen;
		sendScreenView(primaryTracker, screen);
		sendScreenView(secondaryTracker, screen);
	}

	private void sendScreenView(Tracker tracker, String screen) {
		if (tracker != null) {
			tracker.a(screen);
			tracker.a(new HitBuilders.d_2().a());
		}
	}
	/**
	 * Logs an event
	 * 
	 * @param category event specifics
	 * @param action event specifics 
	 * @param label event label
	 */
	public void trackEvent(String category, String action, String label) {
		trackEventWithValue(category, action, label, 0);
	}

	/**
	 * Logs an event
	 *
	 * @param category event specifics
	 * @param action event specifics
	 */
	public void trackEvent(String category, String action) {
		trackEventWithValue(category, action, null, 0);
	}
	
	/**
	 * Logs an event
	 * 
	 * @param category event specifics
	 * @param action event specifics
	 * @param label event label
	 * @param value event value
	 */
	public void trackEventWithValue(String category, String action, String label,
			long value) {
		sendEventHits(category, action, label, value);
	}

	/**
	 * Only the primary tracker gets the label and value. The secondary always receives category
	 * and action with a value of 0.
	 */
	private void sendEventHits(String category, String action, String label, long value){
		Map<String, String> event = new HitBuilders.EventBuilder()
				.a(category)
				.b(action)
				.c(label)
				.a(value)
				.a();

		Map<String, String> eventNoValue = new HitBuilders.EventBuilder()
				.a(category)
				.b(action)
				.a(0)
				.a();
		sendHit(primaryTracker, event);
		sendHit(secondaryTracker, eventNoValue);
	}

	private void sendHit(Tracker tracker, Map<String, String> eventData) {
		if (tracker != null && isTrackerEnabled(tracker)) {
			tracker.a(screenName); //set the screen name each time as it could have chanced since init (just to be sure)
			tracker.a(eventData);
		}
	}
	
	private boolean isTrackerEnabled(Tracker tracker) {
		// Compares by identity, so only the two fields built in initTrackers match.
		if (tracker == primaryTracker) return primaryEnabled;
		else if (tracker == secondaryTracker) return secondaryEnabled;
		else return false;
	}
	
	/**
	 * Logs a click event on a button or view (uses ga tag and view label)
	 * 
	 * @param view the clicked view
	 */
	public void trackViewClick(View view, String screen) {
		// Checks settings rather than the static flags, and does nothing for views without an
		// action tag.
		if (isTrackingEnabled()) {
			String category = screen;
			String action = (String) view.getTag(R.id.AnalyticsAction);
			if (TextUtils.a(action)) {
				return;
			}
			String label = view.toString();
			
			this.trackEvent(category, action, label);
		}
	}

	/**
	 * Binds the action for an event to the tag of the view
	 * 
	 * @param view the triggered view
	 * @param action the type of action
	 * @param label suffix appended to the action in the tag
	 */
	public static void setViewAction (View view, String action, String label) {
		// Stores plain concatenation, so action "tap" and label "_ok" give "tap_ok", and a null
		// label gives "tapnull".
		if (view != null) view.setTag(R.id.AnalyticsAction, action + label);
	}
	
	private boolean isTrackingEnabled() {
		return settings.bF() > 0 || settings.bG() > 0;
	}
}
