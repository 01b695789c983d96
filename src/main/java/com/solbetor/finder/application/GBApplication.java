/*
 * The application object is the single place that builds and holds the settings, configuration,
 * session data, texts and analytics tracker. Code reaches them through the static instance once
 * onCreate has run.
 */
package com.solbetor.finder.application;

import android.app.Application;

import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;

/**
 * The application: holds the settings, the configuration, the session data and the analytics
 * tracker that every screen reaches through it.
 */
public class GBApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the application is
     * created.
     */
    private static GBApplication instance;

    private AppSettings settings;
    private AppConfig config;
    private AppData appData;
    private Localization localization;
    private AnalyticsTracker tracker;

    public static GBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything started after creation can reach the instance.
        instance = this;
        config = new AppConfig(this);
        // Settings take the configuration, so config must be built before them.
        settings = new AppSettings(this, config);
        appData = new AppData(this);
        localization = new Localization(this);
        tracker = new AnalyticsTracker(this);
    }

    public AppSettings getSettings() {
        return settings;
    }

    public AppData getAppData() {
        return appData;
    }

    public AppData getSession() {
        // Returns the same object as getAppData.
        return getAppData();
    }

    public AppConfig getConfig() {
        return config;
    }

    public Localization getLocalization() {
        return localization;
    }

    public AnalyticsTracker getTracker() {
        return tracker;
    }

    /**
     * The badge counts come with the init data, so this is null until the init response arrives.
     */
    public InitPayload getBadgeCounts() {
        return appData.getInitPayload();
    }
}
