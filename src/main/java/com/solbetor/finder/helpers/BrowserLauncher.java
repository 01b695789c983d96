/*
 * Opens a web address in another activity through an ACTION_VIEW intent. It adds Custom Tabs
 * extras so that a browser supporting them shows a tab tinted with the configured toolbar color.
 * One pair of slide animations is passed twice: as the launch options and, inside the intent, as
 * the exit animation. When no activity can handle the intent, the error is logged rather than
 * thrown.
 */
package com.solbetor.finder.helpers;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.Fastop.finder.R;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.util.ErrorLogger;
import com.solbetor.finder.util.TextUtils;

public final class BrowserLauncher
{
    public static void openUrl(final String url, Context context)
    {
        Intent webIntent = new Intent(Intent.ACTION_VIEW);

        // An empty url, as this TextUtils judges it, returns without starting anything.
        if (!TextUtils.isEmpty(url))
        {
            try
            {
                Uri webUri = Uri.parse(url);

                applyCustomTabStyle(webIntent, context);
                webIntent.setData(webUri);
                context.startActivity(webIntent, makeAnimationBundle(context));
            }
            catch (ActivityNotFoundException anfe)
            {
                // Only the no-handler case is caught, and the call then returns normally; any
                // other exception from parsing or launching reaches the caller.
                ErrorLogger.log("ActivityNotFoundException", anfe.getMessage(), anfe);
            }
        }
    }

    private static void applyCustomTabStyle(final Intent intent, Context context)
    {
        Bundle extras = new Bundle();

        // The session key must be present, even with a null binder, for the intent to count as a
        // Custom Tabs request; browsers without support ignore these extras.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);

        // specify the color the toolbar should be set to
        extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", GBApplication.getInstance().getConfig().getToolbarColor());

        intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptions.makeCustomAnimation(context,
                                                                                                           R.anim.slide_in_from_bottom,
                                                                                                           R.anim.slide_out_to_bottom).toBundle());

        intent.putExtras(extras);
    }

    private static Bundle makeAnimationBundle(Context context)
    {
        return ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom).toBundle();
    }
}
