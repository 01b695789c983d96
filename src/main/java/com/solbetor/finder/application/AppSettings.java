/*
 * Reads the user's settings from the default preferences, which is the file the settings screen
 * edits, with built-in defaults for absent keys. It also hands out the app configuration it was
 * built with and a few texts from resources. Only the drawer-opened flag is ever written here.
 */
package com.solbetor.finder.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.Fastop.finder.R;

/**
 * The user's settings, kept in the default preferences that the settings screen edits.
 */
public class AppSettings {
    private final Context context;
    private final AppConfig config;
    private final SharedPreferences prefs;

    public AppSettings(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stand-in server listens here unless the setting points elsewhere. */
    public String getServerUrl() {
        // The path of every ApiQuery is appended to this value, so it must end with a slash.
        return prefs.getString("server_url", "http://127.0.0.1:8089/");
    }

    public AppConfig getConfig() {
        return config;
    }

    /** Primary analytics tracker enabled. */
    public boolean isPrimaryTrackerEnabled() {
        return prefs.getBoolean("analytics_primary", true);
    }

    /** Secondary analytics tracker enabled. */
    public boolean isSecondaryTrackerEnabled() {
        return prefs.getBoolean("analytics_secondary", true);
    }

    /** Primary tracker sample rate in percent. */
    public double getPrimarySampleRate() {
        // Stored as a float and widened to a double, so the default is exactly 100.0.
        return prefs.getFloat("analytics_primary_rate", 100f);
    }

    /** Secondary tracker sample rate in percent. */
    public double getSecondarySampleRate() {
        return prefs.getFloat("analytics_secondary_rate", 100f);
    }

    /** Secondary tracker profile id. */
    public String getSecondaryProfileId() {
        return prefs.getString("analytics_secondary_profile_id", "UA-000002-1");
    }

    /** Games login type: 0 and 1 social accounts, 2 name, 3 device, 4 rules. */
    public int getGamesLoginType() {
        // The default 3 means device sign-in, by the list above.
        return prefs.getInt("games_login_type", 3);
    }

    /** Whether the user has told the app that a loyalty card is registered. */
    public boolean isLoyaltyCardRegistered() {
        return prefs.getBoolean("loyalty_card_registered", false);
    }

    /** Progress text while the games sign-in runs. */
    public String getSigningInText() {
        // Read from resources, so it follows the device language.
        return context.getString(R.string.games_signing_in);
    }

    /** Text of the button that confirms an error dialog. */
    public String getOkText() {
        return context.getString(android.R.string.ok);
    }

    public int getGasNetworkId() {
        // Stored as a string and parsed, so a non-numeric value throws NumberFormatException.
        return Integer.parseInt(prefs.getString("gas_network_id", "1"));
    }

    public int getSelectedFeatureId() {
        // Same string storage and parsing as the gas network id.
        return Integer.parseInt(prefs.getString("selected_feature_id", "1"));
    }

    public boolean isCustomBackground() {
        return prefs.getBoolean("custom_background", false);
    }

    public boolean wasDrawerOpened() {
        // Stays false until setDrawerOpened(true) is called, and it lasts across launches.
        return prefs.getBoolean("drawer_opened", false);
    }

    public void setDrawerOpened(boolean opened) {
        prefs.edit().putBoolean("drawer_opened", opened).apply();
    }
}
