/*
 * Removes a view from layout with GONE; a null view is ignored.
 */
package com.solbetor.finder.util;

import android.view.View;

public class ViewHider {
    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }
}
