/*
 * Stores the label as the view's tag, replacing any tag already set, such as the one
 * DrawerItemView.bind sets; null views are skipped.
 */
package com.solbetor.finder.util.accessibility;

import android.view.View;

/** Gives a view the label that finds it, kept as its tag. */
public class ViewLabeler {
    public static void setLabel(View view, String label) {
        if (view != null) view.setTag(label);
    }
}
