/*
 * Turns a layout direction code into a single horizontal-or-not flag.
 */
package com.solbetor.finder.entities.slides;

/** Layout directions: 1 horizontal, 2 vertical. */
public class SlideLayoutDirection {
    public static boolean isHorizontal(int direction) {
        // Every code except 2 counts as horizontal, so 0 or 3 also give true.
        return direction != 2;
    }
}
