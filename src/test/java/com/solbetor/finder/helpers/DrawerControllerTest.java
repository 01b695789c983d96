/*
 * Robolectric tests that start InitScreen against a fresh StandInServer for each test and read the
 * drawer's rows from the ListView inside drawer_content. launch waits until init data has arrived
 * and rows are shown. config writes the drawer settings into the "config" preferences before a
 * screen is built. first resets DrawerController before building a screen, so the start mode is
 * applied again as on the first screen after the app starts.
 */
package com.solbetor.finder.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ListView;

import com.Fastop.finder.R;
import com.solbetor.finder.TestSupport;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.screens.InitScreen;
import com.solbetor.finder.server.StandInServer;
import com.solbetor.finder.ui.drawer.views.DrawerItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerControllerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, which tearDown stops, so no test reads state that another
        // test left on the server.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InitScreen launch() throws Exception {
        final InitScreen screen = Robolectric.buildActivity(InitScreen.class).setup().get();
        // Both conditions are needed: the init response must be stored and more than two rows must
        // exist before row lookups, or row(...) would give null and the badge checks would throw.
        TestSupport.waitFor(() -> GBApplication.getInstance().getAppData().initResponse != null && rows(screen).size() > 2);
        return screen;
    }

    /**
     * ListView only holds views for rows it has laid out, and children of other types are skipped,
     * so only DrawerItemView rows on screen are returned.
     */
    private static List<DrawerItemView> rows(InitScreen screen) {
        ListView list = list(screen);
        List<DrawerItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof DrawerItemView) rows.add((DrawerItemView) list.getChildAt(i));
        }
        return rows;
    }

    private static ListView list(InitScreen screen) {
        // Relies on the list being the first child of drawer_content; any other view there makes
        // this cast throw.
        return (ListView) ((ViewGroup) screen.findViewById(R.id.drawer_content)).getChildAt(0);
    }

    /**
     * Gives null when no row has the title; callers that chain a getter on the result then throw a
     * NullPointerException instead of failing an assertion.
     */
    private static DrawerItemView row(InitScreen screen, String title) {
        for (DrawerItemView row : rows(screen)) {
            if (row.getTitle().equals(title)) return row;
        }
        return null;
    }

    @Test
    public void launcherDrawerShowsServerWebViewsAndBadgesAndOpensARow() throws Exception {
        InitScreen screen = launch();
        // The server's init data sends Deals and Car wash with display location 6 and Terms with
        // 3, and only the first two are expected in the drawer.
        assertTrue(row(screen, "Deals") != null);
        assertTrue(row(screen, "Car wash") != null);
        assertEquals(null, row(screen, "Terms"));
        // The server sets near_me_badge to the count of its three stations, so "3" is expected.
        assertEquals("3", row(screen, "Near me").getBadgeText());
        assertTrue(row(screen, "Near me").isBadgeShown());
        assertFalse(row(screen, "Settings").isBadgeShown());

        row(screen, "Deals").performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The server builds page URLs from the lower-cased title with spaces turned into hyphens,
        // so Deals opens base URL + "pages/deals".
        assertEquals(server.getUrl() + "pages/deals", opened.getDataString());
    }

    private static void config(String ids, boolean enabled, int startMode) {
        // commit writes synchronously, so the values are stored before the next screen is built.
        GBApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("drawer_menu_ids", ids).putBoolean("drawer_enabled", enabled).putInt("drawer_start_mode", startMode).commit();
    }

    private static DrawerLayout drawer(InitScreen screen) {
        // The DrawerLayout is reached as the parent of the left_drawer view.
        return (DrawerLayout) screen.findViewById(R.id.left_drawer).getParent();
    }

    /** Opens a screen whose drawer applies its start mode, as the first screen after the app starts. */
    private static InitScreen first() {
        // reset is called through a controller on an activity that is built but not set up; only
        // the screen built after it is asserted on.
        new DrawerController(Robolectric.buildActivity(InitScreen.class).get()).reset();
        InitScreen screen = Robolectric.buildActivity(InitScreen.class).setup().get();
        // Runs main-looper tasks that are due within one second, so delayed start-mode work has
        // run before the drawer is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void disabledDrawerIsLockedAndStartModesDecideWhetherItOpens() {
        // With the drawer disabled it must be locked closed and stay shut even though start mode 1
        // is set.
        config("5,9", false, 1);
        InitScreen screen = first();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(screen).getDrawerLockMode(Gravity.LEFT));
        assertFalse(drawer(screen).isDrawerOpen(Gravity.LEFT));

        config("5,9", true, 1);
        // Start mode 1 opens the drawer on every first screen.
        assertTrue(drawer(first()).isDrawerOpen(Gravity.LEFT));
        config("5,9", true, 2);
        screen = first();
        assertTrue(drawer(screen).isDrawerOpen(Gravity.LEFT));
        // In mode 2 the automatic opening is not recorded as the user opening the drawer.
        assertFalse(screen.getUserSettings().wasDrawerOpened());
        // the user closes and opens it (without animation: Robolectric draws no frames to settle one)
        drawer(screen).closeDrawer(Gravity.LEFT, false);
        drawer(screen).openDrawer(Gravity.LEFT, false);
        // Only opening by hand sets wasDrawerOpened; after that, a first screen in mode 2 keeps
        // the drawer closed, and mode 3 keeps it closed as well.
        assertTrue(screen.getUserSettings().wasDrawerOpened());
        assertFalse(drawer(first()).isDrawerOpen(Gravity.LEFT));
        config("5,9", true, 3);
        assertFalse(drawer(first()).isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void favoritesBadgeGoesToTheAccountRowWhenBothAreConfigured() throws Exception {
        // Mode 3 keeps the drawer closed. The server sends favorites_badge "0" because this device
        // has no favorites, so the badge is expected on Account while the Favorites row shows an
        // empty, hidden badge.
        config("11,17,9", true, 3);
        InitScreen screen = launch();
        assertFalse(row(screen, "Favorites").isBadgeShown());
        assertEquals("", row(screen, "Favorites").getBadgeText());
        assertTrue(row(screen, "Account").isBadgeShown());
        assertEquals("0", row(screen, "Account").getBadgeText());
    }
}
