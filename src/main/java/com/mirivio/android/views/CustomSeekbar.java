/*
 * A seekbar drawn from a track drawable and a thumb drawable, where touch mapping, thumb position
 * and drawing share one geometry: the track is inset from each padded edge by half the thumb's
 * intrinsic width, so the thumb's centre can reach both ends unclipped. Position is the fraction
 * tempProgress over getMax from AbstractSeekbar. getThumbX, getPositionForTouch and onDraw each
 * convert between that fraction and an x coordinate, mirrored when reversed so that 0 sits at the
 * right.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mirivio.android.R;

public class CustomSeekbar extends AbstractSeekbar {

    private Drawable thumb;
    private Drawable track;
    private int trackPadding;
    private boolean isReversed;
    /**
     * Reused by onDraw for both track and thumb bounds, so drawing allocates no Rect.
     */
    private Rect tempRect = new Rect();

    public CustomSeekbar(Context context) {
        this(context, null, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrubberParameters);
        thumb = typedArray.getDrawable(0);
        if (thumb == null) {
            thumb = context.getResources().getDrawable(R.drawable.scrubber_handle);
        }
        track = typedArray.getDrawable(2);
        if (track == null) {
            track = context.getResources().getDrawable(R.drawable.scrubber_track);
        }
        typedArray.recycle();

        // Fixed from the thumb at construction; setThumb does not recompute it, so a thumb of
        // another width changes the drawing but not the inset.
        trackPadding = thumb.getIntrinsicWidth() / 2;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    public void setTrack(int resource) {
        setTrack(getContext().getResources().getDrawable(resource));
    }

    public void setTrack(Drawable drawable) {
        track = drawable;
        postInvalidate();
    }

    public void setThumb(int resource) {
        thumb = getContext().getResources().getDrawable(resource);
        postInvalidate();
    }

    public void setThumb(Drawable drawable) {
        thumb = drawable;
        postInvalidate();
    }

    public float getThumbX() {
        // Example: width 300, paddings 10 each and a thumb 20 wide (trackPadding 10) give
        // trackWidth 260; fraction 0.5 puts the thumb at 10+10+130 = 150, and reversed at
        // 300-10-10-130 = 150.
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (trackPadding * 2);
        if (!isReversed()) {
            return (float) (getPaddingLeft() + trackPadding + getFraction() * trackWidth);
        } else {
            return (float) (getWidth() - getPaddingRight() - trackPadding - getFraction() * trackWidth);
        }
    }

    @Override
    protected double getPositionForTouch(float x) {
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (trackPadding * 2);
        double position;
        if (!isReversed()) {
            position = (x - trackPadding - getPaddingLeft()) / trackWidth;
        } else {
            position = (getWidth() - getPaddingRight() - trackPadding - x) / trackWidth;
        }
        // Clamped so touches beyond either end of the track give 0 or 1.
        return Math.max(0, Math.min(1, position));
    }

    @Override
    protected boolean isTouchInSeekbar() {
        return true;  // It's a simple seekbar! Always treat touches as in-seekbar.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecValue = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecValue = MeasureSpec.getSize(heightMeasureSpec);

        // If we're unspecified horizontally, just make it as small as possible.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            widthSpecValue = getPaddingLeft() + getPaddingRight();
        }

        // If we're specified vertically, fill all available space, else just as small as we can.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            // The taller of thumb and track plus vertical padding; under AT_MOST the parent's
            // limit caps it.
            int desiredHeight = getPaddingTop() + getPaddingBottom() + Math.max(thumb.getIntrinsicHeight(), track.getIntrinsicHeight());
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                heightSpecValue = Math.min(heightSpecValue, desiredHeight);
            } else {
                heightSpecValue = desiredHeight;
            }
        }

        setMeasuredDimension(widthSpecValue, heightSpecValue);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // A new size moves the thumb's x, so listeners are given the new position.
            dispatchOnThumbMoved();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (!isReversed()) {
            canvas.translate(getPaddingLeft(), getPaddingTop());
        } else {
            // Mirrors horizontally: after the translate, x = 0 is the inner right edge and x grows
            // leftward, so the same drawing code below draws the reversed bar.
            canvas.scale(-1f, 1f);
            canvas.translate(-(getWidth() - getPaddingRight()), getPaddingTop());
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int halfHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // Twice the integer half, so an odd content height loses one pixel and halfHeight, where
        // the thumb is centred, stays the track's middle.
        int track_thickness = halfHeight * 2;
        int trackWidth = width - (trackPadding * 2);
        double fraction = getFraction();

        tempRect.set(trackPadding, 0, trackPadding + trackWidth, track_thickness);
        track.setBounds(tempRect);
        // Drawable levels run 0 to 10000, so a level-aware track can show progress: fraction 0.25
        // gives level 2500.
        track.setLevel((int) (10000 * fraction));
        track.draw(canvas);

        int w = thumb.getIntrinsicWidth() / 2;
        int h = thumb.getIntrinsicHeight() / 2;

        // Bounds centred on the origin, so the translate below puts the thumb's centre on the
        // progress point along the track's middle line.
        tempRect.set(-w, -h, w, h);
        thumb.setBounds(tempRect);
        canvas.translate((int) (trackPadding + fraction * trackWidth), halfHeight);
        thumb.draw(canvas);
        canvas.restore();
    }

    private double getFraction() {
        // With a max of 0 or less the thumb rests in the middle.
        return getMax() > 0 ? ((double) tempProgress / getMax()) : 0.5;
    }

}
