package com.mirivio.android.reading;

import android.view.View;

import com.mirivio.android.ui.AppearingAnimationHandler;

/**
 * The pulse indicator's fade (updatePulseVisibility): it shows and takes clicks from the start of
 * its fade-in, and takes none once faded out (onResume enables it again).
 */
class PulseAnimationListener implements AppearingAnimationHandler {
	private final EPubViewerBase viewer;

	PulseAnimationListener(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void handleAppearingAnimationStart(boolean isAppearing) {
		if (isAppearing) {
			viewer.pulseIndicator.setVisibility(View.VISIBLE);
			viewer.pulseIndicator.setEnabled(true);
		}
	}

	@Override
	public void handleAppearingAnimationEnd(boolean isAppearing) {
		if (!isAppearing) {
			viewer.pulseIndicator.setEnabled(false);
		}
	}
}
