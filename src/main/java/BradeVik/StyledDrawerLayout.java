/*
 * A drawer root layout that a layout XML file can reference by class name.
 */
package BradeVik;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/** The drawer's root layout. */
public class StyledDrawerLayout extends DrawerLayout {
    /**
     * This is the only constructor, so the view is made by inflating XML and not in code.
     */
    public StyledDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
