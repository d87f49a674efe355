/*
 * Extends StyledTextWebView with left, right and bottom body margins read from XML or setters, and
 * caps the measured height. loadText builds the same page as the parent but adds a declaration for
 * each of those margins that is not negative. The -1 default means a margin is left out.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mirivio.android.R;
import com.mirivio.android.reading.CSSOverride;

public class StyledPositionedTextWebView extends StyledTextWebView {

    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    public StyledPositionedTextWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 3, 0, 1 and 2 give top, bottom, left and right. The top margin defaults to 0,
        // while the others default to -1, which loadText treats as unset.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.StyledTextWebViewParameters);
        // marginTop is the parent's protected field, so setMarginTop also feeds this class's
        // output.
        marginTop = values.getDimensionPixelSize(3, 0);
        marginBottom = values.getDimensionPixelSize(0, -1);
        marginLeft = values.getDimensionPixelSize(1, -1);
        marginRight = values.getDimensionPixelSize(2, -1);
        values.recycle();
    }

    @Override
    public void loadText(String text, boolean doNotApplyPreferences) {

        String style;

        if (!doNotApplyPreferences) {
            style = CSSOverride.getCSSOverride(textColor, backgroundColor, getFontCategory(),
                    fontSpec, fontSize, usePixels);
        } else {
            style = CSSOverride.getCSSOverride(getFontCategory());
        }

        // The string begins with the top value, which fills the parent template's "margin-top: %s"
        // slot, and the other declarations follow. For example, top 8 and left 16 produce
        // "margin-top: 8px;margin-left: 16px; ".
        StringBuilder margin = new StringBuilder();
        margin.append(marginTop);
        margin.append("px;");
        if (marginLeft >= 0) {
            margin.append("margin-left: ").append(marginLeft).append("px; ");
        }
        if (marginRight >= 0) {
            margin.append("margin-right: ").append(marginRight).append("px; ");
        }
        if (marginBottom >= 0) {
            margin.append("margin-bottom: ").append(marginBottom).append("px; ");
        }

        // The text is inserted into the body as HTML without escaping.
        String html = String.format("<html><head><style>body { margin-top: %s } %s</style></head><body>%s</body></html>", margin.toString(), style, text);

        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is capped at 900 pixels however long the content is; the width is left as
        // measured.
        if (getMeasuredHeight() > 900) {
            setMeasuredDimension(getMeasuredWidth(), 900);
        }
    }

}
