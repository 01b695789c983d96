/*
 * Holds a drawer row's starting values. Key, title and subtitle can be changed afterwards, while
 * the icon name and item type are fixed at construction.
 */
package com.solbetor.finder.drawer.menu.items;

/** What a drawer row shows before the config's titles are applied. */
public class MenuItemData {
    private String key;
    private String title;
    private String subtitle;
    /**
     * A name, not a resource id; for example "openstore_icon_nearme".
     */
    private final String iconName;
    /**
     * MenuItemFactory uses 1 for the web view row and 0 for every other row.
     */
    private final int itemType;

    /**
     * The subtitle is not taken here, so it stays null until setSubtitle is called.
     */
    public MenuItemData(String key, String title, String iconName, int itemType) {
        this.key = key;
        this.title = title;
        this.iconName = iconName;
        this.itemType = itemType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getIconName() {
        return iconName;
    }

    public int getItemType() {
        return itemType;
    }
}
