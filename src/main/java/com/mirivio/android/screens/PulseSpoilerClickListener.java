package com.mirivio.android.screens;

import android.view.View;
import android.widget.CheckBox;

import com.mirivio.android.R;

/** Unchecking the box shows spoilers, so the spoiler alert warns of it. */
final class PulseSpoilerClickListener implements View.OnClickListener {
	private final PulseActivity activity;
	private final CheckBox checkBox;

	PulseSpoilerClickListener(PulseActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		if (!checkBox.isChecked()) {
			activity.showDialog(R.id.spoiler_alert_dialog);
		}
	}
}
