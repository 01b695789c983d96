/*
 * Keeps a fixed orientation. On configure it decodes the line bitmap from the given resource and
 * hands it, with the divider style, the orientation and the thickness, to DividerHelper, whose
 * drawable becomes this view's background.
 */
package com.solbetor.finder.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import BradeVik.divider.DividerHelper;

import com.solbetor.finder.entities.styledviewdata.StyledDivider;

/** Draws a divider line from its bitmap, tiled along the line. */
public class DividerView extends View {
    private final boolean horizontal;

    public DividerView(Context context, boolean horizontal) {
        super(context);
        this.horizontal = horizontal;
    }

    public void configure(int lineRes, StyledDivider divider, int thickness) {
        // The bitmap is decoded on every call, and each call replaces the previous background.
        setBackground(DividerHelper.createDividerDrawable(BitmapFactory.decodeResource(getResources(), lineRes), divider, horizontal, thickness, getContext()));
    }
}
