/*
 * Paints a view's background from a style's first colour, looking the style up by id when given a
 * styled layout.
 */
package BradeVik;

import android.view.View;

import com.solbetor.finder.entities.styledviewdata.StyledView;
import com.solbetor.finder.util.ViewUtils;

/** Applies a style's background colour (colour 0) to a view. */
public class StyledViewHelper {
    public static void applyStyle(StyledLinearLayout layout) {
        // The style is fetched by the layout's current id, so setStyleId must run before this
        // call.
        applyStyle(layout, ViewUtils.getStyledView(-1, layout.getStyleId()));
    }

    public static void applyStyle(View view, StyledView style) {
        // With no colours the view keeps its existing background. The style itself must not be
        // null.
        if (style.getColours() != null && !style.getColours().isEmpty()) {
            view.setBackgroundColor(style.getColours().get(0).getNormal());
        }
    }
}
