package com.garridex.readerlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.content.res.AppCompatResources;

import com.mirivio.android.R;

/**
 * A rating view containing no text.
 */
public class SimpleRatingBar extends View {

    public static final int MAX_STAR_COUNT = 5;
    public static final int MIN_STAR_COUNT = 1;

    private int mSpacingBetweenStars;
    private int mStarImgHeight;
    private int mStarImgWidth;
    /**
     * Kept between 0 and MAX_STAR_COUNT by setRating, except that a user minimum above 5 still
     * wins.
     */
    private int mRating;
    /**
     * Defaults to 0 and applies only to user-driven changes.
     */
    private int mMinRating;
    private boolean mIsEditable = true;
    private Drawable mEmptyStarDrawable;
    private Drawable mFilledStarDrawable;
    private boolean mIsDragging;

    private RatingChangeListener ratingChangeListener;

    public SimpleRatingBar(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
            // Editable by default, unless the attribute says otherwise
            mIsEditable = a.getBoolean(R.styleable.SimpleRatingBar_arl__isEditable, mIsEditable);
            // Minimum value when rating
            mMinRating = a.getInteger(R.styleable.SimpleRatingBar_arl__minRating, mMinRating);
            // The spacing between the stars
            mSpacingBetweenStars = a.getDimensionPixelSize(R.styleable.SimpleRatingBar_arl__spacingBetweenStars, mSpacingBetweenStars);
            // The rating attribute
            final int rating = a.getInteger(R.styleable.SimpleRatingBar_arl__startRating, 0);
            // Source for Filled Stars
            final int filledStarDrawableId = a.getResourceId(R.styleable.SimpleRatingBar_arl__filledStar,
                    R.drawable.arl__star_large_blue);
            // Source for Empty Stars
            final int emptyStarDrawableId = a.getResourceId(R.styleable.SimpleRatingBar_arl__blankStar,
                    R.drawable.arl__star_large_empty);
            a.recycle();

            if (filledStarDrawableId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(getContext(), filledStarDrawableId);
                setFilledStarDrawable(drawable);
            }
            if (emptyStarDrawableId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(getContext(), emptyStarDrawableId);
                setEmptyStarDrawable(drawable);
            }
            // Not from the user, so the minimum rating is not applied, and a listener gets the
            // change at once.
            setRating(rating);
        }
    }

    /**
     * Sets the Empty stars Drawable
     *
     * @param drawable Drawable resource
     */
    public void setEmptyStarDrawable(Drawable drawable) {
        // Identity check, so setting the same drawable again skips the recalculation.
        if (drawable != mEmptyStarDrawable) {
            mEmptyStarDrawable = drawable;
            calculateStarDimensions();
        }
    }

    /**
     * Sets the Filled stars Drawable
     *
     * @param drawable Drawable resource reference
     */
    public void setFilledStarDrawable(Drawable drawable) {
        if (drawable != mFilledStarDrawable) {
            mFilledStarDrawable = drawable;
            calculateStarDimensions();
        }
    }

    /**
     * Sets the spacing between stars
     *
     * @param spacing In pixels
     */
    public void setSpacingBetweenStars(int spacing) {
        mSpacingBetweenStars = spacing;
    }

    private void calculateStarDimensions() {
        // Sizes stay 0 until both drawables are set. Both stars share the larger box so mixed
        // sizes line up.
        if (mEmptyStarDrawable != null && mFilledStarDrawable != null) {
            mStarImgWidth = Math.max(mFilledStarDrawable.getIntrinsicWidth(), mEmptyStarDrawable.getIntrinsicWidth());
            mStarImgHeight = Math.max(mFilledStarDrawable.getIntrinsicHeight(), mEmptyStarDrawable.getIntrinsicHeight());
            mEmptyStarDrawable.setBounds(0, 0, mStarImgWidth, mStarImgHeight);
            mFilledStarDrawable.setBounds(0, 0, mStarImgWidth, mStarImgHeight);
            invalidate();
        }
    }

    /**
     * Sets whether user can edit view
     *
     * @param isEditable If this view can be changed
     */
    public void setEditable(boolean isEditable) {
        mIsEditable = isEditable;
    }

    /**
     * Sets the minimum rating
     *
     * @param minRating Applied to user-driven updates
     */
    public void setMinRating(int minRating) {
        mMinRating = minRating;
    }

    /**
     * Sets the rating
     *
     * @param ratingNumber A positive integer between {@link #MIN_STAR_COUNT} and
     *                     {@link #MAX_STAR_COUNT}.
     */
    public void setRating(int ratingNumber) {
        setRating(ratingNumber, false);
    }

    public void setRatingChangeListener(RatingChangeListener listener) {
        ratingChangeListener = listener;
    }

    /**
     * Tracks touches to update the rating while the user drags over the stars.
     *
     * @param event MotionEvent
     * @return false if the view is not editable or disabled and no drag is in progress
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An active drag continues even if the view becomes disabled or non-editable, so UP or
        // CANCEL still ends the drag.
        if (!mIsDragging && (!mIsEditable || !isEnabled())) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                onStartTrackingTouch();
                trackTouchEvent(event);
                // Keeps a parent such as a scroll container from taking over the gesture mid-drag.
                attemptClaimDrag();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    trackTouchEvent(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    trackTouchEvent(event);
                    // Tracking before stopping makes the final position the rating that is
                    // dispatched as a user change.
                    onStopTrackingTouch();
                }
                setPressed(false);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    onStopTrackingTouch();
                }

                setPressed(false);
                invalidate();
                break;
        }

        return true;
    }

    private void trackTouchEvent(MotionEvent event) {
        final float touchRegion = Math.max(0f, event.getX() - getPaddingLeft());
        final int starWithPadding = mStarImgWidth + mSpacingBetweenStars;
        // Example: 40 px stars with 10 px spacing; a touch 120 px past the padding gives 2.4,
        // rounded up to 3. Touches past the last star clamp to 5.
        final int rating = (int) Math.ceil(starWithPadding != 0 ? touchRegion / starWithPadding : 0);

        setRating(rating, true);
    }

    private void attemptClaimDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    protected void onStartTrackingTouch() {
        mIsDragging = true;
        if (ratingChangeListener != null) {
            ratingChangeListener.onDragStateChanged(true);
        }
    }

    protected void onStopTrackingTouch() {
        mIsDragging = false;
        if (ratingChangeListener != null) {
            ratingChangeListener.onDragStateChanged(false);
        }
        dispatchRatingChange(true);
    }

    protected void onKeyChange() {
        dispatchRatingChange(true);
    }

    private void dispatchRatingChange(boolean fromUser) {
        if (ratingChangeListener != null) {
            ratingChangeListener.onRatingChanged(getRating(), fromUser);
        }
    }

    /**
     * Changes the rating with the left / right arrow keys
     *
     * @param keyCode KeyCode Enum
     * @param event KeyEvent
     * @return true if the rating was changed by the key
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled() && mIsEditable) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Only a real change returns true; at the limits the key falls through to super.
                if (setRating(mRating + 1, true)) {
                    onKeyChange();
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (setRating(mRating - 1, true)) {
                    onKeyChange();
                    return true;
                }

                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public int getRating() {
        return mRating;
    }

    /**
     * Order matters: clamp to the max, raise to the user minimum, then floor at 0, so the left key
     * from 0 stays at 0 or mMinRating.
     */
    private synchronized boolean setRating(int ratingNumber, boolean fromUser) {
        int old = mRating;

        // Clamps to the maximum star count
        if (ratingNumber > MAX_STAR_COUNT) {
            ratingNumber = MAX_STAR_COUNT;
        }

        // When the change comes from the user, the rating is raised to the minimum rating
        if (fromUser && ratingNumber < mMinRating) {
            ratingNumber = mMinRating;
        }

        if (ratingNumber < 0) {
            ratingNumber = 0;
        }

        boolean changed = (old != ratingNumber);

        mRating = ratingNumber;
        // Runs even when the value is unchanged, so the view is invalidated every time.
        onRatingChange(ratingNumber, fromUser);

        return changed;
    }

    /**
     * Updates state on rating change and dispatches event if needed
     *
     * @param ratingNumber The rating
     * @param fromUser Distinguish between user and program driven change
     */
    protected void onRatingChange(int ratingNumber, boolean fromUser) {
        // User changes are dispatched later, on drag end or key press; programmatic ones are
        // dispatched here.
        if (!fromUser) {
            dispatchRatingChange(false);
        }
        invalidate();
    }

    /**
     * Need consistent paddings as the canvas is translated based on padding.
     * If the padding isn't provided this will default to (0,0)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. Example: 40 px stars, 10 px spacing: 5 * 50 - 10 = 240 px
        // plus horizontal padding.
        int width = ((mStarImgWidth + mSpacingBetweenStars) * MAX_STAR_COUNT) - mSpacingBetweenStars
                + getPaddingLeft() + getPaddingRight();
        int height = mStarImgHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    /**
     * Draws the appropriate stars onto the canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int mStarWithPadding = mStarImgWidth + mSpacingBetweenStars;

        Drawable mFilledStar = mFilledStarDrawable;
        Drawable mEmptyStar = mEmptyStarDrawable;

        // Nothing is drawn until star sizes or spacing are nonzero and both drawables exist.
        if (mStarWithPadding == 0 || mFilledStar == null || mEmptyStar == null) {
            return;
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        int numOfFillStars = mRating;
        for (int i = 0; i < numOfFillStars; i++) {
            mFilledStar.draw(canvas);
            // Each star shifts the canvas right by one star plus spacing; restore() undoes the
            // shifts.
            canvas.translate(mStarWithPadding, 0);
        }

        for (int i = numOfFillStars; i < MAX_STAR_COUNT; i++) {
            mEmptyStar.draw(canvas);
            canvas.translate(mStarWithPadding, 0);
        }
        canvas.restore();
    }

    public interface RatingChangeListener {
        void onRatingChanged(int ratingNumber, boolean fromUser);
        void onDragStateChanged(boolean isDragging);
    }
}
