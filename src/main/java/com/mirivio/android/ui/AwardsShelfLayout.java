/*
 * Lays out children in staggered rows that alternate between a full row and one holding one cell
 * fewer, shifted right by half a cell. onMeasure derives both row capacities from the width and
 * sizes the view for the rows needed; onLayout reuses those capacities, so it relies on onMeasure
 * running first.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sub class of a ShelfLayout. There is an extra functionality to handle the zig-zag layout styling.
 *
 */
public class AwardsShelfLayout extends ShelfLayout {

    /**
     * Set by onMeasure and read by onLayout, getRowWidth and isRowFilled; each is at least one.
     */
    private int numberOfCellsPerBigRow;
    private int numberOfCellsPerSmallRow;

    public AwardsShelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** {@inheritDoc} */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec){

        int totalWidth = MeasureSpec.getSize(widthSpec);
        int measuredWidth = totalWidth;

        measuredWidth=measuredWidth-getPaddingLeft()-getPaddingRight();

        //how many cells in each row and how the layout sits across the canvas
        numberOfCellsPerBigRow = measuredWidth / cellWidth;
        // The division ignores column gaps, so the first guess may be one too many: 1000 px with
        // cellWidth 200 and columnGap 20 gives 5 cells, a 1080 px row, so it drops to 4.
        int bigRowWidth = getRowWidth(true);
        if(bigRowWidth > measuredWidth){
            numberOfCellsPerBigRow--;
        }

        if(numberOfCellsPerBigRow<= 0){
            numberOfCellsPerBigRow = 1;
        }

        numberOfCellsPerSmallRow = numberOfCellsPerBigRow - 1;
        if(numberOfCellsPerSmallRow <= 0){
            numberOfCellsPerSmallRow =1;
        }

        //set height and width of the layout
        int numberOfRows = (getChildCount() / (numberOfCellsPerBigRow + numberOfCellsPerSmallRow)) * 2;

        // With 4 and 3 cells each pair of rows holds 7; 10 children fill one pair and leave 3,
        // which fit in a big row, giving 3 rows, while a remainder larger than a big row starts a
        // full pair.
        int remainder = getChildCount() % (numberOfCellsPerSmallRow+numberOfCellsPerBigRow);

        if(remainder > numberOfCellsPerBigRow){
            numberOfRows = numberOfRows + 2;

        }else if(remainder > 0){
            numberOfRows = numberOfRows + 1;
        }

        int calculatedHeight = cellHeight * numberOfRows
                + (rowGap*Math.max(numberOfRows -1, 0)) + getPaddingBottom() + getPaddingTop();


        int numChildren = getChildCount();
        int cellWidthSpec =MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
        int cellHeightSpec =MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
        for (int index = 0; index < numChildren; index++) {
            getChildAt(index).measure(cellWidthSpec, cellHeightSpec);
        }

        setMeasuredDimension(totalWidth, calculatedHeight);

    }


    /** {@inheritDoc} */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // Centres a big row across the whole width, padding not subtracted; small rows begin half
        // a cell further in unless the view is narrower than one and a half cells.
        int startingSideMargin = (getWidth()- getRowWidth(true))/2;
        int indentedSpace = (double)getWidth()<1.5*(double)cellWidth ? startingSideMargin : (cellWidth/2) + startingSideMargin;
        boolean bigRow = true;

         for(int arrayPointer =0, row=0, column=0; arrayPointer< childCount; arrayPointer++){

            View view = getChildAt(arrayPointer);

            int top = getPaddingTop() + rowGap*row + (cellHeight) * row;
            int left;

            if(bigRow){
                left = calculateLeftPoint(column, startingSideMargin);
            }else{
                left = calculateLeftPoint(column, indentedSpace);
            }


            // The position is taken before the counters advance, so the child that completes a row
            // is still placed in it and the next child starts column 0 of the other row type.
            if(isRowFilled(column, bigRow)){
                row++;
                column = 0;
                bigRow= !bigRow;
            }else{
                column++;
            }

            view.layout(left,top, left+cellWidth, top+cellHeight);
        }
    }

    private int getRowWidth(boolean bigRow){
        int rowWidth;
        if(bigRow) {
            rowWidth = (cellWidth * numberOfCellsPerBigRow) + ((numberOfCellsPerBigRow - 1) * columnGap);
        }else{
            rowWidth = (cellWidth * numberOfCellsPerSmallRow) + ((numberOfCellsPerSmallRow - 1) * columnGap);
        }
        return rowWidth;
    }

    private int calculateLeftPoint(int column, int rowStartingPoint){
        return (cellWidth * column) + (column * columnGap) + rowStartingPoint;
    }

    private boolean isRowFilled(int column, boolean bigRow){
       if((bigRow && column >= numberOfCellsPerBigRow-1)
                 || (!bigRow && column >= numberOfCellsPerSmallRow-1)){
           return true;
       }else {
           return false;
       }
   }
}
