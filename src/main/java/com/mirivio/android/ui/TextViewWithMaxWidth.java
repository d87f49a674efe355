/*
 * Caps a TextView's width at maxContentWidth by shrinking the width spec before TextView measures.
 * The cap comes from XML or from code, and a value of 0 or less turns it off.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirivio.android.R;

@SuppressLint("AppCompatCustomView")
public class TextViewWithMaxWidth extends TextView {
    private int maxContentWidth;

    public TextViewWithMaxWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TextViewWithMaxWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewWithMaxWidth(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        int maxWidth = 0;
        if (attrs != null) {
            // Reads index 7 of the AutofitTextView styleable, so the result depends on that
            // styleable's attribute order.
            final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
            maxWidth = attributes.getDimensionPixelSize(7, 0);
            attributes.recycle();
        }
        // When no attributes are given, as in the code-only constructor, the cap is 0 and no limit
        // applies.
        setMaxContentWidth(maxWidth);
    }

    public void setMaxContentWidth(int maxWidth) {
        // No layout is requested, so a new cap applies from the next measure pass.
        maxContentWidth = maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED spec is left alone so the text can take its natural width.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // The mode is kept. For example, EXACTLY 600 with a cap of 400 becomes EXACTLY 400,
            // while AT_MOST 300 with a cap of 400 is unchanged.
            if (maxContentWidth > 0 && widthSize > maxContentWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxContentWidth, widthMode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
