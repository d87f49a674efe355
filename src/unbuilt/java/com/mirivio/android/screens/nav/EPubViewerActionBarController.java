/*
 * Adds a BTB text button to the top overlay of an EPub viewer. The button is shown only when the
 * content has BTB and the user is not a child. Clicking it opens the chapter BTB screen at the
 * current reading position and records a tracking event. When the button is shown, the Facebook
 * timeline is kept out of the same overlay.
 */
package com.mirivio.android.screens.nav;

import com.mirivio.android.Application;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.helpers.NavigationHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.util.UserTracking;

public class EPubViewerActionBarController extends ContentViewerActionBarController {
	/**
	 * The button stays hidden unless shouldShowBTBButton holds when the controller is built; it is
	 * not checked again later.
	 */
	public EPubViewerActionBarController(final AbstractEPubViewer viewer) {
		super(viewer);
		
		// BTB
		if (shouldShowBTBButton()) {
			View textButton = topNavigationOverlay.findViewById(R.id.top_overlay_text_btb);
			textButton.setVisibility(View.VISIBLE);
			textButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection overlays are cleared first. Then the chapter number and the start
					// and end percentages of the visible page are passed along, with true, to the
					// BTB activity.
					viewer.removeSelectionOverlaysIfShowing();
					CurrentChapterLocationDelegate loc = viewer.getCurrentChapterLocationDelegate();
					NavigationHelper.INSTANCE.goToChapterBTBActivity(viewer, viewer.getContent(),
							loc.getChapterNumber(), loc.getCurrentPageStartPercentage(), loc.getCurrentPageEndPercentage(), true);
					Application.getAppComponent().userTracking().trackBtbFromActionBar();
				}
			});
		}
	}

	private boolean shouldShowBTBButton() {
		return ((AbstractEPubViewer) viewer).hasBTB() && !Application.getAppComponent().userProvider().isUserChild();
	}
	
	@Override
	protected boolean shouldShowFbTimelineInTopNavOverlay() {
		// The timeline shows only when the parent allows it and no BTB button is present, so the
		// two never appear together.
		return super.shouldShowFbTimelineInTopNavOverlay() && !shouldShowBTBButton();
	}
}
