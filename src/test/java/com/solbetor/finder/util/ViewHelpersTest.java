/*
 * Robolectric tests of view helpers: ToolbarTinter on SettingsScreen's toolbar, ViewAnimations
 * fades, layout transitions and activity transition, and DividerHelper sizing a
 * StyledLinearLayout2 or adding a DividerView line and building divider bitmaps. divider parses a
 * StyledDivider from JSON with Gson, varying only its line style value and thickness.
 */
package com.solbetor.finder.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import BradeVik.divider.DividerHelper;

import com.Fastop.finder.R;
import com.google.gson.Gson;
import com.solbetor.finder.entities.styledviewdata.StyledDivider;
import com.solbetor.finder.screens.settings.SettingsScreen;
import com.solbetor.finder.ui.DividerView;
import com.solbetor.finder.ui.layout.StyledLinearLayout2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {
    private static StyledDivider divider(int style, int thickness) {
        // Gson's default lenient parsing accepts the unquoted names. The one colour pair is
        // Color.BLUE (normal) and Color.RED (pressed) as ARGB ints.
        return new Gson().fromJson("{lineStyle:{value:" + style + "},thickness:" + thickness
                + ",colours:[{normal:-16776961,pressed:-65536}]}", StyledDivider.class);
    }

    @Test
    public void toolbarTitleIconsAndOverflowAreTinted() {
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        Toolbar toolbar = screen.getToolbar();
        // An item that is never shown as an action gives the toolbar an overflow button to be
        // tinted.
        toolbar.getMenu().add("More").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        ToolbarTinter.tintToolbar(toolbar, Color.RED, Color.BLUE, screen);
        // Fires the global-layout listeners by hand, so tinting that waits for layout has run
        // before the views are checked.
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();

        ArrayList<View> titles = new ArrayList<>();
        toolbar.findViewsWithText(titles, "Settings", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Color.RED, ((TextView) titles.get(0)).getCurrentTextColor());
        ArrayList<View> overflow = new ArrayList<>();
        // The overflow button is found by AppCompat's content description string.
        screen.getWindow().getDecorView().findViewsWithText(overflow, screen.getString(R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertNotNull(((AppCompatImageView) overflow.get(0)).getColorFilter());
        assertEquals("ToolbarImageView", overflow.get(0).getTag());
    }

    @Test
    public void fadesAndLayoutTransitionsSetVisibility() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        activity.setContentView(view);
        // A zero duration makes fadeOut set GONE at once, while fadeIn sets VISIBLE before any
        // animation frame runs.
        ViewAnimations.fadeOut(view, 0);
        assertEquals(View.GONE, view.getVisibility());
        ViewAnimations.fadeIn(view, 100);
        assertEquals(View.VISIBLE, view.getVisibility());
        ViewAnimations.fadeOut(view, 100);
        // A fade out with a duration ends in GONE only after the looper has run past it; 500 ms
        // covers the 100 ms fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, view.getVisibility());

        LinearLayout container = new LinearLayout(activity);
        LinearLayout child = new LinearLayout(activity);
        ViewAnimations.configureLayoutTransition(container, child);
        LayoutTransition transition = container.getLayoutTransition();
        // CHANGE_DISAPPEARING is expected to be switched off on the container's transition.
        assertFalse(transition.isTransitionTypeEnabled(LayoutTransition.CHANGE_DISAPPEARING));
        child.setVisibility(View.INVISIBLE);
        // No frames run here, so the DISAPPEARING animator's end listeners are called by hand;
        // they are expected to turn the INVISIBLE child GONE.
        for (Animator.AnimatorListener listener : transition.getAnimator(LayoutTransition.DISAPPEARING).getListeners()) {
            listener.onAnimationEnd(transition.getAnimator(LayoutTransition.DISAPPEARING));
        }
        assertEquals(View.GONE, child.getVisibility());

        ViewAnimations.applyFadeActivityTransition(activity);
        assertEquals(R.animator.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void dividersSizeTheLayoutOrAddALine() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout parent = new LinearLayout(activity);
        StyledLinearLayout2 line = new StyledLinearLayout2(activity);
        // The layout is given 50 by 50 LayoutParams in a parent, so the helper has a height and
        // width to change.
        parent.addView(line, new LinearLayout.LayoutParams(50, 50));

        // Traced cases: null sets height 0; style 0 thickness 3 sets height to 3 dp in pixels;
        // vertical with style 2 and thickness 0 sets width 0; style 9 adds no child.
        DividerHelper.applyDivider(line, null);
        assertEquals(0, line.getLayoutParams().height);
        DividerHelper.applyDivider(line, divider(0, 3));
        assertEquals(ViewUtils.dpToPixels(3), line.getLayoutParams().height);
        line.setOrientation(LinearLayout.VERTICAL);
        DividerHelper.applyDivider(line, divider(2, 0));
        assertEquals(0, line.getLayoutParams().width);
        DividerHelper.applyDivider(line, divider(9, 2));
        assertEquals(0, line.getChildCount());

        line.setOrientation(LinearLayout.HORIZONTAL);
        // Horizontal style 1 with thickness 2 adds a DividerView 2 dp high whose background is a
        // StateListDrawable built from the normal and pressed colours.
        DividerHelper.applyDivider(line, divider(1, 2));
        DividerView view = (DividerView) line.getChildAt(0);
        assertEquals(ViewUtils.dpToPixels(2), view.getLayoutParams().height);
        assertTrue(view.getBackground() instanceof StateListDrawable);
    }

    @Test
    public void solidDividersShrinkToAStripOthersScaleAcross() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bitmap dashes = Bitmap.createBitmap(16, 4, Bitmap.Config.ARGB_8888);
        // Source bitmap 16 by 4. Style 1 with size 6 becomes a 1 by 6 strip; style 3 with size 8
        // doubles the height from 4 to 8 and the width from 16 to 32. With false the source bitmap
        // itself is returned, not a copy.
        Bitmap solid = ((BitmapDrawable) DividerHelper.createDividerDrawable(dashes, divider(1, 2), true, 6, activity).getCurrent()).getBitmap();
        assertEquals(1, solid.getWidth());
        assertEquals(6, solid.getHeight());
        Bitmap dashed = ((BitmapDrawable) DividerHelper.createDividerDrawable(dashes, divider(3, 2), true, 8, activity).getCurrent()).getBitmap();
        assertEquals(32, dashed.getWidth());
        assertEquals(8, dashed.getHeight());
        Bitmap vertical = ((BitmapDrawable) DividerHelper.createDividerDrawable(dashes, divider(3, 2), false, 16, activity).getCurrent()).getBitmap();
        assertEquals(dashes, vertical);
    }
}
