/*
 * Builds a vertical, horizontally centred popup view from the fbtimeline_status layout and fills
 * its pin image, title and message with either the sharing or the not-sharing strings and
 * drawables. Each constructor inflates first and then fills, since setup looks up child views that
 * exist only after inflation.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;

public class FBTimelineStatusView extends LinearLayout {
	
	public FBTimelineStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getViews();
		setup(false);
	}
	
	public FBTimelineStatusView(Context context, boolean isSharing) {
		super(context);
		getViews();
		setup(isSharing);

	}
	
	public FBTimelineStatusView(Context context) {
		super(context);
		getViews();
		setup(false);
	}
	
	private void getViews() {
		View.inflate(getContext(), R.layout.fbtimeline_status, this);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setBackgroundResource(R.drawable.popup_fadein_out);
	}
	
	/**
	 * The XML constructor and the plain constructor always show the not-sharing state; only the
	 * boolean constructor can choose sharing. The not-sharing title gets a space appended to its
	 * string.
	 */
	private void setup(boolean isSharing) {
		ImageView image = (ImageView) findViewById(R.id.timeline_imageview);
		TextView title = (TextView) findViewById(org.chromium.content.R.id.title);
		TextView message = (TextView) findViewById(com.ralvavan.utils.R.id.message);

		if (isSharing) {
			title.setText(R.string.sharing_popup_str01);
			message.setText(R.string.sharing_popup_str02);
			image.setImageResource(R.drawable.fb_timeline_greenpin);
		} else {
			title.setText(getContext().getString(R.string.not_sharing_popup_str01) + " ");
			message.setText(R.string.not_sharing_popup_str02);
			image.setImageResource(R.drawable.fb_timeline_redpin);
		}
	}
}
