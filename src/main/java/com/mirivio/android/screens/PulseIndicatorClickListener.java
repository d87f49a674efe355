package com.mirivio.android.screens;

import android.view.View;

/** The pulse indicator closes the pulse screen it opened. */
final class PulseIndicatorClickListener implements View.OnClickListener {
	private final PulseActivity activity;

	PulseIndicatorClickListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissWithAnimation();
	}
}
