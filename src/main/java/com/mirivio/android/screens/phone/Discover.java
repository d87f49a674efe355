/*
 * A tab page with a recommendation carousel. Its page view is tracked on every resume, not on
 * creation. Its tracking URL is the carousel's path, or "/Discover" when that path is empty, with
 * an optional prefix from the intent.
 */
package com.mirivio.android.screens.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirivio.android.R;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.recommendations.ui.RecommendationCarousel;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.TabPage;

public class Discover extends TabPage {
	private RecommendationCarousel carousel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Zero disables this window's transition animations.
		getWindow().setWindowAnimations(0);

		this.carousel = new RecommendationCarousel(this, "/Discover", R.string.rec_carousel_title_discover, R.string.let_me_discover);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.carousel.onPause();
	}

	/** The page view is tracked on every resume instead. */
	@Override
	protected final boolean trackPageViewOnCreate() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackPageView();
	}

	@Override
	protected final BaseContentListAdapter createListAdapter(Shelf shelf) {
		return new DynamicPageAdapter(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results go to the carousel only, not to the superclass.
		this.carousel.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected final String getTabServerName() {
		return "abcdefff-ffff-ffff-ffff-ffffffffefe3";
	}

	@Override
	public final String getTrackingURL() {
		// For example, an empty carousel path with a "TrackingURL" extra of "/Home" gives
		// "/Home/Discover", and with no extra just "/Discover".
		String path = this.carousel == null ? null : this.carousel.getTrackingPath();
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
