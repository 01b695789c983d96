/*
 * Robolectric tests of SettingsScreen: which preference fragments it puts in its scroll view, with
 * or without the "SearchSettings" extra, and what onActivityResult passes on. The test object
 * subscribes to the default EventBus only around the onActivityResult calls, and collects every
 * posted event in events.
 */
package com.solbetor.finder.screens.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.Fastop.finder.R;
import com.solbetor.finder.events.RefreshEvent;
import com.solbetor.finder.events.ui.settings.SettingsChangedEvent;
import com.solbetor.finder.fragments.settings.AppSupportFragment;
import com.solbetor.finder.fragments.settings.SearchPreferenceFragment;
import com.solbetor.finder.fragments.settings.UserPreferenceFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus finds this subscriber method by its onEvent name, and the Object parameter makes it
     * receive every event posted while the test is registered.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    private static SettingsScreen open(Intent intent) {
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class, intent).setup().get();
        // Fragment transactions are committed asynchronously on the main looper, so it is idled
        // before the fragments and their containers are read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void showsThreeSectionsInOrderOrSearchOnly() {
        SettingsScreen screen = open(new Intent());
        // The sections are the children of the scroll view's single child, expected in the order
        // search, user, app support.
        ViewGroup sections = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.scroll_view)).getChildAt(0);
        assertEquals(R.id.search_preference_fragment_container_id, sections.getChildAt(0).getId());
        assertEquals(R.id.user_preference_fragment_container_id, sections.getChildAt(1).getId());
        assertEquals(R.id.appSupport_preference_fragment_container_id, sections.getChildAt(2).getId());
        FragmentManager fragments = screen.getFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.search_preference_fragment_container_id) instanceof SearchPreferenceFragment);
        assertTrue(fragments.findFragmentById(R.id.user_preference_fragment_container_id) instanceof UserPreferenceFragment);
        assertTrue(fragments.findFragmentById(R.id.appSupport_preference_fragment_container_id) instanceof AppSupportFragment);

        // With "SearchSettings" true, only the search fragment is added and the other two
        // containers stay empty.
        SettingsScreen searchOnly = open(new Intent().putExtra("SearchSettings", true));
        fragments = searchOnly.getFragmentManager();
        assertNotNull(fragments.findFragmentById(R.id.search_preference_fragment_container_id));
        assertNull(fragments.findFragmentById(R.id.user_preference_fragment_container_id));
        assertNull(fragments.findFragmentById(R.id.appSupport_preference_fragment_container_id));
    }

    @Test
    public void changedSettingsResultIsPassedOnAndBroadcast() {
        SettingsScreen screen = open(new Intent());
        EventBus.getDefault().register(this);
        try {
            // Result code 3 is expected to post nothing. 12390 is expected to set result 5 on the
            // screen and post a SettingsChangedEvent, then a RefreshEvent for Favorites and
            // Location.
            screen.onActivityResult(1, 3, null);
            assertTrue(events.isEmpty());
            screen.onActivityResult(1, 12390, null);
        } finally {
            // Unregistering in finally keeps this object off the process-wide default bus even
            // when an assertion above fails.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(5, shadowOf(screen).getResultCode());
        assertTrue(events.get(0) instanceof SettingsChangedEvent);
        assertArrayEquals(new RefreshEvent.Scope[]{RefreshEvent.Scope.Favorites, RefreshEvent.Scope.Location},
                ((RefreshEvent) events.get(1)).getScopes());
    }
}
