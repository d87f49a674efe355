package com.mirivio.android.reading;

import android.view.View;
import android.view.animation.Animation;

import com.mirivio.android.ui.BaseAnimationListener;

/**
 * The progress bar's fade-in with the bars (onShowBars): it shows from the start of the fade,
 * when the progress bar is enabled.
 */
class ShowBarsAnimationListener extends BaseAnimationListener {
	private final EPubViewerBase viewer;

	ShowBarsAnimationListener(EPubViewerBase viewer) {
		this.viewer = viewer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (viewer.isProgressBarEnabled()) {
			viewer.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
