/*
 * Subclasses fill in hooks, and the base calls them in a fixed order. onCreate reads the styles,
 * builds the content (inside a drawer when hasDrawer is true), binds the views, sets up the
 * toolbar and reads the state. It then sets up the drawer, calls initViews and tracks the screen.
 * drawerController exists only on drawer screens, so every drawer call checks it for null. The
 * progress dialog is state shared by showProgress and the answer callbacks, and drawer taps reach
 * web pages or screens through onMenuItemClick.
 */
package com.solbetor.finder.screens;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Fastop.finder.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solbetor.finder.GameNavigator;
import com.solbetor.finder.api.ApiQuery;
import com.solbetor.finder.application.AppConfig;
import com.solbetor.finder.application.AppSettings;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.entities.queries.requests.BaseRequest;
import com.solbetor.finder.entities.queries.responses.BaseResponse;
import com.solbetor.finder.entities.queries.responses.payloads.BasePayload;
import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;
import com.solbetor.finder.entities.styledviewdata.StyledView;
import com.solbetor.finder.entities.unsorted.WebViewDescription;
import com.solbetor.finder.events.RefreshEvent;
import com.solbetor.finder.helpers.BrowserLauncher;
import com.solbetor.finder.helpers.DrawerController;
import com.solbetor.finder.helpers.IconResolver;
import com.solbetor.finder.helpers.dialogs.ToastHelper;
import com.solbetor.finder.listeners.GamesResultListener;
import com.solbetor.finder.screens.games.GamesScreen;
import com.solbetor.finder.screens.settings.SettingsScreen;
import com.solbetor.finder.ui.drawer.views.DrawerItemView;
import com.solbetor.finder.util.ToolbarTinter;
import com.solbetor.finder.util.ViewAnimations;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Base of every screen: a toolbar in an app bar above a scroll view, the drawer for screens that
 * have one, analytics of screens and taps, and the games flow's progress and answers. onCreate
 * reads the state (saved, else the intent's extras) and then lets the screen build its views.
 */
public abstract class StandardActivity extends AppCompatActivity implements View.OnClickListener, GamesResultListener {
    /**
     * Bound by ButterKnife.bind in onCreate, so it is null in any code that runs before that call.
     */
    @Bind(R.id.root_layout)
    protected LinearLayout rootLayout;
    @Bind(R.id.scroll_view)
    protected ScrollView scrollView;
    /**
     * Package-private rather than private, so the binder in this package can assign it.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read from the app data in onCreate; InitScreen reads it again once the init data has
     * arrived.
     */
    protected List<StyledView> styles;

    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DrawerController drawerController;
    /**
     * At most one dialog is open at a time, because showProgress dismisses the old one first and
     * hideProgress resets this to null.
     */
    private MaterialDialog progressDialog;
    /**
     * True from onResume until onPause, and read through isActive.
     */
    private boolean active;
    /**
     * Passed to the tracker with each drawer row tap; it stays empty until setOrigin is called.
     */
    private String origin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styles = getAppComponent().getAppData().getStyles();
        // Inflated with no parent, because on drawer screens it is added to the drawer layout
        // afterwards.
        View content = getLayoutInflater().inflate(R.layout.standard_activity, null);
        if (hasDrawer()) {
            drawerController = new DrawerController(this);
            drawerController.setCurrentActivity(this);
            drawerController.inflateDrawer();
            // Index 0 makes the content the drawer layout's first child, the place DrawerLayout
            // keeps for the main content under the drawer panel.
            drawerController.getDrawerLayout().addView(content, 0, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(drawerController.getDrawerLayout());
        } else {
            setContentView(content);
        }
        // This must follow setContentView, because the binder finds the views in the content just
        // set; setupToolbar then needs the bound toolbar.
        ButterKnife.bind(this);
        setupToolbar();
        // A recreated activity reads its saved bundle and a new one reads its intent extras.
        // getExtras is null when the intent has none, so overrides must accept null.
        readSavedState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
        // Drawer setup waits until the views are bound and the state is read, so the drawer can
        // use both.
        if (drawerController != null) {
            drawerController.setupViews();
            drawerController.setupDrawer();
            drawerController.refreshMenu();
            drawerController.applyInitialState();
        }
        // initViews runs last, when the views, the toolbar, the state and the drawer are all
        // ready.
        initViews(savedInstanceState);
        getAppState().getTracker().trackScreen(getScreenTitle());
    }

    protected void readSavedState(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getScreenTitle());
        // The background colour comes from the app config, and ToolbarTinter is given white for
        // both of its colours.
        toolbar.setBackgroundColor(getAppComponent().getConfig().getToolbarColor());
        ToolbarTinter.tintToolbar(toolbar, Color.WHITE, Color.WHITE, this);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Empty in the base class; InitScreen answers "Init".
     */
    public String getStyleId() {
        return "";
    }

    public String getScreenTitle() {
        return getString(R.string.app_name);
    }

    protected boolean shouldShowHeader() {
        return true;
    }

    protected boolean shouldShowFooter() {
        return true;
    }

    protected int getActionBarMode() {
        return 0;
    }

    public boolean hasDrawer() {
        return false;
    }

    /** The menu id of the screen's own drawer row, 0 for none. */
    public int getScreenId() {
        return 0;
    }

    public int getScreenType() {
        // Equal to getScreenId unless a subclass overrides it.
        return getScreenId();
    }

    //==START SECTION== App

    public GBApplication getAppState() {
        // Throws ClassCastException if the application object is not a GBApplication.
        return (GBApplication) getApplication();
    }

    public GBApplication getAppComponent() {
        // Another name for getAppState; both return the same object.
        return getAppState();
    }

    public AppSettings getUserSettings() {
        return getAppState().getSettings();
    }

    public AppConfig getBrandLookup() {
        return getAppState().getConfig();
    }

    public int getSelectedFeatureId() {
        return getUserSettings().getSelectedFeatureId();
    }

    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(ContextCompat.getColor(this, R.color.customBackgroundColor));
    }

    public IconResolver getIconProvider() {
        return IconResolver.getInstance();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public boolean isActive() {
        return active;
    }

    public void broadcastEvents(RefreshEvent.Scope[] scopes) {
        // Posts com.solbetor.finder.events.RefreshEvent, not the bus.messages class of the same
        // name. EventBus delivers by event class, so subscribers of the other class do not receive
        // it.
        EventBus.getDefault().post(new RefreshEvent(scopes));
    }

    //==END SECTION== App

    //==START SECTION== Drawer and clicks

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state restore in onCreate lets the toggle show whether the drawer is
        // open.
        if (drawerController != null) drawerController.syncToggleState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerController != null) drawerController.onConfigChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer controller sees the item first, and the default handling runs only when the
        // controller does not take it.
        return (drawerController != null && drawerController.onMenuItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with no drawer, or with a closed one, does it
        // leave the screen.
        if (drawerController == null || !drawerController.collapseIfOpen()) super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (drawerController != null) drawerController.refreshBadges();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so code that runs during the pause already sees the screen
        // as inactive.
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The drawer and any progress dialog are released before super.onDestroy, so no dialog
        // stays attached to the destroyed activity.
        if (drawerController != null) drawerController.clear();
        hideProgress();
        super.onDestroy();
    }

    /** Builds the drawer's rows again, as after new init data. */
    protected void refreshDrawerMenu() {
        if (drawerController != null) {
            // The controller is cleared first, then pointed at this activity again before the rows
            // and badges are rebuilt; without a drawer nothing happens.
            drawerController.clear();
            drawerController.setActivity(this);
            drawerController.setCurrentActivity(this);
            drawerController.refreshMenu();
            drawerController.refreshBadges();
        }
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * A drawer row was tapped: a web view row opens its page, a row of a screen opens the screen.
     * False when the row has nothing to open here.
     */
    public boolean onMenuItemClick(View v) {
        getAppState().getTracker().trackViewClick(v, origin);
        // A web view tag wins over any menu id, so such a row never opens a screen.
        if (v.getTag() instanceof WebViewDescription) {
            BrowserLauncher.openUrl(((WebViewDescription) v.getTag()).getUrl(), this);
            closeMenu();
            return true;
        }
        // Any view that is not a DrawerItemView counts as menu id 0, which opens nothing, so the
        // method returns false.
        int menuId = v instanceof DrawerItemView ? ((DrawerItemView) v).getMenuId() : 0;
        // Id 14 opens SettingsScreen and id 21 opens GamesScreen; every other id, 0 included,
        // gives null.
        Class<?> screen = menuId == 14 ? SettingsScreen.class : menuId == 21 ? GamesScreen.class : null;
        if (screen == null) return false;
        startActivity(new Intent(this, screen));
        // The fade is applied right after startActivity, so it belongs to this transition.
        ViewAnimations.applyFadeActivityTransition(this);
        closeMenu();
        return true;
    }

    public void closeMenu() {
        if (drawerController != null) drawerController.closeDrawer();
    }

    public void onDrawerDragStarted() {
        // Logged with the screen title and the fixed name DrawerDragStarted.
        getAppState().getTracker().trackEvent(getScreenTitle(), "DrawerDragStarted");
    }

    @Override
    public void onClick(View v) {
        // Subclasses that handle clicks should call super to keep the click tracking.
        getAppState().getTracker().trackViewClick(v, getScreenTitle());
    }

    //==END SECTION== Drawer and clicks

    //==START SECTION== Games flow

    /** Shows the progress dialog with the text. */
    public void showProgress(String text) {
        // Closing any old dialog first keeps only one on screen.
        hideProgress();
        // The dialog is indeterminate and not cancelable, so the user cannot dismiss it; only
        // hideProgress closes it, called directly or from an answer callback.
        progressDialog = new MaterialDialog.Builder(this).content(text).progress(true, 0).cancelable(false).show();
    }

    /** Shows the progress dialog with the waiting text. */
    public void showPleaseWait() {
        showProgress(getString(R.string.please_wait));
    }

    /** Hides the progress dialog. */
    public void hideProgress() {
        // Null afterwards, so calling it again, or with no dialog shown, does nothing.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    /** The init data, null before it arrives. */
    public InitPayload getInitPayload() {
        return getAppState().getAppData().getInitPayload();
    }

    public GameNavigator getGameNavigator() {
        // A new navigator is made on every call; the activity keeps none.
        return new GameNavigator(this);
    }

    @Override
    public void onSuccess(int key, BaseResponse<? extends BasePayload> res) {
        // Overrides should call super so the progress dialog closes on every answer, as InitScreen
        // does.
        hideProgress();
    }

    @Override
    public void onFailure(int key, BaseResponse<? extends BasePayload> res) {
        hideProgress();
    }

    @Override
    public void onConnectionFailed(int key, BaseResponse<? extends BasePayload> res, ApiQuery<? extends BasePayload, ? extends BaseRequest> query) {
        hideProgress();
        // The query is passed in so it could be resent, but it is not sent again here; the user
        // only sees the response message as a short toast.
        ToastHelper.show(this, res.getMessage());
    }

    //==END SECTION== Games flow
}
