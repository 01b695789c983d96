/*
 * Static helpers for visibility animations. A layout transition can be set on a container so that,
 * when the chosen animation ends, a view left INVISIBLE collapses to GONE. Alpha fades fall back
 * to an instant visibility change when the duration is under one millisecond. A fade can also be
 * applied to an activity transition.
 */
package com.solbetor.finder.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.Fastop.finder.R;

public abstract class ViewAnimations
{
    public static void hideViewAfterTransition( final ViewGroup container, final ViewGroup viewToHide, final int transitionType )
    {
        /**
         * Hides the view (GONE) once the given layout transition finishes,
         * if it was left invisible.
         */
        if ( container != null )
        {
            // A fresh transition replaces whatever transition the container already had when it is
            // set below.
            LayoutTransition transition = new LayoutTransition();
            transition.getAnimator( transitionType ).addListener( new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart( Animator animation )
                {
                }

                @Override
                public void onAnimationRepeat( Animator animation )
                {
                }

                @Override
                public void onAnimationEnd( Animator animation )
                {
                    // Checked at the end, not the start, so only a view still INVISIBLE after the
                    // animation is collapased and stops taking space; VISIBLE or GONE views are
                    // left alone.
                    if ( (viewToHide != null) && (viewToHide.getVisibility() == View.INVISIBLE) )
                    {
                        viewToHide.setVisibility( View.GONE );
                    }
                }

                @Override
                public void onAnimationCancel( Animator animation )
                {
                }
            } );

            container.setLayoutTransition( transition );
        }
    }

    public static void configureLayoutTransition( final ViewGroup container, final ViewGroup viewToHide )
    {
        if ( container != null )
        {
            // This must run first because it installs the transition that is fetched next.
            // Disabling CHANGE_DISAPPEARING stops siblings from animating into the freed space.
            ViewAnimations.hideViewAfterTransition( container, viewToHide, LayoutTransition.DISAPPEARING );

            LayoutTransition transition = container.getLayoutTransition();
            if ( transition != null )
            {
                transition.disableTransitionType( LayoutTransition.CHANGE_DISAPPEARING );
            }
        }
    }

    public static void fadeOut( final View view, long time )
    {
        if ( view != null )
        {
            // A time of 0 or less, for example fadeOut(v, 0), skips animation and hides
            // immediately.
            if ( time < 1 )
            {
                view.setVisibility( View.GONE );
            }
            else
            {
                // With time 300 the alpha reaches 0 over 300 ms and the view then becomes GONE;
                // alpha stays 0 afterwards.
                view.animate().alpha( 0 ).setDuration( time ).setListener( new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd( Animator animation )
                    {
                        view.setVisibility( View.GONE );
                    }
                } );
            }
        }
    }

    public static void fadeIn( View view, long time )
    {
        if ( view != null )
        {
            if ( time < 1 )
            {
                view.setVisibility( View.VISIBLE );
            }
            else
            {
                // Alpha is zeroed before showing so the view does not flash at full opacity.
                // Clearing the listener matters because view.animate() reuses one animator, and a
                // leftover fadeOut listener would set GONE at the end of this fade-in.
                view.setAlpha( 0 );
                view.setVisibility( View.VISIBLE );
                view.animate().alpha( 1 ).setDuration( time ).setListener( null );
            }
        }
    }

    public static void applyFadeActivityTransition( final Activity activity )
    {
        // This only affects the transition just started or finished, so call it right after
        // startActivity or finish.
        activity.overridePendingTransition( R.animator.fade_in, R.animator.fade_out );
    }
}
