package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.mirivio.android.R;

/**
 * The CustomDottedLineView intends to generate a dotted line from a given pattern
 * The desired pattern, orientation and colors can be set in the layout.
 *
 * PATTERN
 * The pattern string is defined in the layout and be like '1-1' resulting in a dot, blank, dot pattern
 * The two numbers in the pattern string are the relative length/size of each dot and blank space,
 * to be used as a ratio to render the line properly.
 *
 * PATTERN_LENGTH
 * pattern length is the desired length of the entire pattern, defined in the layout.
 * this length can be set to match the app layout needs properly, or can be left out to default to the
 * appropriate pattern number length
 *
 * ORIENTATION
 * Options include horizontal and vertical. The orientation defaults to horizontal and is set in the layout
 * This view accepts layout_width, layout_height and layout_margin in the layout but the view
 * will generate a horizontal dotted line by default.
 *
 * COLORS
 * The on color (dot color) and off color (empty space color) are defined in the layout,
 * and can be changed in the code through the methods {@link #setOnColor}, {@link #setOffColor}, and
 * {@link #setColors}
 */
public class CustomDottedLineView extends View {

    private String pattern;
    private int patternLength;
    private int onColor;
    private int offColor;
    private Orientation orientation;

    private enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public CustomDottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomDottedLineView);

        // sets the pattern
        pattern = typedArray.getString(3);
        // Defaults to one unit of dot and one of gap. This must be set before the pattern length
        // is read below, because the default length is computed from this pattern.
        if (pattern == null) pattern = "1-1";

        // sets the pattern length to the specified value, or computes the length based on the pattern
        patternLength = typedArray.getDimensionPixelSize(4, getDefaultPatternLength());

        // The attribute's integer picks the enum by position, so 0 is HORIZONTAL and 1 is
        // VERTICAL. Any other value throws, and the enum order must match the attribute values.
        orientation = Orientation.values()[typedArray.getInt(2, 0)];

        // sets default colors when none are given in the layout
        ColorStateList onColorStateList = typedArray.getColorStateList(1);
        if (onColorStateList == null) onColor = Color.BLACK;
        else onColor = getColor(onColorStateList);

        ColorStateList offColorStateList = typedArray.getColorStateList(0);
        if (offColorStateList == null) offColor = Color.TRANSPARENT;
        else offColor = getColor(offColorStateList);
        typedArray.recycle();

        // render the drawable of the dotted line based on the given parameters for the view
        renderDrawable();
    }

    private int getDefaultPatternLength() {
        // The pattern must be two integers joined by "-". For "2-3" this returns 5, used as a
        // length in pixels. A pattern with fewer than two numeric parts throws here.
        String[] split = pattern.split("-");
        return Integer.valueOf(split[0]) + Integer.valueOf(split[1]);
    }

    private void renderDrawable() {

        // initializes  parameters to generate the bitmap as a drawable for the view's background
        String[] split = pattern.split("-");
        int on = Integer.valueOf(split[0]);
        int off = Integer.valueOf(split[1]);
        // A float, so that on / numParts below is not an integer division that would round to 0.
        float numParts = on + off;

        // Splits the pattern length by the ratio. For pattern "1-2" and length 30, the dot gets 10
        // and the gap gets 20.
        float onWidth = (on / numParts) * patternLength;
        float offWidth = (off / numParts) * patternLength;

        // The bitmap holds exactly one pattern and is 1 pixel thick across the line.
        int width = orientation == Orientation.HORIZONTAL ? patternLength : 1;
        int height = orientation == Orientation.VERTICAL ? patternLength : 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF onRect = new RectF(0, 0, orientation == Orientation.HORIZONTAL ? onWidth : 1, orientation == Orientation.VERTICAL ? onWidth : 1);
        // The gap rectangle starts where the dot ends along the line and spans the same 1 pixel
        // across it.
        RectF offRect = new RectF(
                orientation == Orientation.HORIZONTAL ? onRect.right : 0,
                orientation == Orientation.VERTICAL ? onRect.bottom : 0,
                onRect.right + (orientation == Orientation.HORIZONTAL ? offWidth : 1),
                onRect.bottom + (orientation == Orientation.VERTICAL ? offWidth : 1));
        Canvas canvas = new Canvas(bitmap);

        // generate bitmap based on colors and parameters
        Paint paint = new Paint();
        paint.setColor(onColor);
        canvas.drawRect(onRect, paint);
        paint.setColor(offColor);
        canvas.drawRect(offRect, paint);

        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        // Repeating on both axes tiles the single pattern along the line and stretches it across
        // the view's thickness.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        setBackground(drawable);
    }

    /**
     * Each setter redraws the bitmap and replaces the background.
     */
    public void setOnColor(int color) {
        onColor = color;
        renderDrawable();
    }

    public void setOffColor(int color) {
        offColor = color;
        renderDrawable();
    }

    public void setColors(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        renderDrawable();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    private int getColor(ColorStateList colorStateList){
        // Resolves against the drawable state at the time of the call. This is only called from
        // the constructor, and drawableStateChanged only invalidates, so the colours stay the ones
        // chosen then.
        return colorStateList.getColorForState(getDrawableState(), colorStateList.getDefaultColor());
    }
}
