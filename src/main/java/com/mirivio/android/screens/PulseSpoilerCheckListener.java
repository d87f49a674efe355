package com.mirivio.android.screens;

import android.widget.CompoundButton;

/** Checked hides spoilers: the feed reloads with the new spoiler mode. */
final class PulseSpoilerCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final PulseActivity activity;

	PulseSpoilerCheckListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.spoilerMode = !isChecked;
		activity.socialFeed.setSpoilerMode(activity.spoilerMode);
	}
}
