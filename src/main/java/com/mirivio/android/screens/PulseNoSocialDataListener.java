package com.mirivio.android.screens;

import android.content.DialogInterface;

/** Without social data for the volume the pulse screen closes. */
final class PulseNoSocialDataListener implements DialogInterface.OnClickListener {
	private final PulseActivity activity;

	PulseNoSocialDataListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dismissWithAnimation();
	}
}
