package com.mirivio.android.screens.phone;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.mirivio.android.R;
import com.mirivio.android.common.Navigator;
import com.mirivio.android.model.TabItem;
import com.mirivio.android.screens.PageAdapter;
import com.mirivio.android.screens.TabCategory;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.util.Analytics;

public class DynamicTab extends TabPage {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setWindowAnimations(0);

		// The title is null when no tab arguments were given.
		String title = tabArguments != null ? tabArguments.getString("TabDisplayName") : null;
		actionBarHelper.setTitle(title);

		// Tracked only on first creation, and only when the intent asks for it.
		if (savedInstanceState == null &&
				getIntent().getBooleanExtra("SHOULD_TRACK_PAGE_VIEW", false)) {
			Analytics.instance.trackPageView(getTrackingUrl());
		}
	}

	@Override
	protected final PageAdapter createPageAdapter() {
		return new DynamicPageAdapter(this, getTabSource());
	}

	@Override
	protected final void setUpDividers() {
		super.setUpDividers();
		tabList.getList(TabCategory.ALL).setDivider(getResources().getDrawable(R.drawable.home_page_bg_color_rect));
	}

	@Override
	protected final int getBackgroundResource() {
		return R.drawable.home_page_bg_color_rect;
	}

	@Override
	protected final TabItem createTabModel() {
		TabItem item = super.createTabModel();
		// Without arguments the type fields are left as the base model set them. A missing key
		// reads as 0.
		if (tabArguments != null) {
			item.setBrowseType(tabArguments.getInt("TabBrowseType"));
			item.setType(tabArguments.getInt("TabType"));
		}
		return item;
	}

	@Override
	protected final void showEmptyState() {
		// An empty result only hides the loading indicator; no message is shown.
		setLoadingVisibility(View.GONE);
	}

	@Override
	protected final String getServerName() {
		return tabArguments != null ? tabArguments.getString("TabServerName") : null;
	}

	@Override
	public final String getTrackingUrl() {
		return getIntent().getStringExtra("TrackingURL");
	}

	@Override
	public final void onUpPressed() {
		// Tabs of type 1 open Discover before finishing. Every other tab only finishes.
		if (tabArguments != null && tabArguments.getInt("TabType") == 1) {
			Navigator navigator;
			navigator = Navigator.instance;
			Navigator.openPage(this, Discover.class);
		}
		this.finish();
	}

	@Override
	protected final ActionBarHelper createActionBar(ActionBar actionBar) {
		ActionBarHelper helper = super.createActionBar(actionBar);
		helper.setUpEnabled(true);
		return helper;
	}
}
