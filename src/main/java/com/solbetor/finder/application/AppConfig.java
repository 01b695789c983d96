/*
 * Reads the app's configuration from the private "config" preferences. Each getter falls back to a
 * built-in default when its key is absent, so nothing needs writing before the first read. Drawer,
 * toolbar, menu text, analytics and brand values all come from here.
 */
package com.solbetor.finder.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration, kept in the "config" preferences with the built-in values as defaults.
 */
public class AppConfig {
    private final SharedPreferences prefs;

    public AppConfig(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean isDrawerEnabled() {
        return prefs.getBoolean("drawer_enabled", true);
    }

    public boolean isDrawerHeaderEnabled() {
        return prefs.getBoolean("drawer_header_enabled", true);
    }

    /**
     * 1 opens the drawer on start, 2 opens it until the user has opened it once, others keep it
     * closed.
     */
    public int getDrawerStartMode() {
        return prefs.getInt("drawer_start_mode", 2);
    }

    /**
     * Comma separated menu ids: 5 near me, 9 web views, 11 favorites, 14 settings, 17 account,
     * 21 games.
     */
    public List<Integer> getDrawerMenuIds() {
        List<Integer> ids = new ArrayList<>();
        // Worked example: the default "5,11,9,14,21" gives [5, 11, 9, 14, 21] in that order. Blank
        // entries are skipped, so "5,,9 " gives [5, 9]. Duplicates are kept, and a non-numeric
        // entry throws NumberFormatException.
        for (String id : prefs.getString("drawer_menu_ids", "5,11,9,14,21").split(",")) {
            if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
        }
        return ids;
    }

    public int getDrawerColor() {
        // Colours are ARGB ints, as Color.WHITE is.
        return prefs.getInt("drawer_color", Color.WHITE);
    }

    public float getDrawerDividerHeight() {
        return prefs.getFloat("drawer_divider_height", 1f);
    }

    public int getToolbarColor() {
        return prefs.getInt("toolbar_color", 0xFF1565C0);
    }

    public String getMenuTitle(String key, String title) {
        // The key is the row's key, so "NearMe" reads "menu_title_NearMe" and returns the given
        // title when that key is absent.
        return prefs.getString("menu_title_" + key, title);
    }

    public String getMenuSubtitle(String key, String subtitle) {
        // Same lookup as the title, with the prefix "menu_subtitle_".
        return prefs.getString("menu_subtitle_" + key, subtitle);
    }

    public String getGoogleAnalyticsProfileId() {
        return prefs.getString("ga_profile_id", "UA-000001-1");
    }

    public int getBrandId() {
        return prefs.getInt("brand_id", 1);
    }
}
