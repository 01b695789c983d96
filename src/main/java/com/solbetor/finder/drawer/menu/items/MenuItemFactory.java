/*
 * Maps a menu id to a fresh row description with its key, default title, icon name and item type.
 */
package com.solbetor.finder.drawer.menu.items;

import com.solbetor.finder.application.AppConfig;

/** The drawer rows by menu id; null for an id the app has no row for. */
public class MenuItemFactory {
    /**
     * Worked example: 14 gives the "Settings" row with "system_icon_settings" and type 0. Ids
     * outside the switch, such as 3, give null, so callers must skip null. The web view row (9)
     * starts with an empty title.
     */
    public static MenuItemData createItem(int menuId, AppConfig config) {
        switch (menuId) {
            case 5:
                return new MenuItemData("NearMe", "Near me", "openstore_icon_nearme", 0);
            case 9:
                return new MenuItemData("WebView", "", "openstore_icon_details", 1);
            case 11:
                return new MenuItemData("Favorites", "Favorites", "openstore_icon_favorites", 0);
            case 14:
                return new MenuItemData("Settings", "Settings", "system_icon_settings", 0);
            case 17:
                return new MenuItemData("Account", "Account", "openstore_icon_loyalty", 0);
            case 21:
                return new MenuItemData("Games", "Games", "openstore_icon_games", 0);
            default:
                return null;
        }
    }
}
