/*
 * An image view that steps through 43 red pulse frames toward a requested level through
 * PulseAnimator, and shows the last frame while pressed. The frame drawables load once into
 * frames, either through loadFrames or through FrameLoader on a press made before they are loaded.
 * pulseFrameForPercent maps a percentage to one frame's drawable resource id.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.R;

public class PulseAnimatedIndicator extends ImageView {
	private static final int[] pulseFrames = new int[] { 
		R.drawable.red_pulse1, R.drawable.red_pulse2, R.drawable.red_pulse3, R.drawable.red_pulse4, R.drawable.red_pulse5, R.drawable.red_pulse6, R.drawable.red_pulse7, R.drawable.red_pulse8, R.drawable.red_pulse9, R.drawable.red_pulse10, R.drawable.red_pulse11,R.drawable.red_pulse12, R.drawable.red_pulse13, R.drawable.red_pulse14, 
		R.drawable.red_pulse15, R.drawable.red_pulse16, R.drawable.red_pulse17, R.drawable.red_pulse18, R.drawable.red_pulse19, R.drawable.red_pulse20, R.drawable.red_pulse21, R.drawable.red_pulse22, R.drawable.red_pulse23, R.drawable.red_pulse24, R.drawable.red_pulse25, R.drawable.red_pulse26, R.drawable.red_pulse27, R.drawable.red_pulse28, 
		R.drawable.red_pulse29, R.drawable.red_pulse30, R.drawable.red_pulse31, R.drawable.red_pulse32, R.drawable.red_pulse33, R.drawable.red_pulse34, R.drawable.red_pulse35, R.drawable.red_pulse36, R.drawable.red_pulse37, R.drawable.red_pulse38, R.drawable.red_pulse39, R.drawable.red_pulse40,	R.drawable.red_pulse41, R.drawable.red_pulse42, R.drawable.red_pulse43 };
	
	int currentFrame;
	int targetFrame;
	int startFrame;
	int frameStep;
	double progress;
	double progressStep;
	AnimationDrawable pulseAnimation;
	/**
	 * Filled by loadFrames in the same order as pulseFrames; entries stay null until then.
	 */
	Drawable[] frames = new Drawable[pulseFrames.length];
	private boolean framesLoaded;
	private Drawable savedDrawable;
	
	public PulseAnimatedIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The synchronized flag check keeps the 43 resource loads to at most once even when calls
	 * overlap.
	 */
	final synchronized void loadFrames() {
		if (framesLoaded == false) {
			for (int i = 0; i < pulseFrames.length; i++) {
				frames[i] = getResources().getDrawable(pulseFrames[i]);
			}
			framesLoaded = true;
		}
	}
	
	public final void setPulseLevel(int level) {
		// A level equal to currentFrame does nothing, not even make the view visible.
		if (level != currentFrame) {
			this.setVisibility(View.VISIBLE);
			new PulseAnimator(this, level);
		}
	}
	
	/**
	 * The pulse rises one frame a comment on the page, up to the last frame.
	 */
	public final void setCommentCount(int count) {
		// Counts above the top frame index are capped there: 10 gives level 10 and 60 gives 42.
		setPulseLevel(Math.min(count, pulseFrames.length - 1));
	}

	public static int pulseFrameForPercent(final int percent) {
		// Returns a drawable resource id, not an index. Values under 20 are raised to 20, so 10
		// becomes 43*20/100 = 8 (red_pulse9), 50 gives 21 (red_pulse22), and 100 gives 43, which
		// is clamped to 42 (red_pulse43).
		int clipPercent = percent < 20 ? 20 : percent;
		
		int frame = (pulseFrames.length * clipPercent) / 100;
		
		frame = frame < 0 ? 0 : frame;
		frame = frame >= pulseFrames.length ? pulseFrames.length - 1 : frame;
		
		return pulseFrames[frame];
	}

	public void setOnClickRunnable(Runnable runnable) {
		setOnClickListener(new ClickRunnableListener(this, runnable));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressedState(true);
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setPressedState(false);
			break;
		}
		
		// Passing the event on keeps normal click handling, so the listener from
		// setOnClickRunnable still fires.
		return super.onTouchEvent(event);
	}
	
	private boolean pressed;
	private void setPressedState(boolean p) {
		// Repeated DOWN events are skipped here, so savedDrawable is not overwritten by the
		// pressed frame.
		if (p != pressed) {
			pressed = p;
			if (pressed) {
				savedDrawable = getDrawable();
				if (framesLoaded == false) {
					// Before the frames are loaded, the press goes to FrameLoader instead of
					// showing a frame directly.
					new FrameLoader(this);
				} else {
					setImageDrawable(frames[frames.length - 1]);
				}
			} else {
				setImageDrawable(savedDrawable);
				savedDrawable = null;
			}
		}
	}
	
}
