package BradeVik.divider;

import BradeVik.StyledViewHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;

import com.Fastop.finder.R;
import com.solbetor.finder.entities.slides.SlideLayoutDirection;
import com.solbetor.finder.entities.styledviewdata.LineStyle;
import com.solbetor.finder.entities.styledviewdata.StyledDivider;
import com.solbetor.finder.util.BitmapScaler;
import com.solbetor.finder.util.ViewUtils;
import com.solbetor.finder.ui.DividerView;
import com.solbetor.finder.ui.layout.StyledLinearLayout2;

/**
 * Utility to create and draw dividers for the styled view linear/line layout.
 */
public abstract class DividerHelper {
    /**
     * Applies physical divider objects to the layout, based on style information
     *
     * @param layout  This layout to apply the divider to
     * @param divider the style information to draw with
     */
    public static void applyDivider(StyledLinearLayout2 layout, StyledDivider divider) {
        // No divider, collapse the divider size of the layout
        if (divider == null) {
            // A null divider collapses the layout to zero along its cross axis: height for a
            // horizontal direction, width otherwise.
            setDividerSize(layout, 0);
        } else {
            LineStyle style = divider.getLineStyle();
            // This is converted to pixels up front because both branches use the pixel value. The
            // < 1 test below still reads the raw thickness, not the converted one.
            int thickness = ViewUtils.dpToPixels(divider.getThickness());

            // No graphic representation (style value 0 or no thickness)
            if ((style == null) || (style.getValue() == 0) || (divider.getThickness() < 1)) {
                // Only size the layout by the thickness
                setDividerSize(layout, thickness);
            } else {
                // A null view means no divider resource was found. In that case neither the style
                // nor a child view is applied.
                DividerView dividerView = createDividerView(layout, divider, thickness);
                if (dividerView != null) {
                    // Assign the style
                    StyledViewHelper.applyStyle(layout, divider);
                    layout.addView(dividerView, createDividerLayoutParams(layout, thickness));
                }
            }
        }
    }

    /**
     * Creates a divider state drawable based on the input parameters
     *
     * @param logo       The logo to convert into a divider
     * @param divider    The styled divider contining the line and color information
     * @param horizontal Whether to create a horizontal (vs vertical) divider
     * @param dims       The dimensions to apply to the image
     * @param context    The context to use
     * @return a state drawable based on the appropriate color state
     */
    public static StateListDrawable createDividerDrawable(Bitmap logo, StyledDivider divider, boolean horizontal, int dims, Context context) {
        // Scale the bitmap to allow for repeating tiles
        Bitmap shape = scaleDivider(logo, divider, horizontal, dims);
        // scaleDivider reads divider.getLineStyle().getValue(), so the divider passed here must
        // have a non-null line style. The two orientation flags passed on are always opposite.
        return ViewUtils.createStateDrawable(divider, shape, horizontal, !horizontal, context);
    }

    /**
     * A divider is drawn inline with the linear layout, so changing the simply needs to set 
     * a width or height. 
     *
     * @param layout the layout whose size is adjusted
     * @param height the size to set across the layout's direction
     */
    private static void setDividerSize(StyledLinearLayout2 layout, int height) {

        // Adjust the size of the linear/line layout to account for the divider
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The cast requires LinearLayout.LayoutParams; any other params type throws
        // ClassCastException. Null params, as on a layout not yet attached, leave the size
        // untouched. The params object is edited in place without a call to setLayoutParams.
        if (layoutParams != null) {
            if (SlideLayoutDirection.isHorizontal(layout.getDirection())) {
                layoutParams.height = height;
            } else {
                layoutParams.width = height;
            }
        }
    }

    /**
     * Stretches out the divider image, by returning a scaled version of the original 
     * bitmap image.
     *
     * @param logo       Bitmap image to scale
     * @param divider    Divider style information to get the line style from
     * @param horizontal Horizontal or vertical scaling
     * @param dims       the target width or height of the bitmap
     * @return The scaled divider bitmap image
     */
    private static Bitmap scaleDivider(Bitmap logo, StyledDivider divider, boolean horizontal, int dims) {
        // Solid line (style value 1): resize to a 1px strip
        if (divider.getLineStyle().getValue() == 1) {
            // A solid line needs only one pixel along the line and dims across it. That is why the
            // argument order is swapped between the two orientations.
            if (horizontal) {
                logo = BitmapScaler.resize(logo, 1, dims);
            } else {
                logo = BitmapScaler.resize(logo, dims, 1);
            }
        } else {
            if (horizontal) {
                // Other styles are rescaled only when the cross size differs from dims. A bitmap
                // that already matches is returned unchanged.
                if (logo.getHeight() != dims) {
                    logo = ViewUtils.scaleToHeight(logo, dims);
                }
            }
            // Width is the dimension to update in a vertical oriented view
            else {
                if (logo.getWidth() != dims) {
                    logo = ViewUtils.scaleToWidth(logo, dims);
                }
            }
        }

        return logo;
    }

    /**
     * Creates a divider view based on the input parameters. Configurations are applied
     * to the divider view which will hold a reference to them and adjust accordingly
     * on drawing.
     *
     * @param layout    The linear layout the divider is related to
     * @param divider   The divider information for the drawing
     * @param thickness The thickness to draw the divider
     * @return a divider view configured for drawing, or null if the resource is invalid
     */
    private static DividerView createDividerView(StyledLinearLayout2 layout, StyledDivider divider, int thickness) {
        // applyDivider has already excluded a null style and style value 0 before calling this.
        int lineRes = getDividerResource(divider.getLineStyle(), layout.getDirection());
        boolean isHorizontal = SlideLayoutDirection.isHorizontal(layout.getDirection());

        DividerView dividerView = null;
        if (lineRes == -1) {
            return null;
        } else {
            // Use the line shape as an image based drawable to display
            dividerView = new DividerView(layout.getContext(), isHorizontal);
            dividerView.configure(lineRes, divider, thickness);
        }

        return dividerView;
    }

    /**
     * Creates layout parameters to draw the divider with. For a horizontal layout the
     * divider height is the thickness; otherwise the parent layout is set to match its
     * parent's height so the divider can fill it.
     *
     * @param layout    the layout the divider is added to
     * @param thickness the divider thickness
     * @return the layout parameters based on the input layout and thickness
     */
    private static LinearLayout.LayoutParams createDividerLayoutParams(StyledLinearLayout2 layout, int thickness) {
        // Both dimensions start at MATCH_PARENT. Only the horizontal branch narrows the height to
        // the thickness, so a vertical divider fills the layout's height.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        if (SlideLayoutDirection.isHorizontal(layout.getDirection())) {
            // The horizontal params get set on the divider itself
            param.height = thickness;
        } else {
            // Adjust the parameters on the linear layout, so it houses the
            // divider line in the correct direction for drawing
            LinearLayout.LayoutParams groupParams;
            // This requires the layout's parent to be a LinearLayout whose params are
            // LinearLayout.LayoutParams; a null or different parent throws. The change lands on
            // the parent's params as a side effect, not on the returned params.
            LinearLayout groupLayout = (LinearLayout) layout.getParent();
            groupParams = (LinearLayout.LayoutParams) groupLayout.getLayoutParams();

            if (groupParams != null) {
                groupParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                groupLayout.setLayoutParams(groupParams);
            }
        }

        return param;
    }

    /**
     * Gets the divider image line resource for the input style and direction
     * so the correct image resource can be drawn by the line layout class.
     *
     * @param lineStyle The divider's style to draw with
     * @param direction If it is a horizontal or vertical orientation
     * @return the drawable image resource for the divider, or -1 for an unknown style
     */
    private static int getDividerResource(LineStyle lineStyle, int direction) {
        int id = -1;

        // Style values map as 1 solid, 2 dotted, 3 dashed and 4 custom. Any other value leaves the
        // id at -1.
        if (lineStyle.getValue() == 1) {
            id = getSolidLineResource(direction);
        } else if (lineStyle.getValue() == 3) {
            id = getDashedLineResource(direction);
        } else if (lineStyle.getValue() == 2) {
            id = getDottedLineResource(direction);
        } else if (lineStyle.getValue() == 4) {
            id = getCustomLineResource(direction);
        }

        return id;
    }

    /**
     * Gets a solid line resource depending on the input direction. Direction 2
     * selects the vertical resource.
     *
     * @param direction The line orientation to use
     * @return the image drawable resource defined for a solid line
     */
    private static int getSolidLineResource(int direction) {
        if (direction == 2) {
            return R.drawable.divider_solid_line_vertical;
        } else {
            return R.drawable.divider_solid_line_horizontal;
        }
    }

    /**
     * Gets a dashed line resource depending on the input direction. Direction 2
     * selects the vertical resource.
     *
     * @param direction The line orientation to use
     * @return the image drawable resource defined for a dashed line
     */
    private static int getDashedLineResource(int direction) {
        if (direction == 2) {
            return R.drawable.divider_dashed_line_vertical;
        } else {
            return R.drawable.divider_dashed_line_horizontal;
        }
    }

    /**
     * Gets a dotted line resource depending on the input direction. Direction 2
     * selects the vertical resource.
     *
     * @param direction The line orientation to use
     * @return The image drawable resource defined for a dotted line
     */
    private static int getDottedLineResource(int direction) {
        if (direction == 2) {
            return R.drawable.divider_dotted_line_vertical;
        } else {
            return R.drawable.divider_dotted_line_horizontal;
        }
    }

    /**
     * Gets a custom line resource depending on the input direction. Direction 2
     * selects the vertical resource.
     *
     * @param direction The line orientation to use
     * @return The image drawable resource defined for a custom line shape
     */
    private static int getCustomLineResource(int direction) {
        if (direction == 2) {
            return R.drawable.divider_custom_line_vertical;
        } else {
            return R.drawable.divider_custom_line_horizontal;
        }
    }
}
