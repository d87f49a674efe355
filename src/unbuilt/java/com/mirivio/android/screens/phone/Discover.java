package com.mirivio.android.screens.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.actionbarsherlock.app.ActionBar;
import com.mirivio.android.R;
import com.mirivio.android.recommendations.ui.RecommendationCarousel;
import com.mirivio.android.screens.TabCategory;
import com.mirivio.android.screens.TabLoadResult;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.screens.actionbar.ActionBarTab;
import com.mirivio.android.screens.actionbar.TabActionBarHelper;
import com.mirivio.android.util.Analytics;

public class Discover extends TabPage {
	private RecommendationCarousel carousel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window transition animations are turned off for this screen.
		getWindow().setWindowAnimations(0);

		this.carousel = new RecommendationCarousel(this, "/Discover", R.string.rec_carousel_title_discover, R.string.let_me_discover);
	}

	@Override
	protected final ActionBarHelper createActionBar(ActionBar actionBar) {
		return new TabActionBarHelper(this, actionBar, ActionBarTab.DISCOVER);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.carousel.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page view is tracked on every resume, not only on creation.
		Analytics.instance.trackPageView(getTrackingUrl());
	}

	@Override
	protected final boolean isBackEnabled() {
		return false;
	}

	@Override
	protected final void loadPage(TabCategory category) {
	}

	@Override
	protected final void loadContent(TabLoadResult loadResult) {
		new DiscoverLoadTask(this).startTask(new Void[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.carousel.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected final String getServerName() {
		return "abcdefff-ffff-ffff-ffff-ffffffffefe3";
	}

	@Override
	public final void onTabLoaded(TabLoadResult result) {
	}

	@Override
	public final String getTrackingUrl() {
		// A "TrackingURL" extra is used as a prefix. For example, "/Home" with no carousel path
		// gives "/Home/Discover".
		String path = this.carousel.getTrackingPath();
		if (TextUtils.isEmpty(path)) {
			path = "/Discover";
		}
		Intent intent = this.getIntent();
		if (intent != null) {
			String prefix = intent.getStringExtra("TrackingURL");
			if (!TextUtils.isEmpty(prefix)) {
				path = prefix + path;
			}
		}
		return path;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.carousel.onConfigurationChanged();
	}
}
