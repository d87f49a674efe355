package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.reading.EPubViewerBase;
import com.mirivio.android.ui.DogEarAnimator;

import java.util.Timer;
import java.util.TimerTask;

public class DogEarView extends ImageView {

    /**
     * Must be set through setEpubViewer before show or hide is called. Both of them call into it.
     */
    EPubViewerBase viewer;

	public DogEarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
	public DogEarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DogEarView(Context context) {
		super(context);
	}
	
	// The dogear view has an animation state (controlled by DogEarAnimator)
	// which reacts to certain touch events on its parentview
	private final DogEarAnimator dogEarAnimator = new DogEarAnimator(this);
	
	/**
	 * handels touch events on the parent view. If the event is on the dogear hit area
	 * this method will hide or show the dogear
	 * 
	 * @param event motion event on parent view (parrent of the dogear view)
	 * @return true if the event lies within the dogear 
	 */
	
	public final boolean handleTouch(MotionEvent event) {
		// The hit area is a square in the top-right corner, in raw screen coordinates. For
		// example, hitArea 60 and width 800 accept x > 740 and y < 60.
		int hitArea = getResources().getDimensionPixelSize(R.dimen.dogear_hit_area);
		int screenWidth = com.mirivio.android.settings.DisplaySettings.INSTANCE.getScreenWidth();
		
		if (event.getRawY() < hitArea && event.getRawX() > (screenWidth - hitArea)) {
    		// Taps during an animation are consumed without toggling, so a hide or show in
    		// progress is never interrupted.
    		if (!dogEarAnimator.isAnimating()) {
	    		if (this.isDogEarVisible()) {
	    			this.hide();
	    		} else {
	    			this.show();
	    		}
    		}
    		return true;
    	}
		
		return false;
	}
	
	public final void show() {
        this.setVisibility(View.VISIBLE);
        this.startAnimation(R.drawable.dogear, true);
        viewer.requestDogearAnchor();
    }

	public final void hide() {
        int delay = this.startAnimation(R.drawable.dogear_reverse, false);
        // A non-positive duration hides at once. Otherwise the view goes GONE after the animation
        // on a Timer thread.
        if (delay <= 0) {
        	this.setVisibility(View.GONE);
        } else {
        	TimerTask task = new HideDogEarTask(this);
        	(new Timer()).schedule(task, delay);
        }
        viewer.clearNotesForPage();    
	}
	
    public final boolean isDogEarVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    public void setEpubViewer(EPubViewerBase value) {
        viewer = value;
    }
    
    public void setDogEarActive(boolean activate) {
    	// get first frame of animation sequence
    	int startFrame = activate ? R.drawable.bbq_dogear0009 : 0;
    	
    	dogEarAnimator.setStartFrame(startFrame);
    	setVisibility(activate ? View.VISIBLE : View.GONE);
    }
    
    /**
	 * Starts the animation for this view from the given drawable resource
	 * 
	 * @param resId drawable resource of the animation
	 * @param setActive whether the dogear becomes active
	 * @return the time for the animation
	 */
	private int startAnimation(int resId, boolean setActive) {
		return dogEarAnimator.play(resId, setActive);
	}
    
}
