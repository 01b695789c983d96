/*
 * A styled view whose text colour has a normal and a pressed value.
 */
package com.solbetor.finder.entities.styledviewdata;

public class StyledLabel extends StyledView {
    private StateColor textColor;

    public StateColor getTextColor() {
        return textColor;
    }
}
