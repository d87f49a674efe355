/*
 * Lays out child views in a grid of fixed-size cells that fill each row left to right, with the
 * block of rows shifted horizontally by a gravity setting. onMeasure works out how many cells fit
 * in the available width and stores that count in numberOfCellsPerRow. onLayout, offsetStartX,
 * getRowWidth and isRowFilled all read that count, so layout relies on a measure pass having run
 * first. When collapsed, the measured height covers only numOfRowsInCollapsedState rows, but every
 * child is still measured and laid out.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.KoboException;
import com.mirivio.android.R;

public class ShelfLayout extends ViewGroup {

    protected int cellWidth;

    protected int cellHeight;

    protected int rowGap;

    protected int columnGap;

    private int gravity;

    private int numOfRowsInCollapsedState = 1;

    private boolean isCollapsed;

    private int numberOfCellsPerRow;

    public ShelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into R.styleable.ShelfLayout (1 width, 0 height, 4 row gap,
        // 2 column gap, 3 gravity), so these numbers must follow that styleable's entry order.
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.ShelfLayout);
        cellWidth = (int) values.getDimension(1, 0);
        cellHeight = (int) values.getDimension(0, 0);
        rowGap = (int) values.getDimension(4, 0);
        columnGap = (int) values.getDimension(2, 0);
        gravity = values.getInt(3, Gravity.CENTER);
        values.recycle();
        // Both cell sizes must be positive or construction fails. This also keeps the divisor
        // cellWidth + columnGap in onMeasure above zero while columnGap is not negative.
        if (cellWidth > 0 && cellHeight > 0) {
            isCollapsed = false;
        } else {
            throw new KoboException("Must specify ShelfLayout_cell_width and ShelfLayout_cell_height");
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        // One extra gap is added because n cells need only n-1 gaps. For example, 330 px available
        // with 100 px cells and 15 px gaps gives (330+15)/115 = 3 cells, and 3*100 + 2*15 = 330
        // fits exactly.
        int widthForMaxNumberOfCells = availableWidth + columnGap;
        int colsPerRow = widthForMaxNumberOfCells / (cellWidth + columnGap);
        // A row always holds at least one cell, even when the space is narrower than a cell. This
        // prevents division by zero below, and the measured width may then exceed the spec size.
        numberOfCellsPerRow = colsPerRow <= 0 ? 1 : colsPerRow;
        int measuredWidth = (cellWidth * numberOfCellsPerRow)
                + ((numberOfCellsPerRow - 1) * columnGap)
                + getPaddingLeft() + getPaddingRight();

        int rows;
        if (!isCollapsed) {
            // This is ceiling division: 7 children at 3 per row gives 2 with remainder 1, so 3
            // rows.
            rows = getChildCount() / numberOfCellsPerRow;
            if ((getChildCount() % numberOfCellsPerRow) > 0) {
                rows++;
            }
        } else {
            rows = numOfRowsInCollapsedState;
        }

        // Math.max stops zero rows from producing a negative gap, so with no children the height
        // is padding only.
        int measuredHeight = (rows * cellHeight)
                + (Math.max(rows - 1, 0) * rowGap) + getPaddingBottom()
                + getPaddingTop();

        int childCount = getChildCount();
        // AT_MOST lets a child measure smaller than its cell, but onLayout still gives every child
        // the full cell bounds.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            View child = getChildAt(childIndex);
            child.measure(childWidthSpec, childHeightSpec);
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x;
        int y;
        int childCount = getChildCount();

        int startX = offsetStartX();

        int rowIndex = 0;
        int cellNumber = 0;

        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            // The row and column used here come from the counters before they advance for this
            // child.
            y = (rowIndex * cellHeight) + (rowIndex * rowGap) + getPaddingTop();
            x = calculateLeftPoint(cellNumber, startX);

            // The column counter wraps after the last column. With 3 cells per row it runs 0, 1,
            // 2, then resets to 0 on the next row.
            if (isRowFilled(cellNumber)) {
                rowIndex++;
                cellNumber = 0;
            } else {
                cellNumber++;
            }

            View child = getChildAt(childIndex);
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }

    /**
     * Returns an offset inside the content area; calculateLeftPoint adds the left padding. It uses
     * the actual width rather than the measured width, so the offset is 0 when the parent grants
     * exactly the measured size. Any other gravity value, including the Gravity.CENTER default,
     * centres the rows.
     */
    private int offsetStartX() {
        int measuredWidth = getRowWidth();
        switch (gravity) {
            case Gravity.LEFT:
                return 0;
            case Gravity.RIGHT:
                return getWidth() - getPaddingLeft() - getPaddingRight() - measuredWidth;
            case Gravity.CENTER_HORIZONTAL:
            default:
                return (getWidth() - getPaddingLeft() - getPaddingRight() - measuredWidth) / 2;
        }
    }

    private int getRowWidth() {
        // Same sum as the measured width in onMeasure, but without padding.
        return (cellWidth * numberOfCellsPerRow) + (columnGap * (numberOfCellsPerRow - 1));
    }

    private int calculateLeftPoint(int cellNumber, int startX) {
        return (cellNumber * cellWidth) + (cellNumber * columnGap) + startX + getPaddingLeft();
    }

    private boolean isRowFilled(int cellNumber) {
        return cellNumber >= numberOfCellsPerRow - 1;
    }

    /**
     * requestLayout triggers a new measure, so the height switches between all rows and the
     * collapsed row count.
     */
    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
        requestLayout();
    }

    /**
     * No layout is requested here, so the new row count takes effect on the next measure pass.
     */
    public void setNumOfRowsInCollapsedState(int numOfRowsInCollapsedState) {
        this.numOfRowsInCollapsedState = numOfRowsInCollapsedState;
    }

}
