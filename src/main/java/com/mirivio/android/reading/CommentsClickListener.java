/*
 * Toggles the comments slider from its indicator. On the first click the slider is inflated from
 * its stub and kept in the viewer. After that, each click closes the slider if it is open, or else
 * aims its feed at the current page and shows it.
 */
package com.mirivio.android.reading;

import android.view.View;
import android.view.ViewStub;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.views.CommentsViewSlider;
import com.mirivio.android.views.SocialActivityFeed;

/**
 * The comments indicator: opens the comments slider on the current page's comments (inflated from
 * its stub the first time), or closes it when open.
 */
class CommentsClickListener implements View.OnClickListener {
	private final EPubViewerBase viewer;

	CommentsClickListener(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void onClick(View v) {
		// A ViewStub can inflate only once, so the inflated slider is stored in
		// viewer.commentsSlider and reused on later clicks.
		if (viewer.commentsSlider == null) {
			viewer.commentsSlider = (CommentsViewSlider) ((ViewStub) viewer.findViewById(R.id.comments_view_slider_stub)).inflate();
		}
		if (viewer.commentsSlider.isOpen()) {
			viewer.commentsSlider.close();
		} else {
			// The feed is narrowed to the current chapter and this page's start and end
			// percentages before it loads. Reopening on another page therefore shows that page's
			// comments.
			final CurrentChapterLocationDelegate location = viewer.getCurrentChapterLocationDelegate();
			final SocialActivityFeed feed = viewer.commentsSlider.getSocialActivityFeed();
			feed.setChapterNumber(location.getChapterNumber());
			feed.setStartPercentage(location.getCurrentPageStartPercentage());
			feed.setEndPercentage(location.getCurrentPageEndPercentage());
			feed.loadVolume((Volume) viewer.getContent());
			viewer.commentsSlider.show();
		}
	}
}
