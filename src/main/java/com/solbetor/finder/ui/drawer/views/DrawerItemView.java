/*
 * Builds one horizontal drawer row in code and fills it from a MenuItemBuilder; the adapter
 * creates or recycles these rows and calls bind for each position. The getters read back what the
 * widgets show, so a caller can inspect a row without its item.
 */
package com.solbetor.finder.ui.drawer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetor.finder.drawer.menu.items.MenuItemBuilder;

/** A drawer row: icon, title, subtitle and badge. */
public class DrawerItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    private final TextView badge;
    /**
     * Copied from the item in bind; stays 0 until the first bind.
     */
    private int menuId;

    public DrawerItemView(Context context) {
        super(context);
        icon = new ImageView(context);
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        texts.addView(title);
        texts.addView(subtitle);
        // Zero width with weight 1 makes the text column take all the space left between the icon
        // and the badge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        badge = new TextView(context);
        addView(badge);
    }

    public void bind(MenuItemBuilder item) {
        menuId = item.getMenuId();
        icon.setImageDrawable(item.getIcon());
        // A new frame is made on each bind, so recycled rows never share one drawable's radius and
        // border.
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(item.getRoundedCorner());
        // The item's border value is used as the stroke width in pixels.
        frame.setStroke(item.getBorder(), Color.GRAY);
        icon.setBackground(frame);
        title.setText(item.getTitle());
        subtitle.setText(item.getSubtitle());
        // Hiding the subtitle on null or empty text leaves the title alone in the column.
        subtitle.setVisibility(item.getSubtitle() == null || item.getSubtitle().isEmpty() ? GONE : VISIBLE);
        // The item's visible flag governs only the badge; the badge text is set either way.
        badge.setVisibility(item.isVisible() ? VISIBLE : GONE);
        setBadgeText(item.getBadgeText());
        setTag(item.getTag());
    }

    /**
     * Changes only the text; whether the badge shows stays as bind left it.
     */
    public void setBadgeText(String text) {
        badge.setText(text);
    }

    public String getBadgeText() {
        return badge.getText().toString();
    }

    public boolean isBadgeShown() {
        return badge.getVisibility() == View.VISIBLE;
    }

    public String getTitle() {
        return title.getText().toString();
    }

    public int getMenuId() {
        return menuId;
    }
}
