/*
 * Image button that cycles a like status through neutral (0), like (1) and dislike (-1), showing a
 * matching image and a pressed image while touched. A click needs a Facebook login first: when
 * already logged in, the status change is posted to the view's message queue; otherwise the same
 * runnable is handed to the login helper. After each change the registered listener gets the new
 * status.
 */
package com.mirivio.android.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.social.facebook.FacebookHelper;

import java.util.Random;

public class LikeDislikeIndicator extends ImageView implements View.OnClickListener {

	public interface LikeDislikeIndicatorClickListener {
		
		public void onIndicatorClicked(int newStatus);
		
	}
	
	private LikeDislikeIndicatorClickListener clickListener;

	private static Random randomGenerator = new Random();
	
	/**
	 * Holds -1, 0 or 1 while clicks drive it; any other value set through setLikeStatus makes
	 * clicks leave it unchanged.
	 */
	private int statusValue;

	public LikeDislikeIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setImageFromLikeStatus(0);
		
		setOnClickListener(this);
		
		// The tag is a random int from 0 to Integer.MAX_VALUE - 1.
		setTag(randomGenerator.nextInt(Integer.MAX_VALUE));
	}
	
	public void setIndicatorClickListener(LikeDislikeIndicatorClickListener listener) {
		clickListener = listener;
	}

	public void setLikeStatus(int status) {
		statusValue = status;
		setImageFromLikeStatus(statusValue);
	}
	
	protected Runnable newStatusValueRunnable = new Runnable() {
		@Override
		public void run() {
			int newValue;
			// Cycle order: 0 becomes 1, 1 becomes -1, and -1 becomes 0.
			switch (statusValue) {
				case -1:	newValue = 0;
							break;
				case 0:		newValue = 1;
							break;
				case 1:		newValue = -1;
							break;
				default:	return;
			}
			setLikeStatus(newValue);
			if (clickListener != null) {
				clickListener.onIndicatorClicked(newValue);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setHitImageFromLikeStatus(statusValue);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setImageFromLikeStatus(statusValue);
				break;
		}
		// Calling super keeps normal click detection, so onClick still fires after ACTION_UP.
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing when the view's context is not an Activity, because the login call
		// needs one.
		if (getContext() instanceof Activity) {
			if (FacebookHelper.isLoggedIntoFacebook()) {
				post(newStatusValueRunnable);
			} else {
				FacebookHelper.login(((Activity) getContext()), newStatusValueRunnable, null);
			}
		}
	}
	
	private void setImageFromLikeStatus(int status) {
		switch (status) {
			case -1: setImageResource(R.drawable.short_stack_item_tab_unlike);
					break;
			case 1: setImageResource(R.drawable.short_stack_item_tab_like);
					break;
			default: setImageResource(R.drawable.short_stack_item_tab);
					break;
		}
	}
	
	private void setHitImageFromLikeStatus(int status) {
		switch (status) {
			case -1: setImageResource(R.drawable.short_stack_item_tab_unlike_hit);
					break;
			default: setImageResource(R.drawable.short_stack_item_tab_hit);
					break;
		}
	}
}
