package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mirivio.android.R;

public class TextLineExpandableLayout extends ExpandableLayout {

    private int maxLines;

    /**
     * Reads the attribute at index 2 of ExpandableLayout's styleable as a line count. The default
     * 0 means no line-based collapsed height.
     */
    public TextLineExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout, 0, 0);
        maxLines = a.getInt(2, 0);
        a.recycle();
    }

    /**
     * Leaves maxLines at 0. setMaxLines only has an effect if called before onFinishInflate.
     */
    public TextLineExpandableLayout(Context context) {
        super(context);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    protected void onFinishInflate() {
        // Measures the height of maxLines lines using placeholder text. For maxLines 3 the text is
        // "\n\n", which is three lines.
        if (maxLines > 0) {
            StringBuilder builder = new StringBuilder(maxLines);
            for (int i=1;i<maxLines;i++) builder.append('\n');

            // UNSPECIFIED lets the text report its full height without any limit from the parent.
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            TextView contentView = (TextView) findViewById(getContentViewId());
            CharSequence oldText = contentView.getText();
            try {
                contentView.setText(builder);
                contentView.setMaxLines(maxLines);
                contentView.measure(measureSpec, measureSpec);
                int collapsedHeight = contentView.getMeasuredHeight();
                // A zero height keeps whatever collapsed height was already set.
                if (collapsedHeight > 0) {
                    setCollapsedHeight(collapsedHeight);
                }
            } finally {
                contentView.setText(oldText);
                contentView.setMaxLines(Integer.MAX_VALUE);
            }
        }
        // Called last, after the collapsed height has been set.
        super.onFinishInflate();
    }
}
