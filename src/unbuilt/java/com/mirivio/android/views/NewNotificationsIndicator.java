/*
 * A badge that starts hidden, takes its size and padding from dimension resources when attached,
 * and listens for two broadcasts whose actions are built from NotificationCenter's class name.
 * While the view is attached, one NotificationReceiver gets both broadcasts. For a logged-in user
 * outside the layout editor, the constructor also starts a NotificationChecker.
 * ReadingLifeEventNotificationBar sends the check action each time it shows an event.
 */
package com.mirivio.android.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.providers.AccountProvider;
import com.mirivio.android.readinglife.notifications.NotificationCenter;

/***
 * TextView badge that listens for reading life notification broadcasts.
 */
public class NewNotificationsIndicator extends TextView {
	/**
	 * The class name plus a fixed suffix; senders must use this constant so that the action
	 * strings match.
	 */
	public static final String allNotificationsClearedAction = (NotificationCenter.class).getName() + ".readingLifeAllNotificationsClearedAction";
	private static IntentFilter allNotificationsClearedFilter = new IntentFilter(allNotificationsClearedAction);
	public static final String checkNotificationsAction = (NotificationCenter.class).getName() + ".readingLifeCheckNotificationsAction";
	private static IntentFilter checkNotificationsFilter = new IntentFilter(checkNotificationsAction);

	private BroadcastReceiver receiver = new NotificationReceiver(this);

	public NewNotificationsIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.new_notifications_indicator_bg);
		 this.setTextColor(Color.WHITE);
		setVisibility(View.GONE);
		setGravity(Gravity.CENTER);
		// The dimension is applied as raw pixels, so the system font scale does not change it
		// again.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.new_notifications_indicator_text_size));
		
		// The checker starts only outside the layout editor and only when isLoggedIn() is true.
		if (isInEditMode() == false && AccountProvider.getInstance().isLoggedIn()) {
			new NotificationChecker(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// The parent must supply MarginLayoutParams; any other params type fails this cast.
		ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams)getLayoutParams();
		layout.width = getResources().getDimensionPixelOffset(R.dimen.new_notifications_indicator_width);
		layout.height = getResources().getDimensionPixelOffset(R.dimen.new_notifications_indicator_height);
		
		int padding = getResources().getDimensionPixelOffset(R.dimen.new_notifications_indicator_padding);
		// Padding goes only on the right and bottom edges.
		this.setPadding(0, 0, padding, padding);
		// Both filters register the same receiver, so the single unregister on detach removes it
		// for both actions.
		getContext().registerReceiver(receiver, allNotificationsClearedFilter);
		getContext().registerReceiver(receiver, checkNotificationsFilter);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		try {
			getContext().unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			Log.d(getClass().getName(), "Error unregistering receiver", e);
		}
	}
}
