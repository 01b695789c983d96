/*
 * A styled view for divider lines that adds a line style and a thickness; DividerView takes one
 * when it builds its background.
 */
package com.solbetor.finder.entities.styledviewdata;

public class StyledDivider extends StyledView {
    private LineStyle lineStyle;
    private int thickness;

    public LineStyle getLineStyle() {
        return lineStyle;
    }

    /** In dp. */
    public int getThickness() {
        return thickness;
    }
}
