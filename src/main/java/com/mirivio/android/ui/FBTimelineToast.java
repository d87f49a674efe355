/*
 * Shows an FBTimelineStatusView for the given sharing state as a short toast, centred on screen
 * with no offset.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class FBTimelineToast extends Toast {

	public FBTimelineToast(final Context context, boolean isSharing) {
		super(context);
		FBTimelineStatusView contentView = new FBTimelineStatusView(context, isSharing);
		setView(contentView);
		setGravity(Gravity.CENTER, 0/*horizontal offset*/, 0/*vertical offset*/);
		setDuration(Toast.LENGTH_SHORT);
	}
}
