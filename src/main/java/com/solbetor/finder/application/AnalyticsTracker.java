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
        googleAnalytics = GoogleAnalytics.getInstance(app);
		settings = app.getSettings();
		primaryEnabled = app.getSettings().isPrimaryTrackerEnabled();
		secondaryEnabled = app.getSettings().isSecondaryTrackerEnabled();

		// Tracking counts as enabled when either sample rate is above 0. Otherwise both flags are
		// cleared and no tracker is created, so every send is skipped.
		if (!isTrackingEnabled()) {
			googleAnalytics.setLocalDispatchPeriod(-1);
			primaryEnabled = secondaryEnabled = false;
		} else {
			googleAnalytics.setLocalDispatchPeriod(10);
			initTrackers();
			onTrackingReady();
		}
	}
	
	private void initTrackers() {
		initPrimaryTracker(settings);
		initSecondaryTracker(settings);
	}

	private void initPrimaryTracker(AppSettings settings) {
		if (settings.isPrimaryTrackerEnabled()) {
			String id = settings.getConfig().getGoogleAnalyticsProfileId();
			// Leaves the tracker null, so its hits are silently skipped.
			if (TextUtils.isEmpty(id)) return;
			primaryTracker = googleAnalytics.newTracker(id);
			primaryTracker.enableExceptionReporting(true);
			primaryTracker.setSampleRate(settings.getPrimarySampleRate());
		}
	}

	private void initSecondaryTracker(AppSettings settings) {
		if (settings.isSecondaryTrackerEnabled()) {
			String id = settings.getSecondaryProfileId();
			if (TextUtils.isEmpty(id)) return;
			secondaryTracker = googleAnalytics.newTracker(id);
			secondaryTracker.enableExceptionReporting(true);
			secondaryTracker.setSampleRate(settings.getSecondarySampleRate());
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
			tracker.setScreenName(screen);
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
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
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build();

		Map<String, String> eventNoValue = new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setValue(0)
				.build();
		sendHit(primaryTracker, event);
		sendHit(secondaryTracker, eventNoValue);
	}

	private void sendHit(Tracker tracker, Map<String, String> eventData) {
		if (tracker != null && isTrackerEnabled(tracker)) {
			tracker.setScreenName(screenName); //set the screen name each time as it could have chanced since init (just to be sure)
			tracker.send(eventData);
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
			String action = (String) view.getTag(R.id.AnalyticsAction);
			if (TextUtils.isEmpty(action)) {
				return;
			}
			String label = view.toString();
			
			this.trackEvent(screen, action, label);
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
		return settings.getPrimarySampleRate() > 0 || settings.getSecondarySampleRate() > 0;
	}
}
