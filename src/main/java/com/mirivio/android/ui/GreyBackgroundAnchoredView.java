/*
 * Supplies the dark variant of an anchored bubble: its loadDrawables override takes the dark
 * dialog background, the four dark pointer drawables and the required bubble padding from
 * resources, leaving layout and positioning to AnchoredView.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.R;

public class GreyBackgroundAnchoredView extends AnchoredView {

	public GreyBackgroundAnchoredView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GreyBackgroundAnchoredView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GreyBackgroundAnchoredView(Context context, View ov, int x, int y) {
		super(context, ov, x, y);
	}

	/**
	 * Fills fields inherited from AnchoredView; attrs is not read here, so XML attributes do not
	 * change these drawables.
	 */
	@Override
	protected final void loadDrawables(AttributeSet attrs) {
		bubbleBackground = getResources().getDrawable(R.drawable.dialog_box_dark);
		this.pointerTopDrawable = getResources().getDrawable(R.drawable.fte_dialog_dark_pointer_top);
		this.pointerLeftDrawable = getResources().getDrawable(R.drawable.fte_dialog_dark_pointer_left);
		this.pointerBottomDrawable = getResources().getDrawable(R.drawable.fte_dialog_dark_pointer_bottom);
		this.pointerRightDrawable = getResources().getDrawable(R.drawable.fte_dialog_dark_pointer_right);
		bubblePadding = getContext().getResources().getDimensionPixelSize(R.dimen.anchored_view_required_bubble_padding);

	}

}
