/*
 * Builds a settings screen from up to three preference fragments stacked in a scrolling column.
 * readSavedState reads the SearchSettings flag. The flag must hold its final value before
 * initViews runs, because containerLayoutParams and setupFragments both read it. initViews sets up
 * the toolbar, adds a vertical column of three white FrameLayout containers with fixed ids to
 * scrollView, and then fills those containers with fragments in one transaction. When an activity
 * launched from here returns result 5 or 12390, the screen passes result 5 on to its own caller
 * and announces the settings change.
 */
package com.solbetor.finder.screens.settings;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Fastop.finder.R;
import com.solbetor.finder.fragments.settings.AppSupportFragment;
import com.solbetor.finder.fragments.settings.SearchPreferenceFragment;
import com.solbetor.finder.fragments.settings.UserPreferenceFragment;
import com.solbetor.finder.events.ui.settings.SettingsChangedEvent;
import com.solbetor.finder.events.RefreshEvent;
import com.solbetor.finder.util.ViewUtils;
import com.solbetor.finder.util.VersionUtils;
import com.solbetor.finder.screens.StandardActivity;
import com.solbetor.finder.util.accessibility.ViewLabeler;

import de.greenrobot.event.EventBus;

public class SettingsScreen extends StandardActivity {
    /**
     * When true, only the search container gets a fragment and its height matches the parent. The
     * user and app support containers are still built and added, but they stay empty.
     */
    private boolean searchSettingsOnly = false;

    @Override
    protected void readSavedState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // The bundle is the saved state, else the starting intent's extras. When it is null or
            // has no "SearchSettings" key the flag stays false, and all three sections are shown.
            searchSettingsOnly = savedInstanceState.getBoolean("SearchSettings", false);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // buildLayout must run before setupFragments, because the transaction places fragments
        // into views by the ids that buildLayout assigns.
        setupToolbar();
        buildLayout();
        setupFragments(savedInstanceState);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The switch tests resultCode, not requestCode. Results 12390 and 5 fall through to one
        // branch, and any other result does nothing.
        switch (resultCode) {
            case 12390:
            case 5:
                // The result is passed up so that the activity that opened settings also learns of
                // the change.
                setResult(5);
                EventBus.getDefault().post(new SettingsChangedEvent());
                // Only the Favorites and Location scopes are asked to refresh after a settings
                // change.
                broadcastEvents(new RefreshEvent.Scope[]{RefreshEvent.Scope.Favorites, RefreshEvent.Scope.Location});
                break;
        }
    }

    private void setupFragments(Bundle savedInstanceState) {
        // replace swaps out any fragment already in a container, so running this again does not
        // stack a second fragment there.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

            transaction.replace(R.id.search_preference_fragment_container_id, new SearchPreferenceFragment());
            // When opened for search settings only, the user and app support sections are left out
            if (!searchSettingsOnly) {
                transaction.replace(R.id.user_preference_fragment_container_id, new UserPreferenceFragment());
                transaction.replace(R.id.appSupport_preference_fragment_container_id, new AppSupportFragment());

            }

        // commit only schedules the transaction, so the fragments attach after this method
        // returns.
        transaction.commit();
    }


    private void buildLayout() {
        FrameLayout searchContainer = createSearchContainer();
        FrameLayout userContainer = createUserContainer();
        FrameLayout appSupportContainer = createAppSupportContainer();
        LinearLayout result = new LinearLayout(this);
        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        result.setLayoutParams(layoutParams);
        result.setOrientation(LinearLayout.VERTICAL);
        result.setBackgroundColor(getResources().getColor(R.color.settingsScreenBackgroundColor));
        result.addView(searchContainer);
        result.addView(userContainer);
        result.addView(appSupportContainer);
        // The column is the one view added to scrollView here, so the three sections scroll
        // together.
        scrollView.addView(result);
        ViewLabeler.setLabel(scrollView, "SettingsScreenScrollView");
    }

    private FrameLayout createAppSupportContainer() {
        return createContainer(R.id.appSupport_preference_fragment_container_id);
    }

    private FrameLayout createUserContainer() {

        return  createContainer(R.id.user_preference_fragment_container_id);
    }

    /**
     * Differs from createContainer in three ways: it takes its size from containerLayoutParams,
     * has no top margin and leaves clipToPadding as it is. Elevation 10 is still applied only on
     * supported versions.
     */
    private FrameLayout createSearchContainer() {

        FrameLayout result = new FrameLayout(this);
        result.setLayoutParams(containerLayoutParams());
        result.setId(R.id.search_preference_fragment_container_id);
        result.setBackgroundColor(Color.WHITE);
        if (VersionUtils.isSupportedVersion()) {
            ViewCompat.setElevation(result, 10);
        }
        return result;
    }

    private FrameLayout createContainer(int id) {
        FrameLayout result = new FrameLayout(this);

        LinearLayout.LayoutParams  layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 7-unit top gap, converted by ViewUtils.toPixels, and the elevation are both applied
        // only when isSupportedVersion is true. Otherwise the sections sit flush with no gap.
        if (VersionUtils.isSupportedVersion()) {
            layoutParams.setMargins(0, ViewUtils.toPixels(7.0), 0, 0);
            ViewCompat.setElevation(result, 10);
        }
        result.setLayoutParams(layoutParams);
        result.setId(id);
        result.setClipToPadding(false);
        result.setBackgroundColor(Color.WHITE);
        return result;
    }

    /**
     * With searchSettingsOnly true the result is WRAP_CONTENT wide and MATCH_PARENT tall, so the
     * lone search section stretches to the full height. Otherwise both dimensions wrap the
     * content.
     */
    private ViewGroup.LayoutParams containerLayoutParams() {
        if (searchSettingsOnly) {
            return new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            return new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public String getStyleId() {
        return "Settings";
    }

    @Override
    public String getScreenTitle() {
        return "Settings";
    }

    @Override
    protected boolean shouldShowHeader() {
        // Header and footer are both turned off, so the toolbar and the scrolling column are the
        // only chrome on this screen.
        return false;
    }

    @Override
    protected boolean shouldShowFooter() {
        return false;
    }

    @Override
    protected int getActionBarMode() {
        return -2;

    }

}
