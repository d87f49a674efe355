package com.mirivio.android.screens.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.mirivio.android.R;
import com.mirivio.android.common.Navigator;
import com.mirivio.android.common.Preferences;
import com.mirivio.android.model.TabItem;
import com.mirivio.android.providers.TabRequest;
import com.mirivio.android.recommendations.ui.RecommendationCarousel;
import com.mirivio.android.screens.PageAdapter;
import com.mirivio.android.screens.TabLoadResult;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.screens.actionbar.ActionBarTab;
import com.mirivio.android.screens.actionbar.TabActionBarHelper;
import com.mirivio.android.util.Analytics;

import java.util.List;

public class Browse extends TabPage {
	private RecommendationCarousel recommendationCarousel;
	TabItem pendingTab = null;
	TabItem currentTab = null;
	String trackingUrl;

	// Whether the tab's parent is the tab currently shown, or the root tab while none is shown
	static boolean isChildOfCurrentTab(Browse browse, TabItem tabItem) {
		// A tab with no parent is never a child. The root id here equals the value getServerName
		// returns.
		return tabItem.getParent() == null ? false
				: browse.currentTab == null ? tabItem.getParent().getId().equals("abcdefff-ffff-ffff-ffff-ffffffffefe0")
				: tabItem.getParent().getId().equals(browse.currentTab.getId());
	}

	@Override
	protected final boolean isBackEnabled() {
		return false;
	}

	@Override
	protected final PageAdapter createPageAdapter() {
		return new BrowsePageAdapter(this, this);
	}

	@Override
	public final void onTabLoaded(TabLoadResult result) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Preferences preferences = Preferences.instance;
		// An empty string is used when the preference is not set.
		trackingUrl = Preferences.getPreference(this, "TrackingURL", "", false);

		final Window window = this.getWindow();
		window.setWindowAnimations(0);

		// Opens the start page when there is no current user and none is found for the stored id.
		// onCreate still continues afterwards.
		if (this.session.getUser() == null && this.session.findUser(this.session.getUserId(false)) == null) {
			Navigator navigator = Navigator.instance;
			Navigator.openStartPage(this);
		}

		this.recommendationCarousel = new RecommendationCarousel(this, "/Browse", R.string.rec_carousel_title_browse, R.string.let_me_browse);
	}

	@Override
	protected final ActionBarHelper createActionBar(ActionBar actionBar) {
		return new TabActionBarHelper(this, actionBar, ActionBarTab.BROWSE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.recommendationCarousel.onPause();
	}

	@Override
	protected final void loadContent(TabLoadResult result) {
		String qualifiedName = null;
		String requestTitle = null;
		Intent extraIntent = getIntent();
		if (extraIntent != null) {
			Bundle extras = extraIntent.getExtras();
			if (extras != null) {
				qualifiedName = extras.getString("TabServerName");
				requestTitle = extras.getString("TabDisplayName");
			}
		}
		// The requested title is used only when a server name was passed; otherwise the generic
		// browse title is used.
		String title = (qualifiedName != null) ? requestTitle : getString(R.string.browse);
		actionBarHelper.setTitle(title);
		tabList.clearItems();
		TabRequest tabRequest = createRequest(result);
		new BrowseLoadTask(this, tabRequest).startTask(new Void[0]);
	}

	protected final void loadTabContents(TabItem item) {
		// A null item is ignored, leaving the list unchanged.
		if (item != null) {
			showTab(item);
			tabList.clearItems();
			List<TabItem> children = item.getChildren();
			if (children != null && !children.isEmpty()) {
				for (TabItem child : children) {
					tabList.addItem(child);
				}
			}
		}
	}

	private void showTab(TabItem tabItem) {
		currentTab = tabItem;

		this.recommendationCarousel.setPath(tabItem.getPath());

		// A root tab hides the up indicator and uses display mode 1. A child tab shows it and uses
		// display mode 0.
		if (tabItem.getParent() != null) {
			actionBarHelper.setUpIndicatorVisible(true);
			actionBarHelper.setDisplayMode(0);
			actionBarHelper.setUpEnabled(true);
		} else {
			actionBarHelper.setUpIndicatorVisible(false);
			actionBarHelper.setDisplayMode(1);
			actionBarHelper.setUpEnabled(false);
		}

		String title = tabItem.getTitle();
		if (!TextUtils.isEmpty(title)) {
			actionBarHelper.setTitle(title);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.recommendationCarousel.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		boolean shouldRefreshTab = intent.getBooleanExtra(ActionBarHelper.EXTRA_REFRESH_TAB,
				false);
		if (shouldRefreshTab) {
			// The extra is removed so the same intent does not trigger another refresh.
			intent.removeExtra(ActionBarHelper.EXTRA_REFRESH_TAB);
			if (pendingTab != null)
			{
				Analytics.instance.trackPageView(getTrackingUrl());
			}
			loadTabContents(pendingTab);
		}
	}

	@Override
	public final boolean hasTabChanged() {
		// Compares references, not ids.
		return pendingTab != currentTab;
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
	 * Moves to the parent tab. Returns false at the root, or before any tab is shown, so back and
	 * up fall through to the default handling.
	 */
	private boolean navigateBack() {
		boolean result = false;

		if (currentTab != null && currentTab.getParent() != null) {
			loadTabContents(currentTab.getParent());
			Analytics.instance.trackPageView(this.getTrackingUrl());
			result = true;
		}

		return result;
	}

	@Override
	protected final String getServerName() {
		return "abcdefff-ffff-ffff-ffff-ffffffffefe0";
	}

	@Override
	public final String getTrackingUrl() {
		// The carousel path wins. The current tab path is used only when that is empty, and the
		// result may still be empty or null.
		String path = this.recommendationCarousel.getTrackingPath();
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
	public final void onUpPressed() {
		if (!navigateBack()) {
			super.onUpPressed();
		}
	}
}
