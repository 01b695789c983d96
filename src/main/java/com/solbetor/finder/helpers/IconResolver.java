/*
 * Resolves icon names to arrays of drawable resource ids through a single shared instance created
 * on first use. Each known name maps to two ids, a normal drawable followed by its stroke variant,
 * while an unknown name gets a one-element array holding a spacer drawable. Lookups lowercase the
 * name first, so the stored keys are all lowercase.
 */
package com.solbetor.finder.helpers;

import android.annotation.SuppressLint;

import com.Fastop.finder.R;
import com.solbetor.finder.util.accessibility.IconMap;

import java.util.Locale;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class IconResolver
{
	private static IconResolver instance;

    /**
     * Fallback for names not in the map; callers must handle one id here against two for mapped
     * names.
     */
    private final int[] defaultIcons = new int[] {R.drawable.spacer};

	/**
	 * Filled once in the constructor, with lowercase keys only.
	 */
	private final Map<String, int[]> iconMap = new IconMap<String, int[]>();

	private IconResolver()
	{
        // System icons: each entry lists the filled drawable first and the stroke drawable second,
        // an order callers index by.
        iconMap.put("system_icon_done", new int[] { R.drawable.system_icon_done, R.drawable.system_icon_done_stroke });
        iconMap.put("system_icon_refresh", new int[] { R.drawable.system_icon_refresh, R.drawable.system_icon_refresh_stroke });
        iconMap.put("system_icon_disclosure", new int[] { R.drawable.system_icon_disclosure, R.drawable.system_icon_disclosure_stroke });
        iconMap.put("system_icon_information", new int[] { R.drawable.system_icon_information, R.drawable.system_icon_information_stroke });
        iconMap.put("system_icon_overflow", new int[] { R.drawable.system_icon_overflow, R.drawable.system_icon_overflow_stroke });
        iconMap.put("system_icon_settings", new int[] { R.drawable.system_icon_settings, R.drawable.system_icon_settings_stroke });
        iconMap.put("system_icon_close", new int[] { R.drawable.system_icon_close, R.drawable.system_icon_close_stroke });
        iconMap.put("system_icon_star", new int[] { R.drawable.system_icon_star, R.drawable.system_icon_star_stroke });

        // The openstore entries keep the same pair order: normal drawable, then stroke drawable.
        iconMap.put("openstore_icon_spinandwin", new int[] { R.drawable.openstore_icon_spinandwin, R.drawable.openstore_icon_spinandwin_stroke });
        iconMap.put("openstore_icon_bubblepop", new int[] { R.drawable.openstore_icon_bubblepop, R.drawable.openstore_icon_bubblepop_stroke });
        iconMap.put("openstore_icon_deal", new int[] { R.drawable.openstore_icon_deal, R.drawable.openstore_icon_deal_stroke });
        iconMap.put("openstore_icon_coupon", new int[] { R.drawable.openstore_icon_coupon, R.drawable.openstore_icon_coupon_stroke });
        iconMap.put("openstore_icon_nearme", new int[] { R.drawable.openstore_icon_nearme, R.drawable.openstore_icon_nearme_stroke });
        iconMap.put("openstore_icon_search", new int[] { R.drawable.openstore_icon_search, R.drawable.openstore_icon_search_stroke });
        iconMap.put("openstore_icon_loyalty", new int[] { R.drawable.openstore_icon_loyalty, R.drawable.openstore_icon_loyalty_stroke });
        iconMap.put("openstore_icon_favorites", new int[] { R.drawable.openstore_icon_favorites, R.drawable.openstore_icon_favorites_stroke });
        iconMap.put("openstore_icon_lottery", new int[] { R.drawable.openstore_icon_lottery, R.drawable.openstore_icon_lottery_stroke });
        iconMap.put("openstore_icon_checkin", new int[] { R.drawable.openstore_icon_checkin, R.drawable.openstore_icon_checkin_stroke });
        iconMap.put("openstore_icon_games", new int[] { R.drawable.openstore_icon_games, R.drawable.openstore_icon_games_stroke });
        iconMap.put("openstore_icon_messages", new int[] { R.drawable.openstore_icon_messages, R.drawable.openstore_icon_messages_stroke });
        iconMap.put("openstore_icon_routeplanner", new int[] { R.drawable.openstore_icon_routeplanner, R.drawable.openstore_icon_routeplanner_stroke });
        iconMap.put("openstore_icon_feedback", new int[] { R.drawable.openstore_icon_feedback, R.drawable.openstore_icon_feedback_stroke });
        iconMap.put("openstore_icon_barcode", new int[] { R.drawable.openstore_icon_barcode, R.drawable.openstore_icon_barcode_stroke });
        iconMap.put("openstore_icon_stats", new int[] { R.drawable.openstore_icon_stats, R.drawable.openstore_icon_stats_stroke });
        iconMap.put("openstore_icon_leaderboard", new int[] { R.drawable.openstore_icon_leaderboard, R.drawable.openstore_icon_leaderboard_stroke });
        iconMap.put("openstore_icon_credits", new int[] { R.drawable.openstore_icon_credits, R.drawable.openstore_icon_credits_stroke });
        iconMap.put("openstore_icon_roadsideassistance", new int[] { R.drawable.openstore_icon_roadsideassistance, R.drawable.openstore_icon_roadsideassistance_stroke });
        iconMap.put("openstore_icon_map", new int[] { R.drawable.openstore_icon_map, R.drawable.openstore_icon_map_stroke });
        iconMap.put("openstore_icon_beacon", new int[] { R.drawable.openstore_icon_beacon, R.drawable.openstore_icon_beacon_stroke });
        iconMap.put("openstore_icon_phone", new int[] { R.drawable.openstore_icon_phone, R.drawable.openstore_icon_phone_stroke });
        iconMap.put("openstore_icon_details", new int[] { R.drawable.openstore_icon_details, R.drawable.openstore_icon_details_stroke });
        iconMap.put("openstore_icon_gaspump", new int[] { R.drawable.openstore_icon_gaspump, R.drawable.openstore_icon_gaspump_stroke });
        iconMap.put("openstore_icon_food", new int[] { R.drawable.openstore_icon_food, R.drawable.openstore_icon_food_stroke });
        iconMap.put("openstore_icon_facebook", new int[] { R.drawable.openstore_icon_facebook, R.drawable.openstore_icon_facebook_stroke });
        iconMap.put("openstore_icon_twitter", new int[] { R.drawable.openstore_icon_twitter, R.drawable.openstore_icon_twitter_stroke });
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterward.
	 */
	public static IconResolver getInstance()
	{
		if (instance == null)
		{
			instance = new IconResolver();
		}
		return instance;
	}
	
	/**
	 * The name must not be null, since it is lowercased before lookup. Matching ignores case:
	 * System_Icon_Done finds the system_icon_done pair, while an unmapped name such as
	 * system_icon_foo returns defaultIcons.
	 */
	public int[] getIcons(String name)
	{
		return iconMap != null && iconMap.containsKey(name.toLowerCase(Locale.ROOT)) ? iconMap.get(name.toLowerCase(Locale.ROOT)) : defaultIcons;
	}
}
