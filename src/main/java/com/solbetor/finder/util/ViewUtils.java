/*
 * Pixel conversion, state drawables and small app-wide lookups for the UI. The two drawable
 * builders share firstColour, which takes the first StateColor of a StyledView, and both add the
 * pressed state before the catch-all normal state so the pressed look can take effect. Styles come
 * from the application's loaded data by name, strings by resource name and density from the
 * application's resources, so these helpers need the GBApplication instance to exist.
 */
package com.solbetor.finder.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.styledviewdata.StateColor;
import com.solbetor.finder.entities.styledviewdata.StyledView;

import java.util.List;

public class ViewUtils {
    /**
     * An empty state set matches every state, so NORMAL must be added to a StateListDrawable after
     * any specific state.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] NORMAL = {};

    public static int dpToPixels(float dp) {
        // Example: 3 dp at density 2.25 is 6.75, which rounds to 7 px.
        return Math.round(dp * GBApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int toPixels(double dp) {
        return dpToPixels((float) dp);
    }

    /** The shape tiled along the repeating axes, tinted with the style's first colour per state. */
    public static StateListDrawable createStateDrawable(StyledView style, Bitmap shape, boolean repeatX, boolean repeatY, Context context) {
        StateColor colour = firstColour(style);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so PRESSED goes before NORMAL; with no
        // colour, both states show the untinted shape.
        drawable.addState(PRESSED, tile(shape, repeatX, repeatY, colour == null ? null : colour.getPressed(), context));
        drawable.addState(NORMAL, tile(shape, repeatX, repeatY, colour == null ? null : colour.getNormal(), context));
        return drawable;
    }

    private static Drawable tile(Bitmap shape, boolean repeatX, boolean repeatY, Integer colour, Context context) {
        BitmapDrawable tile = new BitmapDrawable(context.getResources(), shape);
        // A null tile mode leaves that axis untiled, so along it the bitmap is drawn once.
        tile.setTileModeXY(repeatX ? Shader.TileMode.REPEAT : null, repeatY ? Shader.TileMode.REPEAT : null);
        // SRC_IN keeps the shape's alpha and replaces its colours with the tint.
        if (colour != null) tile.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        return tile;
    }

    /**
     * The first id is the normal icon, a second one the pressed icon; the flags tint the normal or
     * the pressed icon with the style's first colour.
     */
    public static StateListDrawable createIconDrawable(StyledView style, int[] iconIds, boolean tintNormal, boolean tintPressed, Context context) {
        StateColor colour = firstColour(style);
        StateListDrawable drawable = new StateListDrawable();
        // With a single id no pressed state is added, and the normal icon shows in every state.
        if (iconIds.length > 1) {
            drawable.addState(PRESSED, icon(iconIds[1], tintPressed && colour != null ? colour.getPressed() : null, context));
        }
        drawable.addState(NORMAL, icon(iconIds[0], tintNormal && colour != null ? colour.getNormal() : null, context));
        return drawable;
    }

    private static Drawable icon(int id, Integer colour, Context context) {
        // mutate gives this drawable its own state, so the colour filter does not reach other
        // drawables loaded from the same resource.
        Drawable icon = context.getResources().getDrawable(id).mutate();
        if (colour != null) icon.setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        return icon;
    }

    private static StateColor firstColour(StyledView style) {
        // Null for a null style or for a null or empty colour list; otherwise the entry at index
        // 0.
        return style == null || style.getColours() == null || style.getColours().isEmpty() ? null : style.getColours().get(0);
    }

    public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        // Keeps the aspect ratio with integer division: 200x100 scaled to height 50 gives width
        // 100. Math.max stops a zero-height source, or a width that rounds down to zero, from
        // giving 0.
        int width = Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight()));
        return BitmapScaler.resize(bitmap, width, height);
    }

    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Mirror of scaleToHeight: 200x100 scaled to width 50 gives height 25, never less than 1.
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        return BitmapScaler.resize(bitmap, width, height);
    }

    /** The string resource named by the key, formatted with the arguments. */
    public static String getFormattedString(String key, Object[] args) {
        GBApplication app = GBApplication.getInstance();
        // getIdentifier gives 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return String.format(app.getString(app.getResources().getIdentifier(key, "string", app.getPackageName())), args);
    }

    /** A debuggable build. */
    public static boolean isTestBuild() {
        // Reads the FLAG_DEBUGGABLE bit from the installed application's flags.
        return (GBApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The style of the init data with the name, or a plain style when there is none. */
    public static StyledView getStyledView(int id, String name) {
        StyledView style = findStyle(GBApplication.getInstance().getAppData().getStyles(), name);
        // A new StyledView is returned on every miss, so callers always get a non-null style.
        return style == null ? new StyledView() : style;
    }

    public static StyledView findStyle(List<StyledView> styles, String name) {
        if (styles != null) {
            for (StyledView style : styles) {
                // The first match wins when names repeat; name must not be null once the list has
                // entries.
                if (name.equals(style.getName())) return style;
            }
        }
        return null;
    }

    /** Whether the menu has a row other than the screen's own. */
    public static boolean hasDrawerContent(int screenType, List<Integer> ids) {
        for (int id : ids) {
            // Example: screen type 3 with ids [3, 3] gives false and with [3, 5] gives true; an
            // empty list gives false.
            if (id != screenType) return true;
        }
        return false;
    }
}
