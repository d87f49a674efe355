/*
 * A custom view that draws one circle per page in a horizontal row, filled for the current page
 * and outlined for the rest. setDotCount changes the size and asks for a new layout; setCurrentDot
 * only redraws. onMeasure asks for twice a 6 dp unit per dot. onDraw then spreads the dots evenly
 * over whatever width the view actually got.
 */
package com.ralvavan.utils.widgets.pagedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot filled.
 */
public class PageIndicator extends View
{
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int _dotCount;
    private int _currentDot;

    public PageIndicator(Context context)
    {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _paint.setColor(Color.GRAY);
    }

    public void setDotCount(int count)
    {
        _dotCount = Math.max(0, count);
        // Resets the selection to the first dot when the count shrinks to or below it; a count of
        // 0 also sets the index to 0.
        if (_currentDot >= _dotCount)
        {
            _currentDot = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getDotCount()
    {
        return _dotCount;
    }

    public void setCurrentDot(int index)
    {
        // The index is not range-checked; one outside 0..count-1 leaves every dot outlined.
        _currentDot = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        // The 6 dp unit: e.g. density 2 gives 12 px, so 4 dots ask for 96 px plus padding across
        // and 24 px plus padding down.
        int dot = (int) (6 * density);
        int width = _dotCount * dot * 2 + getPaddingLeft() + getPaddingRight();
        int height = dot * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Returning early avoids dividing by a zero count in the step below.
        if (_dotCount == 0)
        {
            return;
        }
        // Splits the content width into equal cells and centers a dot in each. The radius is a
        // quarter of the smaller of cell width and view height; e.g. 96 px over 4 dots gives 24 px
        // cells and, with a height of 24, a 6 px radius.
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) _dotCount;
        float radius = Math.min(step, getHeight()) / 4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < _dotCount; i++)
        {
            float cx = getPaddingLeft() + step * (i + 0.5f);
            _paint.setStyle(i == _currentDot ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, _paint);
        }
    }
}
