/*
 * Base for a vertical sliding panel whose open flag and visibility follow two translate animations
 * built in the constructor. The in animation slides up and the out animation slides down, and each
 * reports its start and end to an inner handler. Opening is marked when the slide-in starts, but
 * closing is marked only when the slide-out ends.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.TranslationAnimationConfig;
import com.mirivio.android.ui.UIHelper;

public abstract class GenericPullSlider extends LinearLayout{
	
	/**
	 * Whether the menu is currently open or closed
	 */
	protected boolean isOpen;
	
	protected TranslateAnimation slideInAnimation;
	protected TranslateAnimation slideOutAnimation;
	

	public GenericPullSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each animation gets its own handler instance, but every handler writes to the same outer
		// slider.
		this.slideInAnimation = UIHelper.INSTANCE.createTranslateAnimation(new MenuAnimationHandler(), TranslationAnimationConfig.VERTICAL_IN_UP);
		this.slideOutAnimation = UIHelper.INSTANCE.createTranslateAnimation(new MenuAnimationHandler(), TranslationAnimationConfig.VERTICAL_OUT_DOWN);
	}
	
	/**
	 * Slides the panel in; it counts as open from the start of the slide.
	 */
	public void show() {
		startAnimation(slideInAnimation);
	}

	/**
	 * Slides an open panel out; it counts as closed once the slide ends.
	 */
	public void close() {
		if (isOpen) {
			startAnimation(slideOutAnimation);
		}
	}

	public boolean isOpen() {
		return isOpen;
	}

	/**
	 * Handle the menu opening and closing when animations start and finish
	 *
	 */
	protected class MenuAnimationHandler implements AppearingAnimationHandler
	{
		public void handleAppearingAnimationEnd(boolean isAppearing)
		{
			if( !isAppearing )
			{
				GenericPullSlider.this.isOpen = false;
				// INVISIBLE hides the panel but keeps its layout space.
				GenericPullSlider.this.setVisibility(View.INVISIBLE);
			}
		}

		public void handleAppearingAnimationStart(boolean isAppearing)
		{
			if( isAppearing )
			{
				GenericPullSlider.this.isOpen = true;
			}
			// Runs for both directions, so the panel stays visible while it slides out.
			GenericPullSlider.this.setVisibility(View.VISIBLE);
		}
	}
}
