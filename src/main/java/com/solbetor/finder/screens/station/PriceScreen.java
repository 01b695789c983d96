/*
 * Shows a station's fuel prices as one pager page per price type, with tabs placed in the app bar.
 * readSavedState loads the station details and records the price types. initViews closes the
 * screen when there are no prices. Otherwise it binds appBarLayout and swaps the inherited
 * scrollView for a ViewPager whose adapter receives price types sorted by feature id. It then
 * builds and styles a TabLayout, hides the tabs when there are fewer than two types, links the
 * tabs to the pager and opens the tab whose feature id matches getSelectedFeatureId.
 */
package com.solbetor.finder.screens.station;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Fastop.finder.R;
import com.solbetor.finder.entities.filters.FeatureFilter;
import com.solbetor.finder.entities.queries.responses.payloads.StationDetailsPayload;
import com.solbetor.finder.entities.styledviewdata.StyledButton;
import com.solbetor.finder.util.ViewUtils;
import com.solbetor.finder.util.ViewHider;
import com.solbetor.finder.util.accessibility.ViewLabeler;
import com.solbetor.finder.screens.StandardActivity;
import com.solbetor.finder.ui.adapters.pager.PriceTypePagerAdapter;
import com.google.common.collect.ComparisonChain;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PriceScreen extends StandardActivity implements TabLayout.OnTabSelectedListener {


    private TabLayout tabLayout;

    private ViewPager viewPager;
    private StationDetailsPayload stationDetails;
    private List<FeatureFilter> priceTypes;
    /**
     * Stays 0 when the station has no prices, in which case the selectInitialTab loop never runs.
     */
    private int priceTypeCount;
    /**
     * Filled in by PriceScreen$$ViewBinder during ButterKnife.bind in initViews, and null before
     * that call.
     */
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Override
    protected void readSavedState(Bundle savedInstanceState) {

        if (null != savedInstanceState) {
            // Station details come from the saved state, else the starting intent's extras. priceTypes and priceTypeCount are set
            // only when prices exist; otherwise they stay null and 0.
            stationDetails = (StationDetailsPayload) savedInstanceState.getSerializable("station");
            if (stationDetails != null && null != stationDetails.getPrices()) {
                priceTypes = stationDetails.getPriceTypes();
                priceTypeCount = priceTypes.size();
            }

            // The brand id is added only when the key is missing, so an existing value is never
            // overwritten.
            if (!savedInstanceState.containsKey("brand")) {
                savedInstanceState.putInt("brand", getBrandLookup().getBrandId());
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // finish() does not end this method, so the return is needed to stop the views from being
        // built without prices.
        if (stationDetails ==null ||  null == stationDetails.getPrices()) {
            finish();
            return;
        }

        ButterKnife.bind(this);
        applyBackground();

        // Removing scrollView lets the pager sit directly in rootLayout.
        rootLayout.removeView(scrollView);
        createPager();
        createTabLayout();
        hideTabsIfSingle();
        // setupTabs runs last because setupWithViewPager needs the pager to have its adapter
        // already, and tabLayout must already exist.
        setupTabs();
    }

    private void applyBackground() {
        if (getAppComponent().getSettings().isCustomBackground()) {
            rootLayout.setBackgroundDrawable(getBackgroundDrawable());
            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            rootLayout.setWillNotDraw(false);
        }
    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(this);
        selectInitialTab();
    }

    private void selectInitialTab() {

        int id = getSelectedFeatureId();
        // The loop has no break, so the last match wins. For ids 2, 4 and 7 with a selected id of
        // 7, the pager moves to item 2. With no match, the pager keeps its current item.
        for (int i = 0; i < priceTypeCount; i++) {
            if (id == priceTypes.get(i).getFeatureId()) {
                viewPager.setCurrentItem(i);
            }
        }

    }


    private void hideTabsIfSingle() {
        // A count of 0 or 1 hides the tabs, because one page needs no switching.
        if (priceTypeCount < 2) {
            ViewHider.hide(tabLayout);
        }
    }

    private void createTabLayout() {
        tabLayout = new TabLayout(this);
        ViewLabeler.setLabel(tabLayout, "PricesScreenTabLayoutTag");
        setTabMode();

        StyledButton tabStyle = (StyledButton) ViewUtils.findStyle(styles, "StationFuelList.Button.Tabs");
        StyledButton agreeButton = (StyledButton) ViewUtils.findStyle(styles, "GamesTermsAndConditionsscreenlayout.ButtonsLayout.Button.Agree");

        // Both styles need at least two colours. Entry 0 is the background and entry 1 is the
        // indicator. If either style fails this check, the tabs keep their default look but are
        // still added to the app bar.
        if (tabStyle != null && agreeButton != null &&
                tabStyle.getColours() != null && (tabStyle.getColours().size()>1) &&
                agreeButton.getColours() != null && (agreeButton.getColours().size()>1)) {



            int tabLayoutColor = tabStyle.getColours().get(0).getNormal();
            int agreeButtonLayoutColor = agreeButton.getColours().get(0).getNormal();

            int tabLayoutIndicatorColor = tabStyle.getColours().get(1).getNormal();

            // Fall back to the agree button colour where the tab style leaves a colour unset
            if (tabLayoutColor == 0 ) {
                tabLayout.setBackgroundColor(agreeButtonLayoutColor);
            } else {
                tabLayout.setBackgroundColor(tabLayoutColor);
            }

            // The label's normal colour is used for unselected tab text and its pressed colour for
            // the selected tab.
            tabLayout.setTabTextColors(
                    tabStyle.getLabel().getTextColor().getNormal(),
                    tabStyle.getLabel().getTextColor().getPressed()
            );


            if (tabLayoutIndicatorColor == 0) {
                tabLayout.setSelectedTabIndicatorColor(agreeButtonLayoutColor);
            } else {
                tabLayout.setSelectedTabIndicatorColor(tabLayoutIndicatorColor);
            }



        }
        appBarLayout.addView(tabLayout);
    }

    private void setTabMode() {
        // For example, 3 types give fixed tabs that share the width, while 4 or more give tabs
        // that scroll.
        if (priceTypeCount < 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    private void createPager() {
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.price_screen_pager_id);
        rootLayout.addView(viewPager);
        PriceTypePagerAdapter adapter = new PriceTypePagerAdapter(getSupportFragmentManager());
        List<FeatureFilter> priceTypes = stationDetails.getPriceTypes();
        // Sorting is ascending by feature id, so ids 7, 2 and 4 become 2, 4 and 7. The sorted list
        // is stored back before the adapter reads the details.
        sortPriceTypes(priceTypes);
        stationDetails.setPriceTypes(priceTypes);

        adapter.setStationDetails(stationDetails, styles);
        viewPager.setAdapter(adapter);
    }

    private void sortPriceTypes(List<FeatureFilter> priceTypes) {
        Collections.sort(priceTypes, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFeatures(((FeatureFilter) lhs), (FeatureFilter) rhs);
            }

            public int compareFeatures(FeatureFilter f1, FeatureFilter f2) {
                // Equal ids compare as 0. Collections.sort is stable, so types that share an id
                // keep their original order.
                return ComparisonChain.start().compare(f1.getFeatureId(), f2.getFeatureId()).result();
            }
        });
    }


    @Override
    public String getStyleId() {
        return "PriceScreen";
    }

    @Override
    public String getScreenTitle() {
        return "Station Fuel Prices";
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab selection drives the pager position. Unselect and reselect need no action.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
