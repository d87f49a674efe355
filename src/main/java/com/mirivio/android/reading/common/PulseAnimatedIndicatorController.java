/*
 * Wires the pulse indicator icon in the viewer's layout to open the chapter BTB activity. The
 * constructor looks up the view, hides it and attaches one click listener, which reads the chapter
 * number and page percentages from the delegate at click time.
 */
package com.mirivio.android.reading.common;

import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;

public class PulseAnimatedIndicatorController {
	private AbstractContentViewer viewer;
	private ImageView pulseIndicator;
	private PulseIndicatorOnClickRunnable clickRunnable;
	private CurrentChapterLocationDelegate currentChapterLocationDelegate;

	public PulseAnimatedIndicatorController(AbstractContentViewer viewer, CurrentChapterLocationDelegate currentChapterLocationDelegate) {
		this.viewer = viewer;
		pulseIndicator = (ImageView)viewer.findViewById(R.id.btb_icon);
		this.currentChapterLocationDelegate = currentChapterLocationDelegate;
		setupPulseIndicator();
	}
	
	/**
	 * Hides the indicator unconditionally, the same as hidePulseIndicatorStatus.
	 */
	public void updatePulseIndicatorStatus() {
		pulseIndicator.setVisibility(View.GONE);
	}	
	
	public void hidePulseIndicatorStatus(){
		pulseIndicator.setVisibility(View.GONE);
	}

	/**
	 * Builds the listener on first use and returns that same instance afterwards.
	 */
	private PulseIndicatorOnClickRunnable getClickRunnable(){
		if (clickRunnable == null)
			clickRunnable = new PulseIndicatorOnClickRunnable();
		return clickRunnable;
	}

	private void setupPulseIndicator() {
		// When the layout has no such view, no setup is done and no listener is attached.
		if(pulseIndicator != null) {
			updatePulseIndicatorStatus();
			pulseIndicator.setOnClickListener(getClickRunnable());
		}
	}
	
	class PulseIndicatorOnClickRunnable implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		 	// Removes any selection overlays before leaving the viewer.
		 	viewer.removeSelectionOverlaysIfShowing();
		 	
		 	// Passes the content, 0, the current chapter number and the start and end percentages
		 	// of the visible page.
		 	Application.getAppComponent().navigationHelper().goToChapterBTBActivity(viewer, viewer.getContent(), 0, 
		 			currentChapterLocationDelegate.getChapterNumber(), 
		 			currentChapterLocationDelegate.getCurrentPageStartPercentage(), 
		 			currentChapterLocationDelegate.getCurrentPageEndPercentage());
		}
	}
	
}
