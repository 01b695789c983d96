/*
 * Robolectric tests of PriceScreen, opened with a StationDetailsPayload in the "station" extra.
 * open builds it from feature ids, giving each id a FeatureFilter named from NAMES and a price,
 * and the tests check the pages, tab visibility, tab mode and the colours taken from server init
 * data.
 */
package com.solbetor.finder.screens.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Fastop.finder.R;
import com.solbetor.finder.TestSupport;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.filters.FeatureFilter;
import com.solbetor.finder.entities.queries.responses.payloads.StationDetailsPayload;
import com.solbetor.finder.entities.queries.responses.payloads.StationDetailsPayload.Price;
import com.solbetor.finder.server.StandInServer;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriceScreenTest {
    /**
     * Indexed by feature id; entry 0 is unused so ids 1 to 4 map straight to names, and any id
     * above 4 throws in open.
     */
    private static final String[] NAMES = {"", "Regular", "Premium", "Diesel", "Gas"};

    private static PriceScreen open(int... featureIds) {
        List<FeatureFilter> types = new ArrayList<>();
        List<Price> prices = new ArrayList<>();
        for (int id : featureIds) {
            types.add(new FeatureFilter(id, NAMES[id]));
            // The price text is "1." + id + "9", e.g. id 3 gives "1.39".
            prices.add(new Price(id, "1." + id + "9"));
        }
        // With no ids the prices are null rather than an empty list, while the types list is
        // empty.
        StationDetailsPayload station = new StationDetailsPayload(featureIds.length == 0 ? null : prices, types);
        return Robolectric.buildActivity(PriceScreen.class, new Intent().putExtra("station", station)).setup().get();
    }

    private static TabLayout tabs(PriceScreen screen) {
        return (TabLayout) screen.getWindow().getDecorView().findViewWithTag("PricesScreenTabLayoutTag");
    }

    @Test
    public void pagesSortedByFeatureWithSelectedFeatureFirst() {
        // The selected feature is stored as the string "3" in the default preferences.
        PreferenceManager.getDefaultSharedPreferences(GBApplication.getInstance()).edit().putString("selected_feature_id", "3").commit();
        PriceScreen screen = open(3, 1, 2);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.price_screen_pager_id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        // Ids given as 3, 1, 2 come out sorted by id, and the pager starts on index 2, the page of
        // the selected feature 3 (Diesel).
        assertEquals(Arrays.asList("Regular", "Premium", "Diesel"), titles);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tabs(screen).getVisibility());
        assertEquals(TabLayout.MODE_FIXED, tabs(screen).getTabMode());
        assertEquals(3, tabs(screen).getTabCount());
    }

    @Test
    public void noPricesFinishesOneTypeHidesTabsFourScroll() {
        // No prices makes the screen finish, one fuel type hides the tabs, three are fixed (above)
        // and four scroll.
        assertTrue(open().isFinishing());
        assertEquals(View.GONE, tabs(open(2)).getVisibility());
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs(open(4, 3, 2, 1)).getTabMode());
    }

    @Test
    public void tabsTakeTheServerStylesWithTheAgreeButtonColourForAnUnsetOne() throws Exception {
        StandInServer server = TestSupport.startServer();
        try {
            // Init data is loaded so the tabs can pick up the server styles.
            TestSupport.loadInitData();
        } finally {
            server.stop();
        }
        TabLayout tabs = tabs(open(1, 2));
        // The server's tab style has background 0, so the Agree button style's background
        // 0xFF1565C0 is expected. The text colours come from the tab style's label: white normally
        // and 0xFFCCCCCC for the selected state.
        assertEquals(0xFF1565C0, ((ColorDrawable) tabs.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, tabs.getTabTextColors().getDefaultColor());
        assertEquals(0xFFCCCCCC, tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }
}
