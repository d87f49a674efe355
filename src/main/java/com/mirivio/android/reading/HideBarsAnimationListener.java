package com.mirivio.android.reading;

import android.view.View;
import android.view.animation.Animation;

import com.mirivio.android.ui.BaseAnimationListener;

/**
 * The progress bar's fade-out with the bars (onHideBars): it is gone once faded.
 */
class HideBarsAnimationListener extends BaseAnimationListener {
	private final EPubViewerBase viewer;

	HideBarsAnimationListener(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		viewer.progressBar.setVisibility(View.GONE);
	}
}
