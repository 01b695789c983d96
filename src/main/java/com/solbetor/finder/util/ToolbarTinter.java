/*
 * Recolors a support Toolbar: each direct ImageButton child's drawable gets a multiply color
 * filter built from iconColor, and the title and subtitle take titleTextColor. The overflow menu
 * button is tinted later, once a layout pass of the activity's window finds it. Nothing happens
 * unless both toolbar and activity are non-null.
 */
package com.solbetor.finder.util;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.Fastop.finder.R;
import com.solbetor.finder.util.accessibility.ViewLabeler;

import java.util.ArrayList;

public final class ToolbarTinter
{
    public static void tintToolbar( Toolbar toolbar, int titleTextColor, int iconColor, Activity activity )
    {
        if ( toolbar != null && activity != null )
        {
            // MULTIPLY scales each channel, so a white icon becomes exactly iconColor while darker
            // pixels stay proportionally darker.
            PorterDuffColorFilter filter = new PorterDuffColorFilter( iconColor, PorterDuff.Mode.MULTIPLY );
            ToolbarTinter.tintToolbarIcons( toolbar, filter );
            toolbar.setTitleTextColor( titleTextColor );
            toolbar.setSubtitleTextColor( titleTextColor );

            ToolbarTinter.tintOverflowButton( activity, filter );
        }
    }

    private static void tintToolbarIcons( Toolbar toolbar, PorterDuffColorFilter filter )
    {
        // Only direct children are scanned; image buttons nested deeper in the toolbar are not
        // reached.
        for ( int i = 0; i < toolbar.getChildCount(); ++i )
        {
            View child = toolbar.getChildAt( i );

            if ( child instanceof ImageButton )
            {
                ImageButton imageButton = (ImageButton) child;
                imageButton.getDrawable().setColorFilter( filter );
            }
        }
    }

    private static void tintOverflowButton( Activity activity, final PorterDuffColorFilter filter )
    {
        // The overflow button may not exist yet, so it is found by the appcompat overflow content
        // description on each global layout rather than looked up now.
        final String overflowDescription = activity.getString( R.string.abc_action_menu_overflow_description );
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                final ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText( outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION );

                // With no match the listener stays registered and retries on the next layout pass.
                if (!outViews.isEmpty())
                {
                    // Only the first match is tinted. Removing the listener after success stops
                    // this search from running on every later layout.
                    AppCompatImageView overflow = (AppCompatImageView) outViews.get( 0 );
                    ViewLabeler.setLabel( overflow, "ToolbarImageView" );
                    overflow.setColorFilter( filter );
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                }
            }
        } );
    }
}
