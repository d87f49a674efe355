/*
 * Builds a settings row around a CustomSeekbar inflated between two icons, then applies the
 * optional icons and the thumb and track drawables read from XML attributes. Each icon becomes a
 * step button that moves the bar by about a tenth of its range, the left one down and the right
 * one up. Both constructors end in setup, which assigns slider, so getSeekBar and setEnabled rely
 * on construction having finished.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.R;
import com.mirivio.android.views.AbstractSeekbar;
import com.mirivio.android.views.CustomSeekbar;

public class SliderSettingView extends LinearLayout
{
	private CustomSeekbar slider;

	public SliderSettingView(final Context context)
	{
		this(context, null);
	}

	public SliderSettingView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		// Attributes are read by index within SettingsParameters; 0 and null mark an attribute as
		// not set, and setup then keeps the layout's own value.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsParameters);
		final int leftIconResourceId = a.getResourceId(14, 0);
		final int rightIconResourceId = a.getResourceId(13, 0);
		final Drawable thumb = a.getDrawable(15);
		final Drawable track = a.getDrawable(16);
		// Recycled only after all four reads, since the array cannot be read once recycled.
		a.recycle();

		setup(leftIconResourceId, rightIconResourceId, thumb, track);
	}

	private void setup(final int leftIconResourceId, final int rightIconResourceId, final Drawable thumb, final Drawable track)
	{
		setGravity(Gravity.CENTER_VERTICAL);
		final int paddingSize = getContext().getResources().getDimensionPixelSize(R.dimen.setting_list_item_padding);
		setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

		// Inflation attaches the row's children to this view, so it must come before the
		// findViewById calls.
		View.inflate(getContext(), R.layout.setting_slider, this);

		slider = findViewById(R.id.setting_slider_seekbar);

		final ImageView leftIcon = findViewById(R.id.setting_slider_min_icon);
		leftIcon.setOnClickListener(new PageIncrementListener(slider, -0.1f));
		final ImageView rightIcon = findViewById(R.id.setting_slider_max_icon);
		rightIcon.setOnClickListener(new PageIncrementListener(slider, 0.1f));

		if (leftIconResourceId != 0)
		{
			leftIcon.setImageResource(leftIconResourceId);
		}
		if (rightIconResourceId != 0)
		{
			rightIcon.setImageResource(rightIconResourceId);
		}
		if (thumb != null)
		{
			slider.setThumb(thumb);
		}
		if (track != null)
		{
			slider.setTrack(track);
		}
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		super.setEnabled(enabled);
		slider.setEnabled(enabled);
	}

	public CustomSeekbar getSeekBar()
	{
		return slider;
	}

	private static class PageIncrementListener implements OnClickListener
	{
		private final float diffPc;
		private final AbstractSeekbar bar;

		/**
		 * @param diffPc +/- floating point number from 0 to 1
		 */
		public PageIncrementListener(final AbstractSeekbar bar, final float diffPc)
		{
			this.bar = bar;
			this.diffPc = diffPc;
		}

		@Override
		public void onClick(final View v)
		{
			final int progress = bar.getProgress();
			final int max = bar.getMax();
			final int trueProgress = Math.max(0, Math.min(max, progress));
			final float absDiffPc = Math.abs(diffPc);
			int diffRaw = 0;
			// Finds the smallest multiple of the fraction that rounds to a non-zero step: with max
			// 4 and 0.1, round(0.4) is 0 and round(0.8) is 1, so the step is 1; with max 15 it is
			// round(1.5) = 2. With max 0 the loop ends with 0 and nothing moves.
			for (int i = 0; i < 100; i++)
			{
				diffRaw = Math.round(max * absDiffPc * (i + 1));
				if (diffRaw != 0)
				{
					break;
				}
			}
			diffRaw = diffPc < 0 ? diffRaw * -1 : diffRaw;
			final int newProgress = progress + diffRaw;
			final int finalProgress = Math.max(0, Math.min(max, newProgress));
			// The new value is clamped to 0..max, and setProgress is skipped when it equals the
			// current value, as when pressing minus at 0.
			if (trueProgress != finalProgress)
			{
				bar.setProgress(finalProgress);
			}
		}
	}
}
