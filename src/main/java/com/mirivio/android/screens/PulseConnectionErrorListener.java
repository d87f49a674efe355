/*
 * Closes the connection error dialog, then asks the pulse screen to close through
 * dismissWithAnimation, the same call its close button and indicator use.
 */
package com.mirivio.android.screens;

import android.content.DialogInterface;

/** Leaving the connection error closes the pulse screen. */
final class PulseConnectionErrorListener implements DialogInterface.OnClickListener {
	private final PulseActivity activity;

	PulseConnectionErrorListener(PulseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.dismissWithAnimation();
	}
}
