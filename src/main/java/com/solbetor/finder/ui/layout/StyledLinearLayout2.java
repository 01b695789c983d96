/*
 * A LinearLayout that reports its orientation as a number, so any orientation other than vertical
 * counts as horizontal.
 */
package com.solbetor.finder.ui.layout;

import android.content.Context;
import android.widget.LinearLayout;

/** A line layout: its direction is 1 when horizontal, 2 when vertical. */
public class StyledLinearLayout2 extends LinearLayout {
    public StyledLinearLayout2(Context context) {
        super(context);
    }

    public int getDirection() {
        return getOrientation() == VERTICAL ? 2 : 1;
    }
}
