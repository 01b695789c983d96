/*
 * Builds and runs the side navigation drawer for StandardActivity screens: it inflates the drawer
 * layout, styles the panel, fills a list view from the configured drawer menu ids and tracks
 * whether the drawer is open or closed. Two activities are held: the root activity drives clicks,
 * the adapter and badge text, while the current activity supplies the toolbar, styling, icons and
 * drag callbacks. Callers must set the current activity and call inflateDrawer before setupViews,
 * and call setupViews before refreshMenu, because each step reads views or fields the previous one
 * fills. Web view icons are built on background threads and handed back through the root
 * activity's handler, with webViewList guarded by the instance lock. The static drawerInitialized
 * flag and lastDrawerState are shared by all instances, so the drawer's state carries over from
 * one screen to the next.
 */
package com.solbetor.finder.helpers;

import BradeVik.StyledDrawerLayout;
import BradeVik.StyledLinearLayout;
import BradeVik.StyledListView;
import BradeVik.StyledViewHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.Fastop.finder.R;
import com.solbetor.finder.application.GBApplication;
import com.solbetor.finder.drawer.menu.items.MenuItemBuilder;
import com.solbetor.finder.drawer.menu.items.MenuItemData;
import com.solbetor.finder.drawer.menu.items.MenuItemFactory;
import com.solbetor.finder.drawer.menu.items.MenuItemList;
import com.solbetor.finder.entities.queries.responses.payloads.InitPayload;
import com.solbetor.finder.entities.styledviewdata.StyledView;
import com.solbetor.finder.entities.unsorted.WebViewDescription;
import com.solbetor.finder.ui.drawer.adapters.DrawerAdapter;
import com.solbetor.finder.ui.drawer.views.DrawerItemView;
import com.solbetor.finder.ui.HeaderView;
import com.solbetor.finder.util.ActivityUtils;
import com.solbetor.finder.util.TextUtils;
import com.solbetor.finder.util.ViewUtils;
import com.solbetor.finder.util.icons.DrawerIconFactory;
import com.solbetor.finder.screens.StandardActivity;

import java.util.ArrayList;
import java.util.List;

public class DrawerController implements DrawerLayout.DrawerListener
{
	/**
	 * Root activity from the constructor; most methods that build the adapter, close the drawer or
	 * read badge counts check it first, and clear() and reset() set it to null, which turns those
	 * methods into no-ops.
	 */
	private StandardActivity activity;

	/**
	 * Reference to this instance, used inside the anonymous toggle and runnables where this would
	 * name the inner object.
	 */
	private DrawerController controller;

	/**
	 * Activity currently on screen; setupViews, setupDrawer, addItem and onDrawerStateChanged
	 * dereference it, so it must be set through setCurrentActivity before they run.
	 */
	private StandardActivity currentActivity;

	private DrawerAdapter adapter;

	/**
	 * Configured drawer menu ids, null until loaded or set; isItemVisible and getBadgeText read it
	 * to check whether id 17 is present.
	 */
	private List<Integer> menuItemIds;

	private View.OnClickListener clickListener;

	/**
	 * Created only when setupDrawer finds the drawer should show; while it is null, this
	 * controller itself is the drawer listener and the menu and configuration calls do nothing.
	 */
	private ActionBarDrawerToggle drawerToggle;

	private StyledDrawerLayout drawerLayout;

	private StyledLinearLayout drawerContent;

	private StyledLinearLayout leftDrawer;

	private StyledListView drawerList;

	private HeaderView header;

	private List<WebViewDescription> webViewList;

	private MenuItemList menuItems;

    /**
     * Static, so the configured start mode is applied once until reset() clears the flag; later
     * instances restore lastDrawerState instead.
     */
    private static boolean drawerInitialized = false;

    /**
     * This class stores STATE_SETTLING to mean closed and STATE_DRAGGING to mean open, and
     * restoreState reads the value back that way.
     */
    private static int lastDrawerState = DrawerLayout.STATE_SETTLING;

	/**
	 * loadMenuIds runs after the root activity is stored because it reads that activity; initState
	 * then builds the click listener and the empty lists.
	 */
	public DrawerController(StandardActivity rootActivity)
	{
		activity = rootActivity;
		controller = this;
		loadMenuIds();
		initState();
	}

	private void initState()
	{
		clickListener = new DrawerClickListener();
		webViewList = new ArrayList<WebViewDescription>();
		loadMenuIds();
		menuItems = new MenuItemList();
	}

	/**
	 * Synchronized with addWebView, reset and the icon threads' read of webViewList. It empties
	 * the lists and drops both activities and the adapter, but keeps the views, the toggle and
	 * menuItemIds.
	 */
	public synchronized void clear()
	{
		webViewList.clear();
		menuItems.clear();
		activity = null;
		currentActivity = null;
		adapter = null;
	}

	/**
	 * The layout is inflated with no parent, so the caller must attach getDrawerLayout() to the
	 * screen itself.
	 */
	public void inflateDrawer()
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setDrawerLayout((StyledDrawerLayout) inflater.inflate(R.layout.drawer, null));
		getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

	}

	/**
	 * Requires inflateDrawer and setCurrentActivity first; the list view is created before the
	 * header because setupHeader adds the header to drawerList.
	 */
	public void setupViews()
	{
		// setup content views
		drawerContent = (StyledLinearLayout) getDrawerLayout().findViewById(R.id.drawer_content);
		drawerContent.setStyleId("");

		// setup drawer
		leftDrawer = (StyledLinearLayout) getDrawerLayout().findViewById(R.id.left_drawer);
		leftDrawer.setStyleId("Drawer");

		// route clicks on the drawer itself to the activity
		leftDrawer.setOnClickListener(this.activity);

        StyledViewHelper.applyStyle(leftDrawer);

		setupListView();

		setupHeader();

        // The posted badge update changes something only if refreshMenu has created the adapter by
        // the time it runs; otherwise updateBadge returns early.
        refreshBadges();
	}

	public void setupDrawer()
	{
        if (currentActivity != null && this.currentActivity.getSupportActionBar() != null)
        {
            this.currentActivity.getSupportActionBar().setTitle(this.currentActivity.getScreenTitle());
        }

        // shouldShowDrawer reads currentActivity without a null check, so currentActivity must be
        // set here even though the title step above tolerates null.
        if (shouldShowDrawer())
        {
            drawerToggle = new ActionBarDrawerToggle(this.currentActivity, getDrawerLayout(), this.currentActivity.getToolbar(), R.string.open_drawer, R.string.closed_drawer)
            {
                /**
                 * Called when a drawer has settled in a completely closed state.
                 */
                @Override
                public void onDrawerClosed(View view)
                {
                    if (currentActivity != null)
                    {
                        currentActivity.getSupportActionBar().setTitle(currentActivity.getSupportActionBar().getTitle());
                        // Records the drawer as closed, so the next drag that starts is reported
                        // to the activity.
                        lastDrawerState = DrawerLayout.STATE_SETTLING;
                        ActivityUtils.refreshOptionsMenu(currentActivity);
                    }
                }

                /**
                 * Called when a drawer has settled in a completely open state.
                 */
                @Override
                public void onDrawerOpened(View drawerView)
                {
                    if (currentActivity != null)
                    {
                        // Stored so that start mode 2 in applyInitialState no longer opens the
                        // drawer once the user has opened it.
                        currentActivity.getUserSettings().setDrawerOpened(true);

                        currentActivity.getSupportActionBar().setTitle(currentActivity.getSupportActionBar().getTitle());

                        lastDrawerState = DrawerLayout.STATE_DRAGGING;
                        ActivityUtils.refreshOptionsMenu(currentActivity);
                    }
                }


                @Override
                public void onDrawerStateChanged(int state)
                {
                    // Forwarded so that drag-start detection works whether the toggle or this
                    // controller is the listener.
                    controller.onDrawerStateChanged(state);
                }
            };
            if (this.currentActivity != null && this.currentActivity.getSupportActionBar() != null)
            {
                this.currentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.currentActivity.getSupportActionBar().setHomeButtonEnabled(true);
            }
        }

        // Runs even when no toggle was built, so the drawer always gets a listener.
        updateDrawerListener();

	}

    private void updateDrawerListener()
    {
        // if we have a toggle, use that, else use our default
        if (drawerToggle != null)
        {
            this.getDrawerLayout().setDrawerListener(drawerToggle);
        } else
        {
            this.getDrawerLayout().setDrawerListener(this);
        }
    }

	public void refreshMenu()
	{
		GBApplication app = GBApplication.getInstance();
		if (this.activity != null && this.activity.hasDrawer())
		{

			if (app.getConfig().isDrawerEnabled())
			{
				// Id 9 expands into one entry per matching web view; every other id becomes a
				// single entry from MenuItemFactory, in the configured order.
				for (int val : app.getConfig().getDrawerMenuIds())
				{
					if (val == 9)
					{
						addWebViewItems(val, app);
					} else
					{
						addMenuItem(val, app);
					}
				}

				if (menuItems != null && menuItems.size() > 0)
				{
					// Icon threads start only when the menu list is non-empty; they walk
					// webViewList, which addWebViewItems filled.
					loadWebViewIcons();
				}
			}
            else
            {
                // A disabled drawer is locked closed; the adapter is still replaced below with
                // whatever entries the list holds.
                this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

			// Needs drawerList from setupViews, since the posted runnable sets the adapter on it.
			updateAdapter();
		}
	}

	private void setupListView()
	{
		// add list view to drawer content
		drawerList = new StyledListView("", currentActivity);
		drawerList.setBackgroundColor(currentActivity.getAppState().getConfig().getDrawerColor());
		drawerList.setCacheColorHint(Color.TRANSPARENT);
		drawerList.setFadingEdgeLength(0);

		applyListDivider();

		if (ViewUtils.isTestBuild())
		{
			drawerList.setContentDescription("DrawerTestListView");
		}

		// A weight of 1 with wrap-content height lets the list take the space left in
		// drawerContent after the other children.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		drawerContent.addView(drawerList, lParams);

		View footer = new View(currentActivity);
		// The empty footer gives the list a divider under its last row, since applyListDivider
		// enables footer dividers.
		drawerList.addFooterView(footer);
	}

	private void updateAdapter()
	{
		if (this.activity != null)
		{
			// runOnUiThread runs at once on the UI thread and posts otherwise; each call builds a
			// fresh adapter with the root activity and the shared click listener.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					adapter = new DrawerAdapter(controller, menuItems, activity, clickListener);
					drawerList.setAdapter(adapter);
				}
			});
		}
	}

	private void setupHeader()
	{
		if (currentActivity.getAppState().getConfig().isDrawerHeaderEnabled())
		{
			StyledLinearLayout headerParent = new StyledLinearLayout(this.currentActivity);
			headerParent.setStyleId("Header");
			// The header is added before refreshMenu sets the adapter; ListView before API 19
			// refuses header views added after an adapter is set.
			drawerList.addHeaderView(headerParent);
			this.header = HeaderView.create(headerParent, currentActivity.getScreenId(), clickListener, currentActivity);
			header.getNearMeButton().setVisibility(View.GONE);
		}
	}

	private void addMenuItem(int key, GBApplication app)
	{
		MenuItemData item = createMenuItem(key, app);
		addItem(item, key, null);
	}

	private MenuItemData createMenuItem(int key, GBApplication app)
	{
		return MenuItemFactory.createItem(key, app.getConfig());
	}

	private void addWebViewItems(int key, GBApplication app)
	{
		if (app.getSession().initResponse != null)
		{
			if (app.getSession().initResponse.getPayload() != null)
			{
				if (((InitPayload) app.getSession().initResponse.getPayload()).getWebViews() != null)
				{
					List<WebViewDescription> items = ((InitPayload) app.getSession().initResponse.getPayload()).getWebViews();
					for (int i = 0; i < ((InitPayload) app.getSession().initResponse.getPayload()).getWebViews().size(); i++)
					{
						WebViewDescription webViewItem = items.get(i);
						// Only web views with display location 6 become drawer entries; the others
						// are skipped.
						if (webViewItem.getDisplayLocation() == 6)
						{
							MenuItemData item = createMenuItem(key, app);
							item.setTitle(webViewItem.getTitle());
							item.setSubtitle(webViewItem.getSubtitle());
							// The key becomes the web view's normal icon url, the same string
							// loadIcon later passes to updateIcon as the icon name for menu id 9.
							item.setKey(webViewItem.getIconImageUrls().getNormal());
							addItem(item, key, items.get(i));
							// webViewList keeps the same order as these entries, and the icon
							// threads index into it.
							addWebView(webViewItem);
						}
					}

				}

			}

		}
	}

	/**
	 * Silently skips when the item, the list, the config or the root activity is missing. The
	 * style id is built from the key: a key of news gives Drawernewsdrawer_icon. Icon ids come
	 * from the current activity's icon provider, so currentActivity must be set as well.
	 */
	public void addItem(MenuItemData item, int menuId, Object tag)
	{
		GBApplication app = GBApplication.getInstance();
		if (item != null && menuItems != null && app.getConfig() != null && this.activity != null)
		{
			StyledView icon = ViewUtils.getStyledView(-1, "Drawer" + item.getKey() + "drawer_icon");
            int[] iconIds = currentActivity.getIconProvider().getIcons(item.getIconName());

            StateListDrawable icons = ViewUtils.createIconDrawable(icon, iconIds, false, false, activity);

            MenuItemBuilder builder = new MenuItemBuilder();
			builder.setClickListener(this.clickListener);
			builder.setTag(tag);
			builder.setMenuId(menuId);
			builder.setItemType(item.getItemType());
			builder.setVisible(isItemVisible(menuId));
			builder.setTitle(app.getConfig().getMenuTitle(item.getKey(), item.getTitle()));
			builder.setSubtitle(app.getConfig().getMenuSubtitle(item.getKey(), item.getSubtitle()));
			builder.setKey(item.getKey());
			builder.setBadgeText(getBadgeText(menuId));
			builder.setIcon(icons);
			builder.setRoundedCorner(icon.getRoundedCorner());
			builder.setBorder(icon.getBorder());

			this.menuItems.add(builder);
		}
	}

	public void applyListDivider()
	{
		// The divider takes the drawer background color, so it shows as a gap between rows.
		drawerList.setDivider(new ColorDrawable(this.currentActivity.getAppState().getConfig().getDrawerColor()));
		// Height is the configured dp value times the density, cut down to whole pixels: 1.5 at
		// density 2.0 gives 3 px, and 0.4 at 2.0 gives 0.
		drawerList.setDividerHeight((int) (this.currentActivity.getAppState().getConfig().getDrawerDividerHeight() * this.currentActivity.getDisplayMetrics().density));
		drawerList.setCacheColorHint(Color.TRANSPARENT);
		drawerList.setHeaderDividersEnabled(false);
		drawerList.setFooterDividersEnabled(true);
	}

	public void closeDrawer()
	{
		if (this.activity != null && this.activity.getHandler() != null && drawerLayout != null)
		{
			// The close runs 50 ms later through the root activity's handler, while
			// lastDrawerState is set to closed at once. With no activity, handler or layout,
			// nothing happens and the state is not updated.
			this.activity.getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (leftDrawer != null)
					{
						drawerLayout.closeDrawer(leftDrawer);
					}
				}
			}, 50);

            lastDrawerState = DrawerLayout.STATE_SETTLING;
		}
	}

	public void openDrawer()
	{
		if (drawerLayout != null && leftDrawer != null)
		{
			drawerLayout.openDrawer(leftDrawer);
            lastDrawerState = DrawerLayout.STATE_DRAGGING;
		}
	}

	public void unlockDrawer()
	{
		if (drawerLayout != null)
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	public void lockDrawer()
	{
		if (drawerLayout != null)
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Returns true only when the drawer was open and a delayed close was scheduled.
	 */
	public boolean collapseIfOpen()
	{
		boolean val = false;
		if (this.drawerLayout != null && this.leftDrawer != null)
		{
			if (drawerLayout.isDrawerOpen(this.leftDrawer))
			{
				closeDrawer();
				val = true;
			}
		}
		return val;
	}

	public boolean onMenuItemSelected(MenuItem item)
	{
		// True only when a toggle exists and it consumed the item.
		return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item));
	}

	public void onConfigChanged(Configuration newConfig)
	{
		if (this.drawerToggle != null)
		{
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	public void syncToggleState()
	{
		if (this.drawerToggle != null)
		{
			drawerToggle.syncState();
		}
	}

	public void refreshBadges()
	{

		if (this.currentActivity != null)
		{
			// Posted to the current activity's handler, so that handler must exist; 11, 17 and 5
			// are the ids that getBadgePosition knows.
			this.currentActivity.getHandler().post(new Runnable()
			{

				@Override
				public void run()
				{
					updateBadge(11);
					updateBadge(17);
					updateBadge(5);
				}
			});
		}
	}

	public void updateBadge(final int menuId)
	{
		if (this.activity != null && this.drawerList != null && this.adapter != null)
		{
			int count = 0;
			final int position = getBadgePosition(menuId);
			if (position > -1)
			{
				// Adapter positions become child indexes among the visible rows: position 4 with
				// first visible position 2 gives child 2. Rows out of view yield no DrawerItemView
				// and are skipped.
				count = position - this.drawerList.getFirstVisiblePosition();
				final View v = this.drawerList.getChildAt(count);
				if (v instanceof DrawerItemView)
				{
					if (v != null)
					{
						// The badge text is read when the posted runnable runs, so it reflects the
						// counts at that moment.
						this.activity.getHandler().post(new Runnable()
						{
							@Override
							public void run()
							{
								((DrawerItemView) v).setBadgeText(getBadgeText(menuId));
							}
						});
					}
				}
			}

		}
	}

	/**
	 * Returns -1 for any id other than 11, 5 and 17, or when no adapter exists yet; updateBadge
	 * treats -1 as nothing to update.
	 */
	private int getBadgePosition(int menuId)
	{
		int result = -1;

		if (this.adapter != null)
		{
			switch (menuId)
			{
			case 11:
			{
				result = adapter.getFavoritesPosition();
				break;
			}
			case 5:
			{
				result = adapter.getNearMePosition();
				break;
			}
			case 17:
			{
				result = this.adapter.getAccountPosition();
				break;
			}
			default:
			{
				break;
			}
			}
		}

		return result;

	}

	public void updateIcon(final String iconName, final StateListDrawable icons)
	{
		if (this.activity != null && this.adapter != null && !TextUtils.isEmpty(iconName) && icons != null)
		{
			// Posted through the root activity's handler because the icon threads call this
			// method; the adapter is checked again inside because clear() may null it before the
			// runnable runs.
			this.activity.getHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					if (adapter != null)
					{
						// 9 is the menu id that addWebViewItems gives every web view entry.
						adapter.updateIcon(9, iconName, icons);
					}
				}
			});
		}
	}

	private class DrawerClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// Clicks are ignored once the root activity is gone or no longer active; when
			// onMenuItemClick returns false, the menu is closed.
			if (activity != null && activity.isActive())
			{
				activity.setOrigin("DrawerController");
				if (!activity.onMenuItemClick(v))
				{
					activity.closeMenu();
				}
			}
		}

	}

	/**
	 * Ids 5 and 17 are always visible, and any id other than 5, 11 and 17 is not. Id 11 is visible
	 * only when the menu ids are loaded and lack 17: with ids 5, 11, 17 it is hidden, and with 5,
	 * 11 it is shown.
	 */
	public boolean isItemVisible(int itemKey)
	{
		boolean result = true;
		switch (itemKey)
		{
		case 5:
		{
			result = true;
			break;
		}
		case 11:
		{
			result = true;
			if (menuItemIds == null || menuItemIds.contains(17))
			{
				result = false;
			}
			break;
		}
		case 17:
		{
			result = true;
			break;
		}
		default:
		{
			result = false;
			break;
		}
		}
		return result;
	}

	/**
	 * Returns an empty string unless the menu ids, the root activity and the badge counts are all
	 * present. Ids 11 and 17 both use the favorites badge, and 11 gets it only when 17 is absent,
	 * so the count appears on one entry.
	 */
	private String getBadgeText(int menuId)
	{
		String result = "";
		if (menuItemIds != null && this.activity != null && this.activity.getAppState().getBadgeCounts() != null)
		{
			switch (menuId)
			{
			case 11:
			{
				result = "";

				if (!menuItemIds.contains(17))
				{
					result = this.activity.getAppState().getBadgeCounts().getFavoritesBadge();
				}
				break;
			}
			case 5:
			{
				result = this.activity.getAppState().getBadgeCounts().getNearMeBadge();
				break;
			}
			case 17:
			{
				result = this.activity.getAppState().getBadgeCounts().getFavoritesBadge();
				break;
			}
			default:
			{
				result = "";
				break;
			}
			}
		}
		return result;
	}

	/**
	 * With no root activity or config, the ids stay as they were, which is null after reset().
	 */
	private void loadMenuIds()
	{
		if (this.activity != null && this.activity.getAppState().getConfig() != null)
		{
			this.setMenuItemIds(this.activity.getAppState().getConfig().getDrawerMenuIds());
		}
	}

	private synchronized void addWebView(WebViewDescription webView)
	{
		this.webViewList.add(webView);
	}

	/**
	 * Starts one thread per web view. The size is checked inside the thread, under the lock that
	 * clear(), reset() and addWebView() hold, because the list may have been cleared or replaced by
	 * then.
	 */
	private void loadWebViewIcons()
	{
		// start icon loading
		for (int i = 0; i < webViewList.size(); i++)
		{
			final int index = i;
			new Thread()
			{
				@Override
				public void run()
				{
					WebViewDescription webView = null;
					StandardActivity context = null;
					// The entry and the activity are taken together under the lock, so clear() or
					// reset() cannot empty the list between the size check and the read.
					synchronized (DrawerController.this)
					{
						if (webViewList.size() > index)
						{
							webView = webViewList.get(index);
							context = activity;
						}
					}
					if (webView != null && context != null && !TextUtils.isEmpty(webView.getUrl()))
					{
						// The icon is built on this background thread; loadIcon hands it to the UI
						// through a handler post.
						StateListDrawable icons = DrawerIconFactory.createIcon(webView, context);
						loadIcon(webView, icons);
					}
				}

			}.start();
		}
	}

	private void loadIcon(final WebViewDescription webView, final StateListDrawable icons)
	{
		if (webView != null && icons != null)
		{
			// The normal icon url serves as the icon name, matching the key set in
			// addWebViewItems.
			updateIcon(webView.getIconImageUrls().getNormal(), icons);
		}

	}

	/**
	 * Returns false when the drawer is disabled or has no content for this screen type; needs
	 * currentActivity.
	 */
	private boolean shouldShowDrawer()
	{
		boolean val = true;
		if (!this.currentActivity.getAppState().getConfig().isDrawerEnabled())
		{
			val = false;
		} else
		{
			boolean hasContentInDrawer = ViewUtils.hasDrawerContent(this.currentActivity.getScreenType(), this.currentActivity.getAppState().getConfig().getDrawerMenuIds());
			if (!hasContentInDrawer)
			{
				val = false;
			}
		}
		return val;
	}


    /**
     * Needs the root activity. On a first run the configured start mode decides: 1 opens the
     * drawer, 2 opens it only if the user has never opened it, and 3 or any other value closes it.
     * On later runs the last recorded state is restored.
     */
    public void applyInitialState()
    {
        if (drawerInitialized)
        {
            restoreState();
        }
        else
        {
            // if the drawer is disabled, keep it closed
            if (!activity.getAppState().getConfig().isDrawerEnabled())
            {
                // drawerInitialized stays false on this path, so the start mode is checked again
                // on a later call once the drawer is enabled.
                closeDrawer();
            } else
            {
                int startingMode = this.activity.getAppState().getConfig().getDrawerStartMode();
                if (startingMode == 1)
                {
                    openDrawer();
                } else if (startingMode == 2 && !this.activity.getUserSettings().wasDrawerOpened())
                {
                    openDrawer();
                } else if (startingMode == 3)
                {
                    this.closeDrawer();
                } else
                // default to closed state on any other value
                {
                    closeDrawer();
                }

                drawerInitialized = true;
            }
        }

    }

    private void restoreState()
    {
        // STATE_DRAGGING is the value this class stores for open.
        if (lastDrawerState == DrawerLayout.STATE_DRAGGING)
        {
            openDrawer();
        }
        else
        {
            closeDrawer();
        }
    }

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset)
	{
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
        lastDrawerState = DrawerLayout.STATE_DRAGGING;
	}

	@Override
	public void onDrawerClosed(View drawerView)
	{
        lastDrawerState = DrawerLayout.STATE_SETTLING;
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
        // A drag counts as started only when it begins from the closed state, so dragging an
        // already open drawer is not reported; requires currentActivity.
        if (newState == DrawerLayout.STATE_DRAGGING)
        {
            if (lastDrawerState == DrawerLayout.STATE_SETTLING)
            {
                currentActivity.onDrawerDragStarted();
            }
        }
	}

	public StyledDrawerLayout getDrawerLayout()
	{
		return drawerLayout;
	}

	public void setDrawerLayout(StyledDrawerLayout drawerLayout)
	{
		this.drawerLayout = drawerLayout;
	}

	public HeaderView getHeader()
	{
		return header;
	}

	public void setMenuItemIds(List<Integer> menuItemIds)
	{
		this.menuItemIds = menuItemIds;
	}

	/**
	 * Synchronized like clear(). initState rebuilds the listener and lists, but its loadMenuIds
	 * finds no activity, so menuItemIds stays null until setMenuItemIds runs. drawerInitialized is
	 * cleared, while lastDrawerState is kept.
	 */
	public synchronized void reset()
	{
		this.activity = null;
		this.menuItemIds = null;
		this.clickListener = null;
		this.webViewList = null;
		this.menuItems = null;
		initState();
        drawerInitialized = false;     
	}

	public void setCurrentActivity(StandardActivity activity)
	{
		this.currentActivity = activity;
	}

	/**
	 * The root activity is the one that clicks, the adapter, closeDrawer and updateIcon use.
	 */
	public void setActivity(StandardActivity activity)
	{
		this.activity = activity;
	}
}
