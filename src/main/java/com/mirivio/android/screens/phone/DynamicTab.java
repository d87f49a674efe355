/*
 * A tab page defined by its launch: the server name and title come from the session, and the
 * browse and tab types come from intent extras. A page view is tracked only on a first creation
 * whose intent asks for it. Home always finishes, and opens Discover first when the session's tab
 * type is 1.
 */
package com.mirivio.android.screens.phone;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.nav.AbstractActionBarController;

public class DynamicTab extends TabPage {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setWindowAnimations(0);

		String title = getSession().getString("TabDisplayName");
		setTitle(title);

		// Tracked only when the intent asks and not on recreation, so a rotation does not count a
		// second view.
		if (savedInstanceState == null &&
				getIntent().getBooleanExtra("SHOULD_TRACK_PAGE_VIEW", false)) {
			trackPageView();
		}
	}

	@Override
	protected final boolean trackPageViewOnCreate() {
		return false;
	}

	@Override
	protected final BaseContentListAdapter createListAdapter(Shelf shelf) {
		return new DynamicPageAdapter(this);
	}

	@Override
	protected final Tab makeTabForRequest() {
		Tab item = super.makeTabForRequest();
		// Missing keys read as 0 through getInt; with no extras at all, the tab keeps the
		// superclass defaults.
		Bundle tabArguments = getIntent().getExtras();
		if (tabArguments != null) {
			item.setBrowseTabType(tabArguments.getInt("TabBrowseType"));
			item.setTabType(tabArguments.getInt("TabType"));
		}
		return item;
	}

	@Override
	protected final void displayEmptyState() {
		// The empty state only hides the progress indicator; no message is shown.
		setLargeProgressVisibility(View.GONE);
	}

	@Override
	protected final String getTabServerName() {
		return getSession().getString("TabServerName");
	}

	@Override
	public final String getTrackingURL() {
		// Null when the intent has no "TrackingURL" extra.
		return getIntent().getStringExtra("TrackingURL");
	}

	@Override
	public final boolean doHomeButtonAction() {
		// A type of 1 starts Discover before finishing; any other type only finishes.
		if (getSession().getInt("TabType") == 1) {
			startActivity(new Intent(this, Discover.class));
		}
		this.finish();
		return true;
	}

	@Override
	protected final AbstractActionBarController initActionBarController(ActionBar actionBar) {
		AbstractActionBarController helper = super.initActionBarController(actionBar);
		// Up is always shown, since home here always leaves the screen.
		actionBar.setDisplayHomeAsUpEnabled(true);
		return helper;
	}
}
