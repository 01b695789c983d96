/*
 * Holds everything one drawer row shows: title, subtitle, key, badge text and its visibility, a
 * state-dependent icon, shape values and a click listener. It is filled through setters and has no
 * constructor arguments. All fields start as null, 0 or false until they are set. MenuItemList
 * gathers these for the drawer.
 */
package com.solbetor.finder.drawer.menu.items;

import android.graphics.drawable.StateListDrawable;
import android.view.View;

/** A drawer row as the adapter shows it. */
public class MenuItemBuilder {
    /**
     * Can be set, but no getter for it exists here.
     */
    private View.OnClickListener clickListener;
    /**
     * Any object the caller wants to attach to the row; it is stored and returned unchanged.
     */
    private Object tag;
    /**
     * One of the menu ids read from AppConfig, for example 14 for settings.
     */
    private int menuId;
    private int itemType;
    private boolean visible;
    private String title;
    private String subtitle;
    /**
     * Kept for looking the row up, such as "NearMe".
     */
    private String key;
    private String badgeText;
    /**
     * A StateListDrawable switches image by view state, for example pressed or selected.
     */
    private StateListDrawable icon;
    /**
     * Two plain ints that are stored and returned with no checks and no units implied.
     */
    private int roundedCorner;
    private int border;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** Whether the row shows its badge. */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public StateListDrawable getIcon() {
        return icon;
    }

    public void setIcon(StateListDrawable icon) {
        this.icon = icon;
    }

    public int getRoundedCorner() {
        return roundedCorner;
    }

    public void setRoundedCorner(int roundedCorner) {
        this.roundedCorner = roundedCorner;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }
}
