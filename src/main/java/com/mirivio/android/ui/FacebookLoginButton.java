/*
 * Styles a text view as the Facebook log-in/log-out button when setupButton is called with the
 * hosting activity and the current sign-in state, then sends clicks to a FacebookClickListener
 * built with this button.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.mirivio.android.R;

public class FacebookLoginButton extends TextView {

	public FacebookLoginButton(Context context) {
		super(context);
	}

	public FacebookLoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FacebookLoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Kept from setupButton; null until that is called.
	 */
	Activity activity;
	public final void setupButton(Activity activity, boolean signedIn) {
		this.activity = activity;

		Resources res = activity.getResources();

		this.setBackgroundResource(R.drawable.fb_button_selector);
		this.setTextColor(Color.WHITE);

		float textSize = res.getDimension(R.dimen.button_text_size);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


		// Adds 5 px on the left and 10 px on the right to the current padding, so each further
		// setupButton call widens the button again.
		this.setPadding(
				this.getPaddingLeft() + 5, // left
				this.getPaddingTop(), // top
				this.getPaddingRight() + 10, // right
				this.getPaddingBottom() // bottom
		);

		// The label follows the state passed in and is set only here, so a change of state needs
		// another setupButton call.
		this.setText(signedIn ? R.string.facebook_log_out : R.string.facebook_log_in);
		this.setGravity(Gravity.CENTER);
		this.drawableStateChanged();

		this.setOnClickListener(new FacebookClickListener(this, (byte) 0));
	}
}
