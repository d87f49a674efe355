/*
 * Shows a tree of browse tabs in a list. When a tab's load finishes, it becomes currentTab, and
 * its subtabs replace the list's rows. Opening a tab goes down one level. Back and home go up to
 * the parent until a tab with no parent is reached, then fall to the default handling. currentTab
 * also sets the carousel's path, the up indicator, the title and the tracking URL.
 */
package com.mirivio.android.screens.phone;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.recommendations.ui.RecommendationCarousel;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.TabPage;

import java.util.List;

public class Browse extends TabPage {
	private RecommendationCarousel recommendationCarousel;
	/**
	 * Stays null until the first tab has loaded; navigateBack, isChildOfCurrentTab and
	 * getTrackingURL all read it.
	 */
	Tab currentTab = null;

	// Whether the tab's parent is the tab currently shown, or the root tab while none is shown
	static boolean isChildOfCurrentTab(Browse browse, Tab tabItem) {
		// A tab with no parent is never a child. The root id here equals the value getTabServerName
		// returns.
		return tabItem.getParent() == null ? false
				: browse.currentTab == null ? tabItem.getParent().getId().equals("abcdefff-ffff-ffff-ffff-ffffffffefe0")
				: tabItem.getParent().getId().equals(browse.currentTab.getId());
	}

	@Override
	protected final BaseContentListAdapter createListAdapter(Shelf shelf) {
		return new BrowsePageAdapter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Window window = this.getWindow();
		// Zero disables this window's transition animations.
		window.setWindowAnimations(0);

		// Opens the start page when there is no current user. onCreate still continues afterwards.
		if (Application.getAppComponent().userProvider().getUser() == null) {
			startActivity(Application.getAppComponent().navigationHelper().createAppLoadingIntent(this));
		}

		// Created after super.onCreate; getTrackingURL null-checks it, but the lifecycle methods
		// below use it directly.
		this.recommendationCarousel = new RecommendationCarousel(this, "/Browse", R.string.rec_carousel_title_browse, R.string.let_me_browse);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.recommendationCarousel.onPause();
	}

	@Override
	protected final void initTab(ContentSource source) {
		String qualifiedName = getSession().getString("TabServerName");
		String requestTitle = getSession().getString("TabDisplayName");
		// With a server name in the session, the session's display name is the title (possibly
		// null); otherwise the browse string is.
		String title = (qualifiedName != null) ? requestTitle : getString(R.string.browse);
		setTitle(title);
		super.initTab(source);
	}

	/** The tab's load hands the loaded browse tab on, whose children the list then shows. */
	@Override
	protected final PopulateTabListTask<?> createPopulateTabListTask(PopulateTabContext task) {
		return new PopulateTabPageTask(task) {
			@Override
			protected void onPostExecute(Tab tab) {
				// The list is filled before super.onPostExecute runs.
				loadTabContents(tab);
				super.onPostExecute(tab);
			}
		};
	}

	/**
	 * A null tab changes nothing. The list is cleared first so the previous level's rows do not
	 * remain, and a tab with null or empty subtabs leaves it empty.
	 */
	protected final void loadTabContents(Tab item) {
		if (item != null) {
			showTab(item);
			listController.clearListAdapter();
			List<Tab> children = item.getSubtabs();
			if (children != null && !children.isEmpty()) {
				for (Tab child : children) {
					listController.addToAllListAdapters(child);
				}
			}
		}
	}

	/** A tab of the list opens in place, its children replacing the list. */
	final void openTab(Tab tab) {
		// The page view is tracked after showTab, so getTrackingURL can fall back to the new tab's
		// path.
		loadTabContents(tab);
		trackPageView();
	}

	private void showTab(Tab tabItem) {
		currentTab = tabItem;

		// The carousel's path follows the shown tab, which affects the tracking path it reports.
		this.recommendationCarousel.setPath(tabItem.getPath());

		// A root tab hides the up indicator. A child tab shows it.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(tabItem.getParent() != null);
		}

		String title = tabItem.getDisplayTitle();
		// An empty title keeps the previous one.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.recommendationCarousel.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (navigateBack()) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starting from root, then A, then B: back from B loads A, and back from A loads root. At root
	 * the parent is null, so this returns false and the caller uses the default action.
	 */
	private boolean navigateBack() {
		boolean result = false;

		if (currentTab != null && currentTab.getParent() != null) {
			loadTabContents(currentTab.getParent());
			trackPageView();
			result = true;
		}

		return result;
	}

	@Override
	protected final String getTabServerName() {
		return "abcdefff-ffff-ffff-ffff-ffffffffefe0";
	}

	@Override
	public final String getTrackingURL() {
		// The carousel's tracking path is preferred. The current tab's path is used only when it
		// is empty, and the result can still be null before any tab loads.
		String path = this.recommendationCarousel == null ? null : this.recommendationCarousel.getTrackingPath();
		if (TextUtils.isEmpty(path) && currentTab != null) {
			path = currentTab.getPath();
		}
		return path;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.recommendationCarousel.onConfigurationChanged();
	}

	@Override
	public final boolean doHomeButtonAction() {
		// Home steps up the tree like back, and uses the default action only at the root.
		if (!navigateBack()) {
			return super.doHomeButtonAction();
		}
		return true;
	}
}
