/*
 * Robolectric tests of BrowserLauncher opening URLs, IconResolver mapping icon names to drawable
 * pairs, and SocialMediaHelper reading the social media of init data loaded from a StandInServer.
 */
package com.solbetor.finder.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.Fastop.finder.R;
import com.solbetor.finder.TestSupport;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void openUrlStartsACustomTabViewAndSkipsEmptyOrUnhandledUrls() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BrowserLauncher.openUrl("http://127.0.0.1/page", activity);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/page", view.getDataString());
        // The Custom Tabs extras are checked by their key strings: a session entry, toolbar colour
        // 0xFF1565C0 and an exit animation bundle.
        assertTrue(view.getExtras().containsKey("android.support.customtabs.extra.SESSION"));
        assertEquals(0xFF1565C0, view.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        assertNotNull(view.getBundleExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE"));

        // An empty URL starts no activity.
        BrowserLauncher.openUrl("", activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException when no activity resolves the intent. openUrl must not throw
        // and must log under that tag instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        BrowserLauncher.openUrl("http://127.0.0.1/page", activity);
        assertTrue(ShadowLog.getLogsForTag("ActivityNotFoundException").size() > 0);
    }

    @Test
    public void iconsResolveIgnoringCaseAndUnknownNamesGiveTheSpacer() {
        IconResolver icons = IconResolver.getInstance();
        // Names are matched ignoring case and give a normal and a stroke drawable.
        assertArrayEquals(new int[]{R.drawable.system_icon_done, R.drawable.system_icon_done_stroke}, icons.getIcons("System_Icon_Done"));
        assertArrayEquals(new int[]{R.drawable.openstore_icon_twitter, R.drawable.openstore_icon_twitter_stroke}, icons.getIcons("openstore_icon_twitter"));
        // An unknown name gives a one-element array holding only the spacer, not a pair.
        assertArrayEquals(new int[]{R.drawable.spacer}, icons.getIcons("no_such_icon"));
    }

    @Test
    public void socialMediaOfTheInitDataAndShareLinks() throws Exception {
        GBApplication app = GBApplication.getInstance();
        StandInServer server = TestSupport.startServer();
        // The server is only needed while init data loads; it is stopped in finally, and the
        // assertions read the stored data.
        try {
            TestSupport.loadInitData();
        } finally {
            server.stop();
        }
        // The server lists Facebook as id 0 and Twitter as id 1, so id 9 finds nothing.
        assertEquals("Twitter", SocialMediaHelper.findSocialMediaById(1).getName());
        assertNull(SocialMediaHelper.findSocialMediaById(9));
        // The expected URL appends the device id from app data and the social network id passed in
        // (1) to the base URL, together with the fixed query values.
        assertEquals("http://share/?device_id=" + app.getAppData().getDeviceId(app)
                        + "&device_type_id=2&gas_network_id=1&social_network=1&OpenStoreOpenExternally=true",
                SocialMediaHelper.buildShareUrl("http://share/", 1));
    }
}
