/*
 * Backs the navigation drawer's list. Each MenuItemList entry becomes a DrawerItemView that is
 * bound to its item, tagged for analytics and wired to one shared click listener. The position
 * lookups search the same list by menu id and shift the result by one when the DrawerController
 * has a header, so they return list-view positions rather than indexes into items. updateIcon
 * changes the items in place and then asks the list to redraw.
 */
package com.solbetor.finder.ui.drawer.adapters;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solbetor.finder.application.AnalyticsTracker;
import com.solbetor.finder.drawer.menu.items.MenuItemBuilder;
import com.solbetor.finder.drawer.menu.items.MenuItemList;
import com.solbetor.finder.helpers.DrawerController;
import com.solbetor.finder.screens.StandardActivity;
import com.solbetor.finder.ui.drawer.views.DrawerItemView;

/** The drawer's rows. Positions count the header row when the drawer has one. */
public class DrawerAdapter extends BaseAdapter {
    private final DrawerController controller;
    /**
     * Indexes into this list are adapter positions with no header offset; getCount, getItem and
     * getView use them directly.
     */
    private final MenuItemList items;
    private final StandardActivity activity;
    private final View.OnClickListener clickListener;

    public DrawerAdapter(DrawerController controller, MenuItemList items, StandardActivity activity, View.OnClickListener clickListener) {
        this.controller = controller;
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItemBuilder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the order of items rather than staying
        // with a menu entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a DrawerItemView; for any other view a fresh
        // row is built, and every row is rebound below.
        DrawerItemView view = convertView instanceof DrawerItemView ? (DrawerItemView) convertView : new DrawerItemView(activity);
        MenuItemBuilder item = getItem(position);
        view.bind(item);
        view.setOnClickListener(clickListener);
        // The action name is the prefix plus the item's key; for example, key abc gives
        // DrawerItem_abc.
        AnalyticsTracker.setViewAction(view, "DrawerItem_", item.getKey());
        return view;
    }

    public int getFavoritesPosition() {
        return positionOf(11);
    }

    public int getNearMePosition() {
        return positionOf(5);
    }

    public int getAccountPosition() {
        return positionOf(17);
    }

    private int positionOf(int menuId) {
        for (int i = 0; i < items.size(); i++) {
            // Example: a match at index 2 gives 3 with a header and 2 without; no match gives -1
            // with no offset added.
            if (items.get(i).getMenuId() == menuId) return i + (controller.getHeader() != null ? 1 : 0);
        }
        return -1;
    }

    /** Gives the row of the menu id and key its loaded icon. */
    public void updateIcon(int menuId, String key, StateListDrawable icon) {
        for (MenuItemBuilder item : items) {
            // Both the menu id and the key must match, so rows that share an id keep their own
            // icons; key must not be null.
            if (item.getMenuId() == menuId && key.equals(item.getKey())) item.setIcon(icon);
        }
        // Runs even when nothing matched, so the list always redraws.
        notifyDataSetChanged();
    }
}
