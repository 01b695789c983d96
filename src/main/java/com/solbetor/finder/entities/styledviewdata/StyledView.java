/*
 * Carries the style of one view, looked up by its name: a list of state colours, a corner value
 * and a border value. Subclasses add what buttons, labels and dividers need, and
 * PriceTypePagerAdapter looks one up under the name StationFuelList.
 */
package com.solbetor.finder.entities.styledviewdata;

import java.util.List;

/** Style of a named view, sent with the init data. */
public class StyledView {
    private String name;
    private List<StateColor> colours;
    private int roundedCorner;
    private int border;

    public String getName() {
        return name;
    }

    /** Colour 0 is the background. */
    public List<StateColor> getColours() {
        // The list may be null or empty, and PriceTypePagerAdapter checks both cases before it
        // reads colour 0.
        return colours;
    }

    public int getRoundedCorner() {
        return roundedCorner;
    }

    public int getBorder() {
        return border;
    }
}
