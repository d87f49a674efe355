package com.mirivio.android.reading;

import android.view.View;

/**
 * A note row's spacers beside its share button: a tap on them counts as a tap on the button.
 */
class SpacerClickListener implements View.OnClickListener {
	private final View shareButton;

	SpacerClickListener(NoteMenuItem item, View shareButton) {
		this.shareButton = shareButton;
	}

	@Override
	public void onClick(View v) {
		shareButton.performClick();
	}
}
