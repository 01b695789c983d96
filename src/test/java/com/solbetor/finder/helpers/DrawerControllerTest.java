package com.solbetor.finder.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerControllerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InitScreen launch() throws Exception {
        final InitScreen screen = Robolectric.buildActivity(InitScreen.class).setup().get();
        TestSupport.waitFor(() -> GBApplication.getInstance().getAppData().initResponse != null && rows(screen).size() > 3);
        return screen;
    }

    private static List<DrawerItemView> rows(InitScreen screen) {
        ListView list = list(screen);
        List<DrawerItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof DrawerItemView) rows.add((DrawerItemView) list.getChildAt(i));
        }
        return rows;
    }

    private static ListView list(InitScreen screen) {
        return (ListView) ((ViewGroup) screen.findViewById(R.id.drawer_content)).getChildAt(0);
    }

    private static DrawerItemView row(InitScreen screen, String title) {
        for (DrawerItemView row : rows(screen)) {
            if (row.getTitle().equals(title)) return row;
        }
        return null;
    }

    @Test
    public void launcherDrawerShowsServerWebViewsAndBadgesAndOpensARow() throws Exception {
        InitScreen screen = launch();
        assertTrue(row(screen, "Deals") != null);
        assertTrue(row(screen, "Car wash") != null);
        assertEquals(null, row(screen, "Terms"));
        assertEquals("3", row(screen, "Near me").getBadgeText());
        assertTrue(row(screen, "Near me").isBadgeShown());
        assertFalse(row(screen, "Settings").isBadgeShown());

        row(screen, "Deals").performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.getUrl() + "pages/deals", opened.getDataString());
    }
}
