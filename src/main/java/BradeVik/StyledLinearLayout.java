/*
 * A vertical linear layout that carries a style id, which StyledViewHelper uses to look up and
 * paint its background.
 */
package BradeVik;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A linear layout styled by the init data's style with its style id. */
public class StyledLinearLayout extends LinearLayout {
    /**
     * Starts as an empty string rather than null, so the style lookup always receives a string.
     */
    private String styleId = "";

    public StyledLinearLayout(Context context) {
        super(context);
        // Only views built in code are forced vertical; the XML constructor leaves orientation to
        // the layout attributes.
        setOrientation(VERTICAL);
    }

    public StyledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }
}
