/*
 * Lays out children as a centred pyramid. The last visible child is the peak at its natural width,
 * and earlier visible children form pairs at rising levels; each level is narrower by
 * stepWidthDelta and keeps the child's aspect ratio. onMeasure stores each child's size, level and
 * side in a map, and onLayout reads and then clears that map, so a layout needs a measure pass
 * before it. Every child is centred vertically.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

import java.util.HashMap;
import java.util.Map;

public class SteppedLayout extends ViewGroup {

    /**
     * Filled by onMeasure and emptied by onLayout. GONE children never enter the map, so they are
     * not laid out.
     */
    private Map<View, ChildMeasurement> childMeasurements = new HashMap<>();
    private int stepWidthDelta;
    private int peakWidth;

    public SteppedLayout(Context context) {
        this(context, null);
    }

    public SteppedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SteppedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.SteppedView);
        // Attribute 0 of the SteppedView styleable, defaulting to 50 px.
        this.stepWidthDelta = myAttrs.getDimensionPixelSize(0, 50);
        myAttrs.recycle();
    }

    public int getStepWidthDelta() {
        return stepWidthDelta;
    }

    public void setStepWidthDelta(int stepWidthDelta) {
        this.stepWidthDelta = stepWidthDelta;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxHeight = 0;
        int maxWidth = 0;
        peakWidth = 0;
        int childIndex = 0;

        // Last child is the peak; the others step down in pairs, alternating sides
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // childIndex counts visible children from the last one: 0 is level 0, 1 and 2 are
                // level 1, and 3 and 4 are level 2. Odd counts go on the left.
                int level = (childIndex + 1) / 2;

                // The first measure gives the natural size, which supplies peakWidth and the
                // aspect ratio. The layout params are then overwritten with the stepped size, and
                // the child is measured again to match.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                if (level == 0) {
                    peakWidth = child.getMeasuredWidth();
                }

                Point size = getAdjustedChildSize(child, level);
                child.getLayoutParams().width = size.x;
                child.getLayoutParams().height = size.y;
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                boolean left = childIndex % 2 == 1;
                childMeasurements.put(child, new ChildMeasurement(size, level, left));

                if (level == 0) {
                    maxWidth += size.x;
                } else {
                    // Side children add only half their width to the wanted width, while the peak
                    // adds all of it.
                    maxWidth += size.x / 2;
                }

                maxHeight = Math.max(maxHeight, size.y);

                childIndex++;
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }

    protected Point getAdjustedChildSize(View child, int level) {
        int width = peakWidth - getStepWidthDelta() * (level);
        // Height follows the change in width. With peakWidth 300, delta 50 and level 2 the width
        // is 200, so a child measured at 400 by 200 gets height 100.
        int height = (int) (((float) width / child.getMeasuredWidth()) * child.getMeasuredHeight());
        return new Point(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The centre is in the layout's own coordinates, which child.layout expects.
        Point center = new Point((r - l) / 2, (b - t) / 2);

        for (View view : childMeasurements.keySet()) {
            ChildMeasurement measurement = childMeasurements.get(view);
            int centerOffset = getCenterOffset(measurement.getLevel());
            if (measurement.isLeft()) {
                centerOffset *= -1;
            }
            view.layout(center.x + centerOffset - measurement.getSize().x / 2,
                    center.y - measurement.getSize().y / 2,
                    center.x + centerOffset + measurement.getSize().x / 2,
                    center.y + measurement.getSize().y / 2);
        }
        childMeasurements.clear();
    }

    protected int getCenterOffset(int level) {
        // With peakWidth 300 and delta 50, level 1 is offset 0.5 * 300 = 150 and level 2 is 1.0 *
        // (300 - 25) = 275, while level 0 stays centred. delta / 2 is integer division.
        return (int) ((level / 2.0f) * (peakWidth - ((level - 1) * (getStepWidthDelta() / 2))));
    }

    /**
     * Holds the size, level and side that onMeasure worked out for one child until onLayout places
     * it.
     */
    private class ChildMeasurement {

        private Point size;
        private int level;
        private boolean left;

        public ChildMeasurement(Point size, int level, boolean left) {
            this.size = size;
            this.level = level;
            this.left = left;
        }

        public Point getSize() {
            return size;
        }

        public int getLevel() {
            return level;
        }

        public boolean isLeft() {
            return left;
        }
    }
}
