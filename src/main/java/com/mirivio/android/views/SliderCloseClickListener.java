/*
 * Any click on the close button closes the slider through its close method.
 */
package com.mirivio.android.views;

import android.view.View;

/**
 * The comments slider's close button.
 */
class SliderCloseClickListener implements View.OnClickListener {
	private final CommentsViewSlider slider;

	SliderCloseClickListener(CommentsViewSlider slider) {
		this.slider = slider;
	}

	@Override
	public void onClick(View v) {
		slider.close();
	}
}
