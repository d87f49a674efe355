/*
 * Places its children in a fixed grid of equal cells whose row and column counts and gaps come
 * from XML attributes. onMeasure works out the cell size and measures each child to exactly that
 * size. onLayout then places the children row by row using the stored cell size, so it depends on
 * a measure pass having run first. Children beyond rows*columns are laid over the whole area.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.R;

public class TileGridLayout extends ViewGroup {

    private int columns;
    private int rows;
    private int rowGap;
    private int columnGap;
    private int cellWidth;
    private int cellHeight;

    public TileGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileGridLayout);
        rows = a.getInt(R.styleable.TileGridLayout_rows, 1);
        columns = a.getInt(R.styleable.TileGridLayout_columns, 1);
        rowGap = (int)a.getDimension(R.styleable.TileGridLayout_rowSpacing, 0);
        columnGap = (int)a.getDimension(R.styleable.TileGridLayout_columnSpacing, 0);

        // A zero or negative count would divide by zero in onMeasure, so it is rejected here.
        if (rows <=0 || columns <= 0) {
            throw new IllegalArgumentException("Can't have 0 for rows or cols");
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int propWidth, int propHeight) {

        // Uses the spec sizes whatever their mode, so the layout takes the full size its parent
        // offers.
        int desiredWidth = MeasureSpec.getSize(propWidth);
        int desiredHeight = MeasureSpec.getSize(propHeight);

        int contentWidth = desiredWidth - (getPaddingLeft() + getPaddingRight());
        int contentHeight = desiredHeight - (getPaddingTop() + getPaddingBottom());

        // Gaps sit only between cells: a content width of 960 with 3 columns and a 30 gap gives
        // (960 - 60) / 3 = 300, and integer division drops any leftover pixels.
        cellWidth = (contentWidth - (columns - 1) * columnGap) / columns;
        cellHeight = (contentHeight - (rows - 1) * rowGap) / rows;

        int children = getChildCount();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int children = getChildCount();
        int r_index = 0, c_index = 0;
        int i=0;

        // Cells fill left to right, then wrap; with 3 columns the fifth child (i = 4) lands at
        // column 1, row 1.
        for (; i<children && i < rows * columns; i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (cellWidth + columnGap) * c_index;
            int top = getPaddingTop() + (cellHeight + rowGap) * r_index;

            c_index++;
            if (c_index == columns) {
                r_index++;
                c_index = 0;
            }

            child.layout(left, top, left + cellWidth, top + cellHeight);
        }

        if (children > rows * columns) {
            for (i = rows * columns; i<children;i++) {
                View child = getChildAt(i);
                // These children were measured at cell size but get this layout's whole local bounds.
                child.layout(0, 0, r - l, b - t);
            }
        }
    }
}
