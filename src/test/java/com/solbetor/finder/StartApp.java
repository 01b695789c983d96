/*
 * Prints what the launcher screen shows once start-up finishes, for inspection by eye rather than
 * by assertion. It runs a StandInServer on fixed port 8089, builds InitScreen through its full
 * start-up and waits for the status text to change from its loading text. It then prints the
 * toolbar title, that text and each drawer row's title with its badge.
 */
package com.solbetor.finder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Fastop.finder.R;
import com.solbetor.finder.screens.InitScreen;
import com.solbetor.finder.server.StandInServer;
import com.solbetor.finder.ui.drawer.views.DrawerItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host (README): the stand-in server on its default address, then the
 * manifest's launcher activity through the application; prints what the screen shows. Left out
 * of the test run; `mvn -B -q test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // A fixed port, unlike TestSupport.startServer, so the port must be free when this runs.
        StandInServer server = new StandInServer(8089);
        server.start();
        try {
            InitScreen screen = Robolectric.buildActivity(InitScreen.class).setup().get();
            // The status text and the drawer list are the first children of their containers.
            TextView status = (TextView) ((ViewGroup) screen.findViewById(R.id.scroll_view)).getChildAt(0);
            ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.drawer_content)).getChildAt(0);
            TestSupport.waitFor(() -> !status.getText().toString().equals(screen.getString(R.string.init_loading)));
            System.out.println("Screen: " + ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
            System.out.println("Shows:  " + status.getText());
            System.out.println("Drawer rows:");
            // Only rows the list has laid out are its children, and any child that is not a
            // DrawerItemView is skipped.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof DrawerItemView) {
                    DrawerItemView row = (DrawerItemView) child;
                    System.out.println("  " + row.getTitle() + (row.isBadgeShown() ? "  [" + row.getBadgeText() + "]" : ""));
                }
            }
        } finally {
            // Stopped in finally so the port is released even when the wait times out.
            server.stop();
        }
    }
}
