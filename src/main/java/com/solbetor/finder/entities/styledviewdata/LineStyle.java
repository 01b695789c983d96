/*
 * Wraps the line style code that a StyledDivider carries; it has a getter and no setter.
 */
package com.solbetor.finder.entities.styledviewdata;

/** 0 none, 1 solid, 2 dotted, 3 dashed, 4 custom. */
public class LineStyle {
    private int value;

    public int getValue() {
        return value;
    }
}
