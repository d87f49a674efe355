package com.mirivio.android.screens;

import android.widget.CheckBox;

import com.mirivio.android.R;
import com.mirivio.android.ui.CheckBoxGroup;

/** Of the two spoiler boxes, "all chapters" turns spoiler mode on and warns of it. */
final class PulseSpoilerGroupListener implements CheckBoxGroup.OnCheckedListener {
	private final PulseActivity activity;

	PulseSpoilerGroupListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChecked(CheckBox checked) {
		boolean allChapters = checked.getId() == R.id.pulse_underlay_spoiler_option_all_chapters;
		if (allChapters != activity.spoilerMode) {
			activity.spoilerMode = allChapters;
			activity.socialFeed.setSpoilerMode(allChapters);
			if (allChapters) {
				activity.showDialog(R.id.spoiler_alert_dialog);
			}
		}
	}
}
