package com.mirivio.android.views;

/**
 * The comments slider's show and hide animations: opened and closed as every pull slider is, and
 * once slid out, its feed stops loading comments nobody sees.
 */
class SliderAnimationListener extends GenericPullSlider.MenuAnimationHandler {
	private final CommentsViewSlider slider;

	SliderAnimationListener(CommentsViewSlider slider) {
		slider.super();
		this.slider = slider;
	}

	@Override
	public void handleAppearingAnimationEnd(boolean isAppearing) {
		super.handleAppearingAnimationEnd(isAppearing);
		if (!isAppearing) {
			slider.socialControl.stopRefreshing();
		}
	}
}
