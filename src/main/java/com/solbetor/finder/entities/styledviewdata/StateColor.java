/*
 * Pairs two colour ints, one for the normal and one for the pressed state; PriceTypePagerAdapter
 * reads the normal value of a style's first colour as a page background.
 */
package com.solbetor.finder.entities.styledviewdata;

/** A colour for the normal and the pressed state. */
public class StateColor {
    private int normal;
    private int pressed;

    public int getNormal() {
        return normal;
    }

    public int getPressed() {
        return pressed;
    }
}
