package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * Custom view class for a download button. It defines an easy interface for updating
 * the progress and showing/hiding the download button.
 */
public class ProgressButton extends View {

    public static final int PAUSED = 0; // LevelListDrawable level for the paused state
    public static final int DOWNLOADING = 1; // LevelListDrawable level for the downloading state
    /**
     * Degrees the drawn arc advances in one frame, used only when the target is more than 5 and
     * less than 10 degrees ahead.
     */
    private static final int SMOOTHNESS_FACTOR = 5;
    /**
     * Delay in milliseconds before the next redraw while the drawn arc still lags the target.
     */
    private static final int TIME_BETWEEN_DRAWS = 50;
    private static final int DEGREES_IN_CIRCLE = 360;
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 starts every arc at 12 o'clock.
     */
    private static final int START_DEGREE = -90;

    private LevelListDrawable mLevelList;
    private Paint mPaint;
    private RectF mProgressButtonSize; // defines the area to draw the downloading progress ring (arc)
    private Rect mProgressIconSize; // defines the bounds (in pixels) of the icon drawable
    private int mProgressColor;
    private int mStrokeColor;
    private int mBackgroundColor;
    private float mStrokeWidth;
    private float mCurrentArcDegree;
    private float mArcDegree;
    private float mDownloadSize;
    private float mDownloadProgress;
    private float mWidth;
    private float mHeight;
    private boolean mShowRingStyleProgress;
    private boolean mShowIcon;
    private String mDownloadID; // id of the download this button shows

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Sets the downloading progress max to that specified by the {@code downloadSize} parameter.
     *
     * @param downloadSize The download size max
     */
    public void setMax(int downloadSize) {
        mDownloadSize = downloadSize;
    }

    /**
     * Updates the current downloading progress to that specified by the {@code newDownloadProgress}
     * parameter. If the display is visible, it invalidates the view. Otherwise, it jumps to the new
     * progress and hides and resets the view once the progress is complete.
     *
     * @param newDownloadProgress The new current downloading progress
     */
    public void setProgress(int newDownloadProgress) {
        mDownloadProgress = newDownloadProgress;
        calculateArcDegree();

        if (isShown()) {
            postInvalidate();
        } else if ((mCurrentArcDegree = mArcDegree) >= DEGREES_IN_CIRCLE) {
            hideAndReset();
        }
    }

    /**
     * Sets the current drawable level (icon state) to that specified by the {@code newLevel} parameter.
     *
     * @param newLevel The new drawable level
     */
    public void setLevel(int newLevel) {
        // Levels outside PAUSED..DOWNLOADING are ignored, leaving the drawable, its bounds and the
        // tag unchanged.
        if (newLevel > DOWNLOADING || newLevel < PAUSED) {
            return;
        }

        // Sets the level for the list drawable
        mLevelList.setLevel(newLevel);

        // Centers the drawable inside the view, otherwise it's drawn from 0,0 to the intrinsic width/height of the image
        mProgressIconSize = new Rect(Math.round(mWidth / 2) - mLevelList.getIntrinsicWidth() / 2,
                Math.round(mHeight / 2) - mLevelList.getIntrinsicHeight() / 2,
                Math.round(mWidth / 2) + mLevelList.getIntrinsicWidth() / 2,
                Math.round(mHeight / 2) + mLevelList.getIntrinsicHeight() / 2);

        postInvalidate();

        // Sets the current download state
        if (newLevel == PAUSED) {
            // The tag holds the same int as the drawable level.
            setTag(PAUSED);
        } else if (newLevel == DOWNLOADING) {
            setTag(DOWNLOADING);
        }
    }

    /**
     * Sets the visibility of the view to GONE and resets the downloading progress.
     */
    public void hideAndReset() {
        setVisibility(GONE);
        // With the view already GONE, setProgress(0) snaps the drawn arc to 0, and since 0 is
        // below 360 it does not hide again.
        resetProgress();
    }

    public String getDownloadID() {
        return mDownloadID;
    }

    public void setDownloadID(String downloadID) {
        mDownloadID = downloadID;
    }

    /**
     * Makes the button ready for another download: no id, progress back to 0.
     */
    public void reset() {
        mDownloadID = null;
        resetProgress();
    }

    /**
     * Shrinks the button away, then hides and resets it; used when a download completes.
     */
    public void startScaleDownAnimation() {
        animate().scaleX(0).scaleY(0).withEndAction(this::hideAndReset);
    }

    /**
     * Resets the scale (x and y axis), the rotation and the downloading progress.
     */
    public void resetProgress() {
        setScaleX(1);
        setScaleY(1);
        setRotation(0);
        // If still shown, onDraw snaps back to 0 because a negative gap never falls in the
        // smoothing window.
        setProgress(0);
    }

    /**
     * Draws the progress arc and the icon onto the canvas.
     *
     * @param canvas This view's canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sets the current arc degree (representing the downloading progress)
        if (mCurrentArcDegree + SMOOTHNESS_FACTOR < mArcDegree && mCurrentArcDegree + (2 * SMOOTHNESS_FACTOR) > mArcDegree) {
            // Example: drawn 100, target 107, so step to 105, and the next frame snaps to 107.
            // Gaps of 5 or less, 10 or more, or negative snap at once.
            mCurrentArcDegree += SMOOTHNESS_FACTOR;
        } else {
            mCurrentArcDegree = mArcDegree;
        }

        // Ring style draws the outline, then a progress pie, then a background disc over its
        // centre, so only a band of progress shows.
        if (mShowRingStyleProgress) {
            // ring style progress
            drawCircleWithStroke(canvas);
            drawCircleOnProgressiveArc(canvas);
        } else {
            // filled pie style progress
            mPaint.setColor(mBackgroundColor);
            // Background wedge covers the rest of the circle after the progress; at 360 its sweep
            // is 0.
            canvas.drawArc(mProgressButtonSize, START_DEGREE + mCurrentArcDegree, DEGREES_IN_CIRCLE - mCurrentArcDegree, true, mPaint);
            mPaint.setColor(mProgressColor);
            canvas.drawArc(mProgressButtonSize, START_DEGREE, mCurrentArcDegree, true, mPaint);
        }

        // Icon drawable
        if (mShowIcon && mLevelList != null) {
            // Bounds fill the whole view until setLevel centres the icon.
            mLevelList.getCurrent().setBounds(mProgressIconSize);
            mLevelList.getCurrent().draw(canvas);
        }

        // Invalidates the view again by sending a delayed message if the progress has not finished yet
        if (mCurrentArcDegree != mArcDegree) {
            // Since the next frame snaps to the target after any step, each change needs at most
            // one extra delayed redraw.
            postDelayed(this::invalidate, TIME_BETWEEN_DRAWS);
        }
    }

    private void calculateArcDegree() {
        // Example: 250 of 1000 gives 90 degrees. setMax needs a nonzero size first; float division
        // by 0 gives Infinity or NaN, not an exception.
        mArcDegree = mDownloadProgress / mDownloadSize * DEGREES_IN_CIRCLE;
    }

    /**
     * Chosen once, during construction; a later theme change does not recolour the view.
     */
    private int[] getButtonColors(TypedArray a) {
        if (Application.getAppComponent().deviceFactory().shouldUseDarkTheme()) {
            return getDarkButtonColors(a);
        } else {
            return getLightButtonColors(a);
        }
    }

    private int[] getDarkButtonColors(TypedArray a) {
        int strokeColor = a.getColor(R.styleable.ProgressButton_arl__strokeColor, ContextCompat.getColor(getContext(), R.color.alpha_grey_44));
        int backgroundColor = a.getColor(R.styleable.ProgressButton_arl__backgroundColor, ContextCompat.getColor(getContext(), R.color.grey_27));
        return new int[] { strokeColor, backgroundColor };
    }

    private int[] getLightButtonColors(TypedArray a) {
        int strokeColor = a.getColor(R.styleable.ProgressButton_arl__strokeColor, ContextCompat.getColor(getContext(), R.color.arl__eighty_percent_alpha_grey));
        int backgroundColor = a.getColor(R.styleable.ProgressButton_arl__backgroundColor, ContextCompat.getColor(getContext(), R.color.white_rep));
        return new int[] { strokeColor, backgroundColor };
    }

    private void init(AttributeSet attrs) {
        Context context = getContext();
        int[] widthHeight = new int[] { android.R.attr.layout_width, android.R.attr.layout_height };
        TypedArray sizeArray = context.obtainStyledAttributes(attrs, widthHeight);
        // Geometry uses the layout_width/layout_height dimensions from XML, not the measured size;
        // -1 when absent.
        mWidth = sizeArray.getDimension(0, -1);
        mHeight = sizeArray.getDimension(1, -1);
        sizeArray.recycle();

        TypedArray a = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ProgressButton);

        mProgressColor = a.getColor(R.styleable.ProgressButton_arl__progressColor, ContextCompat.getColor(context, R.color.arl__flow_text_color_cyan));
        int[] buttonColors = getButtonColors(a);
        mStrokeColor = buttonColors[0];
        mBackgroundColor = buttonColors[1];
        mShowRingStyleProgress = a.getBoolean(R.styleable.ProgressButton_arl__showRingStyleProgress, false);
        mStrokeWidth = a.getDimension(R.styleable.ProgressButton_arl__strokeWidth, 10);
        mShowIcon = a.getBoolean(R.styleable.ProgressButton_arl__showIcon, true);
        a.recycle();

        // Layout previews skip the app component, leaving mLevelList null; onDraw checks for that.
        if (!isInEditMode()) {
            mLevelList = Application.getAppComponent().imageHelper().getLevelListDrawable(
                    getContext(), R.drawable.start_download, R.drawable.pause_download);
        }

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mProgressButtonSize = new RectF(0, 0, mWidth, mHeight);
        mProgressIconSize = new Rect(0, 0, Math.round(mWidth), Math.round(mHeight));
    }

    private void drawCircleOnProgressiveArc(Canvas canvas) {
        // The paint is shared and drawCircleWithStroke leaves it in STROKE, so FILL must be set
        // again.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mProgressColor);
        canvas.drawArc(mProgressButtonSize, START_DEGREE, mCurrentArcDegree, true, mPaint);

        mPaint.setColor(mBackgroundColor);
        // For a 100 px wide view the disc radius is about 33.3 px, leaving a progress band out to
        // the 50 px edge.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 3, mPaint);
    }

    private void drawCircleWithStroke(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        // For a 100 px view the radius is about 40.8 px; with the default 10 px stroke the outer
        // edge reaches 45.8 px, inside the 50 px half-width.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2.45f, mPaint);
    }


}
