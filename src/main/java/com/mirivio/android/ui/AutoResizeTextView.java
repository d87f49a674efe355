/*
 * Fits the text into the laid-out area on every layout pass. It measures the text with
 * StaticLayout at falling sizes until it fits, applies that size, and caps the line count if it
 * still overflows at the minimum. Both bounds start at the XML text size, so nothing shrinks until
 * a setter changes them.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, from the maximum size down to the minimum size (pixels), until
 * it fits the view's height. Text that still does not fit at the minimum size is cut at the end,
 * with an ellipsis when addEllipsis is set.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Sizes are tried one pixel apart, so bounds of 20 and 12 try at most nine sizes: 20, 19, and
     * so on down to 12.
     */
    private static final float STEP = 1f;

    private float mMinTextSize;
    private float mMaxTextSize;
    private boolean mAddEllipsis;
    /**
     * The line cap this view last set, or 0 for none; setMaxLines is called only when the cap
     * actually changes.
     */
    private int mCappedLines;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMaxTextSize = getTextSize();
        mMinTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
    }

    public void setMaxTextSize(float maxTextSize) {
        mMaxTextSize = maxTextSize;
        requestLayout();
    }

    public void setAddEllipsis(boolean addEllipsis) {
        mAddEllipsis = addEllipsis;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        resizeText(width, height);
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || TextUtils.isEmpty(text)) {
            return;
        }
        // Trial sizes are set on this copy, never on the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        // Starting from the larger bound means a minimum set above the maximum is used as is, and
        // the loop does not run.
        float size = Math.max(mMaxTextSize, mMinTextSize);
        while (size > mMinTextSize && textHeight(text, paint, width, size) > height) {
            size = Math.max(mMinTextSize, size - STEP);
        }
        // Applied only on change: setTextSize requests another layout, and this pass runs again
        // from onLayout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        if (textHeight(text, paint, width, size) > height) {
            StaticLayout layout = makeLayout(text, paint, width, size);
            // With 20px lines and a height of 50, y=50 falls in line index 2, so lastLine is 1 and
            // two lines are kept; the partly hidden third line is dropped.
            int lastLine = Math.max(0, layout.getLineForVertical(height) - 1);
            if (mCappedLines != lastLine + 1) {
                mCappedLines = lastLine + 1;
                setMaxLines(mCappedLines);
            }
            if (mAddEllipsis) {
                setEllipsize(TextUtils.TruncateAt.END);
            }
        } else if (mCappedLines != 0) {
            mCappedLines = 0;
            setMaxLines(Integer.MAX_VALUE);
        }
    }

    private int textHeight(CharSequence text, TextPaint paint, int width, float size) {
        return makeLayout(text, paint, width, size).getHeight();
    }

    private StaticLayout makeLayout(CharSequence text, TextPaint paint, int width, float size) {
        paint.setTextSize(size);
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
