/*
 * A styled view that also carries the style of its label.
 */
package com.solbetor.finder.entities.styledviewdata;

public class StyledButton extends StyledView {
    private StyledLabel label;

    public StyledLabel getLabel() {
        return label;
    }
}
