package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that ellipsizes a chosen section of its text, shortening
 * that section word by word until the text fits the view's height
 * and maximum line count.
 */
@SuppressLint("AppCompatCustomView")
public class EllipsisTextView extends TextView {
    /**
     * Null means there is nothing to ellipsize, and onSizeChanged then skips the algorithm.
     */
    private CharSequence originalText;

    // Bounds of the section of the text that gets ellipsized
    private int beginEllipsize;
    private int endEllipsize;
    private int maxLines;

    /**
     * Reads the "maxLines" attribute from the given attributes.
     *
     * @param context the Context being used.
     * @param attrs the attributes from the embedding XML.
     */
    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
            attrs,
            new int[]{android.R.attr.maxLines}
        );
        // -1 when the attribute is unset. The algorithm treats any value of 0 or less as no line
        // limit.
        maxLines = a.getInt(0, -1);
        a.recycle();
    }

    /**
     * Sets the text and ellipsizes the first occurrence of the given substring.
     *
     * @param text The text that we're going to add in to the TextView
     * @param ellipsizePoint The part of the text to ellipsize.
     */
    public void setTextAndEllipsize(CharSequence text, String ellipsizePoint) {
        // Is the text just... not even there?
        if (TextUtils.isEmpty(text)) {
            this.setText(text);
            originalText = null;
            return;
        }
        // Ellipsize that sequence
        int start = text.toString().indexOf(ellipsizePoint);
        if (start < 0) {
            this.setText(text);
            originalText = null;
            return;
        }
        setTextAndEllipsize(text, start, start + ellipsizePoint.length());
    }

    /**
     * Sets the text, allowing the whole of it to be ellipsized.
     *
     * @param text The text that we're going to put in the TextView.
     */
    public void setTextAndEllipsize(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            this.setText(text);
            originalText = null;
            return;
        }
        setTextAndEllipsize(text, 0, text.length());
    }
    /**
     * An overload of the {@link #setTextAndEllipsize(CharSequence)} method that allows you
     * to stipulate the start and end points of the ellipsized string.
     *
     * @param text The text that we're gonna be putting in the TextView.
     * @param start The start of the sub-string to Ellipsize.
     * @param stop The end point of the sub-string to Ellipsize.
     */
    public void setTextAndEllipsize(CharSequence text, int start, int stop) {
        // Cleared the text -- get out of here doing nothing.
        if (TextUtils.isEmpty(text)) {
            originalText = null;
            setText(text);
            return;
        }

        // Proceed w/ operations
        beginEllipsize = start;
        endEllipsize = stop;
        originalText = text;
        runEllipsizeAlgorithm();
    }

    /**
     * Shortens the ellipsized section until the text fits the view's
     * height and the maximum line count, or only one line is left.
     */
    private void runEllipsizeAlgorithm() {
        // Set the text of the TextView to be the original.
        setText(originalText);

        // Split the text into the part before, the part to be ellipsized
        // and the part after.
        CharSequence toBeEllipsized = originalText.subSequence(beginEllipsize, endEllipsize);
        CharSequence startBlock = originalText.subSequence(0, beginEllipsize);
        CharSequence endBlock = originalText.subSequence(endEllipsize, originalText.length());

        // Prep the local keepers
        int availableWidth = getWidth();
        int availableHeight = getHeight();
        // The view has no size before its first layout, so only the full text is set here.
        // onSizeChanged runs the algorithm again once the view is sized.
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        boolean adjustedHeight = false;
        Matcher wordMatcher = null;

        // Measure out the available width and prep the measurements.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
        // An unspecified height lets the measured height show the full text height, which is
        // compared with the real height.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);

        // Get shrinking.
        while ((getMeasuredHeight() > availableHeight ||
               (maxLines > 0 && getLineCount() > maxLines)) &&
                getLineCount() > 1) {

            // On the first pass, cut the section down to the text that fits in the allowed lines
            if (!adjustedHeight) {
                adjustedHeight = true;
                final Layout textLayout = getLayout();
                if (textLayout != null) {
                    // new line count that we are practically looking for
                    int maxLinesNew = maxLines - 1;
                    if (maxLinesNew < 0) {
                        // With no line limit, the last usable line is the one at the view's
                        // height.
                        maxLinesNew = textLayout.getLineForVertical(availableHeight);
                        if (maxLinesNew > 1 && textLayout.getLineBottom(maxLinesNew) > availableHeight) {
                            // last line not fully shown, process "one line less"
                            maxLinesNew--;
                        }
                    }
                    else if (maxLinesNew >= textLayout.getLineCount()) {
                        maxLinesNew = textLayout.getLineCount() - 1;
                    }
                    if (maxLinesNew > 0) {
                        int maxTextEnd = textLayout.getLineEnd(maxLinesNew);
                        if (maxTextEnd > 0 && maxTextEnd < originalText.length()) {
                            // Clamps the cut into the section. For a section of 10 to 40, a line
                            // end of 25 gives 25, and a line end of 5 gives 10, an empty section.
                            int end = Math.max(beginEllipsize, Math.min(maxTextEnd, endEllipsize));
                            toBeEllipsized = originalText.subSequence(beginEllipsize, end);
                        }
                    }
                }
            }

            String toBeEllipsizedString = toBeEllipsized.toString();

            // Strip the last word
            String regex = "\\s+\\S+\\s*$";
            if (wordMatcher == null) {
                wordMatcher = Pattern.compile(regex, 0).matcher(toBeEllipsizedString);
            } else {
                wordMatcher.reset(toBeEllipsizedString);
            }

            CharSequence middleText;
            if (!wordMatcher.find()) {
                if (toBeEllipsized.length() <= 0) {
                    // Not enough additional text to ellipsize in.
                    // Fall back to the TextView's own end ellipsizing unless the
                    // last allowed line already ends with an ellipsis.
                    Layout layout = getLayout();
                    // If the last allowed line already ends in an ellipsis, the text is done.
                    if (maxLines > 0 && maxLines <= layout.getLineCount()) {
                        int end = layout.getLineEnd(maxLines - 1);
                        if (end >= 1 && layout.getText().subSequence(end - 1, end).toString().equals("\u2026")) {
                            break;
                        }
                    }
                    // Calls super because this class's own setEllipsize ignores every value.
                    super.setEllipsize(TextUtils.TruncateAt.END);

                    break;
                }
                // No word left to strip, drop the last character instead
                toBeEllipsized = toBeEllipsized.subSequence(0, toBeEllipsized.length() - 1);
                middleText = TextUtils.concat(startBlock, toBeEllipsized, "\u2026", endBlock);
            }
            else {
                toBeEllipsized = toBeEllipsized.subSequence(0, wordMatcher.start());
                middleText = TextUtils.concat(startBlock, toBeEllipsized, "\u2026", endBlock);
            }
            // Set everything to its proper form.
            setText(middleText);
            // Measures again with the same specs so the loop condition sees the new text.
            measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Re-runs the ellipsizing for the new size.
     *
     * @param w The width.
     * @param h The height.
     * @param oldw The old width.
     * @param oldh The old height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fitting depends on both width and height, so any resize redoes it from the original
        // text.
        super.onSizeChanged(w, h, oldw, oldh);
        if (originalText != null) {
            runEllipsizeAlgorithm();
        }
    }

    /**
     * Sets the max lines for the TextView and caches them for the ellipsizing.
     *
     * @param maxlines The maximum number of lines for the TextView parent.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Cached because the field, not the superclass, drives the line limit in the algorithm.
        this.maxLines = maxlines;
    }

    /**
     * Ignored, since the ellipsizing is done by this view itself.
     *
     * @param where ignored
     */
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
    }
}
