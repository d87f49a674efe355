package com.mirivio.android.screens;

import android.view.View;

/** The close button plays the exit animation, as back does. */
final class PulseCloseClickListener implements View.OnClickListener {
	private final PulseActivity activity;

	PulseCloseClickListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissWithAnimation();
	}
}
