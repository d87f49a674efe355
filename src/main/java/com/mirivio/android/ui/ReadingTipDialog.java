/*
 * Shows the reading tip layout in a themed dialog that closes when its close area is clicked.
 */
package com.mirivio.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mirivio.android.R;

public class ReadingTipDialog extends Dialog implements android.view.View.OnClickListener {

	public ReadingTipDialog(Context context) {

		super(context, R.style.Theme_Dialog);
		setContentView(R.layout.reading_tip);
		// The view can only be found after setContentView has inflated the layout.
		View closeButton = findViewById(R.id.close_layout);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
