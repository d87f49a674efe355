package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mirivio.android.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws text at the largest whole-pixel size between minimumTextSize and maximumTextSize that fits
 * the measured space. When group is set, every member draws at the smallest size any member
 * fitted.
 */
public class AutofitTextView extends View {
	private CharSequence text;
	private Layout layout;

	private int maxLines;
	private int gravity;
	private int minimumTextSize;
	private int maximumTextSize;
	private boolean preventWordSplit;
	private int textColor;
	private int maxWidth;
	private ColorStateList textColorWithStates;

	private int lastAvailableWidth = -1; //last width passed to updateLayout
	private int groupTextSize; //stored text size used to group AutofitTextViews
	private int desiredTextSize; //stored text size used to group AutofitTextViews
	private AutofitTextView[] group;

	private TextPaint textPaint;

	// cache of text, @MeasureSpec values and sizing settings => fitted text size
	private static final Map<CachedSize, Integer> CACHE = Collections.synchronizedMap(new HashMap<CachedSize, Integer>());

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Makes the given views one group: each draws at the smallest text size any of them fits.
	 */
	public static void group(AutofitTextView... views) {
		for (AutofitTextView view : views) {
			view.group = views;
		}
	}

	private void init(Context context, AttributeSet attrs) {
		final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
		text = array.getText(4);

		//must have some non-empty text - ensures a layout is always instantiated for measurement
		if (text == null) text = " ";

		// The Integer.MAX_VALUE default means there is no line limit unless maxLines is set.
		maxLines = array.getInt(5, Integer.MAX_VALUE);
		gravity = array.getInt(3, Gravity.LEFT|Gravity.TOP);
		minimumTextSize = array.getDimensionPixelSize(8, 1);
		maximumTextSize = array.getDimensionPixelSize(6, 128);
		preventWordSplit = array.getBoolean(9, false);
		maxWidth = array.getDimensionPixelSize(7, -1);
		textColorWithStates = array.getColorStateList(2);

		int textStyle = array.getInt(1, 0);
		int textTypeface = array.getInt(0, 0);

		// This has to run before createTextPaint, because the paint takes its initial colour from
		// textColor. There is no layout yet, so no relayout is requested.
		updateTextColors(false);
		textPaint = createTextPaint(textStyle, textTypeface);

		array.recycle();
	}

	/**
	 * Sets the text that this view displays
	 *
	 * @param text the text to display
	 */
	public void setText(CharSequence text) {
		this.text = text;
		requestLayout();
		invalidate();
	}

	/**
	 * Set the text from a resource ID.  This will call
	 * {@link #setText} with the text to use.
	 *
	 * @param res The text resource ID.
	 */
	public void setText(int res) {
		setText(getResources().getString(res));
	}

	/**
	 * Updates text colours using the text colours state list, and if
	 * relayout is true, updates the text layout to use the new colour
	 *
	 * @param relayout whether or not to relayout as a result of the state change
	 */
	private void updateTextColors(boolean relayout) {
		// From here on textColorWithStates is never null. Opaque black is used when no list was
		// given.
		if (textColorWithStates == null) textColorWithStates = ColorStateList.valueOf(Color.BLACK);
		int color = textColorWithStates.getColorForState(getDrawableState(), Color.BLACK);
		// The layout is rebuilt only when the resolved colour actually differs from the current
		// one.
		if (color != textColor) {
			textColor = color;
			if (relayout) {
				updateLayoutOnColorChange();
				invalidate();
			}
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (textColorWithStates != null && textColorWithStates.isStateful()) {
			updateTextColors(true);
		}
	}

	/**
	 * Change the text color to a single solid colour (state will not
	 * be considered).
	 *
	 * @param color the single text colour
	 */
	public void setTextColor(int color) {
		textColorWithStates = ColorStateList.valueOf(color);
		updateTextColors(true);
	}


	/**
	 * Method to get the minimum text size allowed.
	 *
	 * @return the minimum permitted text size in pixels.
	 */
	public int getMinimumTextSize() {
		return minimumTextSize;
	}

	/**
	 * sets the minimum text size the view is allowed to shrink to.
	 *
	 * @param minimumTextSize min text size in pixels
	 */
	public void setMinimumTextSize(int minimumTextSize) {
		this.minimumTextSize = minimumTextSize;
		requestLayout();
		invalidate();
	}

	/**
	 * Method to get the maximum text size allowed.
	 *
	 * @return the maximum permitted text size in pixels.
	 */
	public int getMaximumTextSize() {
		return maximumTextSize;
	}

	/**
	 * sets the maximum text size the view is allowed to grow to
	 *
	 * @param maximumTextSize max text size in pixels
	 */
	public void setMaximumTextSize(int maximumTextSize) {
		this.maximumTextSize = maximumTextSize;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//check for a different textsize than group expects (e.g. is another element larger, forcing all to shrink?)
		if (group != null && textPaint.getTextSize() != groupTextSize) {
			final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			updateLayout(groupTextSize, availableWidth);
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getVerticalAlignment());
		layout.draw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The key holds the text, the two measure specs and the settings that affect fitting.
		// Every instance with equal key values reuses the stored size.
		CachedSize cachedSize = new CachedSize(text, widthMeasureSpec, heightMeasureSpec);
		cachedSize.settings = new Object[] {minimumTextSize, maximumTextSize, maxLines, maxWidth, preventWordSplit,
				getPaddingLeft(), getPaddingRight(), getPaddingTop(), getPaddingBottom(),
				textPaint.getTypeface(), textPaint.isFakeBoldText(), textPaint.getTextSkewX()};
		final Integer cachedTextSize = CACHE.get(cachedSize);
		int textSize;
		if (cachedTextSize != null) {
			// use cached value
			textSize = cachedTextSize;
			// doLayout still runs on a cache hit, so that the layout and the measured dimension
			// are set.
			doLayout(widthMeasureSpec, heightMeasureSpec, textSize);
		} else {

			int lowerHalf = minimumTextSize;
			// Sizes are searched in the range [lower, upper), so maximumTextSize itself can be
			// picked. '+' binds tighter than '>>', so this is the midpoint. With min 1 and max
			// 128, the first try is (1 + 129) >> 1 = 65.
			int upperHalf = maximumTextSize + 1;
			textSize = lowerHalf + upperHalf >> 1;

			// binary search to resize text to maximize size without overflow
			boolean tooBig = doLayout(widthMeasureSpec, heightMeasureSpec, textSize);
			// The loop stops once the midpoint equals lowerHalf, that is, when upperHalf -
			// lowerHalf <= 1. The last doLayout call used the returned size. If nothing fits, the
			// result is minimumTextSize.
			while (lowerHalf < textSize) {
				if (tooBig) {
					upperHalf = textSize;
				} else {
					lowerHalf = textSize;
				}

				textSize = lowerHalf + upperHalf >> 1;
				tooBig = doLayout(widthMeasureSpec, heightMeasureSpec, textSize);
			}
			// The size is stored even when the text still overflows at the minimum size.
			CACHE.put(cachedSize, textSize);
		}
		if (group != null) {
			//Synchronise all views within the group to the same (smallest) text size.
			groupTextSize = textSize;
			desiredTextSize = textSize;
			for (AutofitTextView textView : group) {
				groupTextSize = Math.min(groupTextSize, textView.desiredTextSize);
			}
			for (AutofitTextView textView : group) {
				textView.groupTextSize = groupTextSize;
				// invalidate makes each member's onDraw relayout at the shared size.
				textView.invalidate();
			}
		}
	}

	private boolean doLayout(int widthMeasureSpec, int heightMeasureSpec, int textSize) {
		// A spec of 0 is UNSPECIFIED with size 0, so it is treated as unbounded.
		final int parentWidth = widthMeasureSpec == 0 ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		// A maxWidth of -1 means no cap.
		final int parentWidthConstrained = maxWidth > -1 && parentWidth > maxWidth ? maxWidth : parentWidth;
		final int parentHeight = heightMeasureSpec == 0 ? Integer.MAX_VALUE : MeasureSpec.getSize(heightMeasureSpec);

		final int availableWidth = parentWidthConstrained - getPaddingLeft() - getPaddingRight();
		final int availableHeight = parentHeight - getPaddingTop() - getPaddingBottom();

		// assures that check isn't against old values when layout changes during the growing phase
		updateLayout(textSize, availableWidth);

		// With an EXACTLY height the view takes the parent's height whatever the text needs.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			// layout used exact height
			setMeasuredDimension(parentWidthConstrained, parentHeight);
		} else {
			// height is capped at maxLines
			final int lineCount = layout.getLineCount();
			// getLineTop(maxLines) is the top of the first line past the limit, so the height
			// covers only the first maxLines lines.
			final int measuredheight = (lineCount > maxLines ? layout.getLineTop(maxLines) : layout.getHeight()) + getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(parentWidthConstrained, measuredheight);
		}
		// This is the search's "too big" test: the text is too tall, has too many lines, or breaks
		// inside a word.
		return layout.getHeight() > availableHeight || layout.getLineCount() > maxLines || isWordSplit();
	}

	private boolean isWordSplit() {
		if (preventWordSplit) {
			int lineCount = layout.getLineCount();
			for (int i = 1; i < lineCount; i++) {
				int startIndex = layout.getLineStart(i);
				// Non-whitespace on both sides of a line start means the wrap fell inside a word.
				if (startIndex > 0 && startIndex < text.length() && !Character.isWhitespace(text.charAt(startIndex - 1))  && !Character.isWhitespace(text.charAt(startIndex))) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Initialise/update the text layout.
     *
     * @param textSize Text size to apply to paint used to measure text.
     * @param availableWidth Actual available width.
     */
    private void updateLayout(int textSize, int availableWidth) {
        // Padding wider than the space would give a negative width, which StaticLayout cannot
        // take.
        if (availableWidth < 0) {
            availableWidth = 0; //ensure no error
        }
        textPaint.setTextSize(textSize);
        lastAvailableWidth = availableWidth;
        layout = new StaticLayout(text, textPaint, lastAvailableWidth, getHorizontalAlignment(),
                1.0f, 0f, true);
    }

    /** Same as {@link #updateLayout} but only updates layout, to allow updating after a color change. */
    private void updateLayoutOnColorChange() {
        // lastAvailableWidth stays -1 until updateLayout has run, so no layout is built before the
        // first measure.
        if (textPaint != null) textPaint.setColor(textColor);
        if (lastAvailableWidth >= 0 && textPaint != null) {
            // Don't bother with textSize/availableWidth as that hasn't changed.
            layout = new StaticLayout(text, textPaint, lastAvailableWidth, getHorizontalAlignment(),
                    1.0f, 0f, true);
        }
    }

	private Layout.Alignment getHorizontalAlignment() {
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				return Layout.Alignment.ALIGN_CENTER;
			case Gravity.RIGHT:
				return Layout.Alignment.ALIGN_OPPOSITE;
			case Gravity.LEFT:
			// START and other unmatched horizontal values fall through to ALIGN_NORMAL.
			default: //assuming start, rather than left
				return Layout.Alignment.ALIGN_NORMAL;
		}
	}

	private int getVerticalAlignment() {
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.TOP:
			default:
				return getPaddingTop();
			case Gravity.CENTER_VERTICAL: {
				// This is (height - paddingBottom - layoutHeight + paddingTop) / 2. With height
				// 100, padding 10 on top and bottom and layout height 40, it gives (100 - 10 - 40
				// + 10) >> 1 = 30, which is 10 of top padding plus half of the 40 px of free
				// space.
				final int freeSpace = getHeight() - getPaddingBottom() - layout.getHeight() + getPaddingTop();
				return freeSpace >> 1;
			}
			case Gravity.BOTTOM:
				return getHeight() - getPaddingBottom() - layout.getHeight();
		}
	}

	private TextPaint createTextPaint(int textStyle, int textTypeface) {
		final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		final DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		//must set density in order to calculate text bounds correctly (mostly for anti-aliasing rather than text scaling)
		paint.density = outMetrics.density;
		paint.setColor(textColor);

		Typeface typeface = Typeface.DEFAULT;
		switch (textTypeface) {
			case 1: //sans
				typeface = Typeface.SANS_SERIF;
				break;
			case 2: //serif
				typeface = Typeface.SERIF;
				break;
			case 3: //monospace
				typeface = Typeface.MONOSPACE;
				break;
		}

		typeface = Typeface.create(typeface, textStyle);
		paint.setTypeface(typeface);

		// emulate the requested style where the typeface lacks it
		final int fake = textStyle & ~typeface.getStyle();
		paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
		paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);

		return paint;
	}

	// sets the text on a view that is either an AutofitTextView or a TextView

	public static void setText(View view, int resId) {
		AutofitTextView.setText(view, view.getResources().getString(resId));
	}

	public static void setText(View view, String text) {
		if (view instanceof AutofitTextView) {
			((AutofitTextView) view).setText(text);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else {
			// Only these two view types have a text setter to call.
			throw new IllegalArgumentException("View must be AutofitTextView or TextView");
		}
	}

	/**
	 * Cache key for CACHE. Equality compares the text's characters, both specs and the settings.
	 */
	private static class CachedSize {
		private CharSequence text;
		private int widthSpec;
		private int heightSpec;
		private Object[] settings;

		public CachedSize(CharSequence text, int widthSpec, int heightSpec) {
			this.text = text;
			this.widthSpec = widthSpec;
			this.heightSpec = heightSpec;
		}

		@Override
		public int hashCode() {
			return text.hashCode() + heightSpec + widthSpec + Arrays.hashCode(settings);
		}

		@Override
		public boolean equals(Object o) {
			return (o instanceof CachedSize)
				&& TextUtils.equals(text, ((CachedSize) o).text)
				&& widthSpec == ((CachedSize) o).widthSpec
				&& heightSpec == ((CachedSize) o).heightSpec
				&& Arrays.equals(settings, ((CachedSize) o).settings);
		}
	}
}
