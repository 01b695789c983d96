/*
 * A list view whose style id is fixed when it is built in code.
 */
package BradeVik;

import android.content.Context;
import android.widget.ListView;

/** A list view with a style id. */
public class StyledListView extends ListView {
    private final String styleId;

    /**
     * There is no AttributeSet constructor, so this view cannot be inflated from XML.
     */
    public StyledListView(String styleId, Context context) {
        super(context);
        this.styleId = styleId;
    }

    public String getStyleId() {
        return styleId;
    }
}
