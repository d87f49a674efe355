/*
 * A bottom bar that shows the head of NotificationQueue with its icon, slides in and out with
 * animations from DialogFactory, and hides on the back key or after a delay. showNextEvent and
 * showIfPending pull from the queue, and onShowChanged and onDismissChanged react to
 * VisibilityListener callbacks. Each shown event broadcasts checkNotificationsAction so
 * NewNotificationsIndicator views recheck.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.readinglife.notifications.NotificationContent;
import com.mirivio.android.readinglife.notifications.NotificationQueue;
import com.mirivio.android.ui.AnimationType;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.ui.VisibilityListener;
import com.mirivio.android.util.AnimationFactory;

public class ReadingLifeEventNotificationBar extends LinearLayout implements VisibilityListener  {
	
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;
	private Runnable hideRunnable = new HideNotificationRunnable(this);
	
	
	public ReadingLifeEventNotificationBar(Context context) {
		super(context);

		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(R.layout.reading_life_event_notification_bar, this);

		setBackgroundResource(R.drawable.notification_bar_selector);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);
		setVisibility(View.GONE);
		setId(R.id.reading_life_event_notification_bar_id);

		int height = AnimationFactory.INSTANCE.getPixelSize(R.dimen.reading_life_event_notification_bar_height);

		// Full width at a fixed height, aligned to the parent's bottom; the alignment rule takes
		// effect only under a RelativeLayout parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		setLayoutParams(params);
		
		// Both animations are built once for this view and reused for every show and hide.
		slideInAnimation = DialogFactory.Animations.create(this, AnimationType.SHOW);
		slideOutAnimation = DialogFactory.Animations.create(this, AnimationType.HIDE);
	}
	


	public final void showNextEvent(boolean required) {
		// With required false, the head of the queue is shown again. With required true, the
		// current notification is dismissed first and the next one shown, but only when the queue
		// is not empty.
		if (!required || !NotificationQueue.instance.isEmpty()) {
			TextView text = (TextView)findViewById(R.id.reading_life_event_notification_text);
			ImageView icon = (ImageView)findViewById(R.id.reading_life_event_notification_icon);
			if (required) {
				NotificationQueue.instance.dismissCurrent();
			}
			NotificationContent notification = NotificationQueue.instance.peek();
			if (notification != null) {
				text.setText(notification.getMessage(), TextView.BufferType.SPANNABLE);
				icon.setImageResource(notification.getIconResId());
				// While a slide is running, the text and icon still change but no new slide-in
				// starts.
				if (!isAnimating()) {
					setVisibility(View.VISIBLE);
					startAnimation(slideInAnimation);
				}
				// Tells NewNotificationsIndicator badges to check again whenever an event is
				// shown.
				Intent intent = new Intent(NewNotificationsIndicator.checkNotificationsAction);
				Application.getContext().sendBroadcast(intent);
			}
		}
	}
	
	public final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}
	
	final void hideWithAnimation() {
		if (!isAnimating() && isShowing()) {
			startAnimation(slideOutAnimation);
		}
	}

	public final void hide() {
		setVisibility(View.GONE);
		// Dropping touch focus undoes onShowChanged, so the bar stops taking back key events.
		setFocusableInTouchMode(false);
	}
	
	public final void showIfPending() {
		// showNextEvent(true) dismisses the current notification before it shows the next one.
		if (!isShowing() && NotificationQueue.instance.hasPending()) {
			showNextEvent(true);
		}
	}

	private boolean isAnimating() {
		Animation animation = getAnimation();
		// An animation that is attached but not yet started, or already ended, counts as not
		// animating.
		return  animation != null && animation.hasStarted() && !animation.hasEnded();
	}
	
	@Override
	public final void onDismissChanged(boolean dismissed) {
		if (!dismissed) {
			hide();
		} else {
			// The hide waits 4000 ms; the back key removes this pending runnable before it slides
			// the bar out itself.
			postDelayed(hideRunnable,4000);
		}
		
	}

	@Override
	public final void onShowChanged(boolean shown) {
		if (shown) {
			setVisibility(View.VISIBLE);
			// Focus in touch mode lets the bar receive the back key in onKeyDown.
			setFocusableInTouchMode(true);
			requestFocus();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		// Back is consumed whenever the bar is showing, even mid-animation when nothing else
		// happens; all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
			if (!isAnimating()) {
				removeCallbacks(hideRunnable);
				hideWithAnimation();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}


}
