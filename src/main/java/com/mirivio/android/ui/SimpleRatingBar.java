/*
 * Draws a row of five stars, filled up to the current rating and empty after it, and lets the user
 * change the rating by touch or by the left and right D-pad keys. Every rating change goes through
 * setRatingInternal, which clamps the value and redraws. Programmatic changes notify the listener
 * at once. User changes are reported when a touch ends, or when a key step actually moves the
 * rating. Star size comes from the two drawables and is computed only once both are set, so
 * measuring and drawing give nothing until then.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.mirivio.android.R;
import com.mirivio.android.StyleableIds;

public class SimpleRatingBar extends View {

    /**
     * Fixed star count: it caps the rating, sets the measured width and decides how many stars
     * onDraw paints.
     */
    private static final int NUM_STARS = 5;

    private Drawable emptyStar;
    private Drawable filledStar;
    /**
     * Current rating, held between 0 and NUM_STARS by setRatingInternal.
     */
    private int rating;
    /**
     * Larger intrinsic size of the two drawables; both size fields stay zero until both drawables
     * are set.
     */
    private int starWidth;
    private int starHeight;
    /**
     * Lowest rating a user action may pick; setRating from code ignores it.
     */
    private int minRating;
    private int starSpacing;
    private boolean editable;
    /**
     * True from ACTION_DOWN to the matching up or cancel, so a started gesture is still handled if
     * the bar stops being editable or enabled mid-drag.
     */
    private boolean touchActive;
    private RatingChangeListener ratingListener;

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
    
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SimpleRatingBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * editable starts true, and the remaining fields keep their zero defaults unless attributes
     * say otherwise. The indices 0 to 5 are positions in StyleableIds.SimpleRatingBar. The
     * code-only constructor passes null, which loads no drawables, so nothing is drawn until both
     * star setters are called.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        editable = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SimpleRatingBar);
            editable = a.getBoolean(0, editable);
            minRating = a.getInteger(1, minRating);
            starSpacing = a.getDimensionPixelSize(5, starSpacing);

            // The attribute values are read into locals before recycle(), because the TypedArray
            // must not be used after that call. The rating is applied last through setRating; no
            // listener can be registered yet at construction time, so that call only stores the
            // value and invalidates.
            int rating = a.getInteger(2, 0);
            int filledStarId = a.getResourceId(3, R.drawable.star_large_blue);
            int emptyStarId = a.getResourceId(4, R.drawable.star_large_empty);
            a.recycle();
            if (filledStarId != 0) {
                setFilledStarDrawable(getResources().getDrawable(filledStarId));
            }
            if (emptyStarId != 0) {
                setEmptyStarDrawable(getResources().getDrawable(emptyStarId));
            }
            setRating(rating);
        }
    }

    /**
     * The identity check skips re-measuring when the same Drawable object is passed again.
     */
    public void setEmptyStarDrawable(Drawable drawable) {
        if (drawable == emptyStar) {
            return;
        }
        emptyStar = drawable;
        updateStarSize();
    }

    public void setFilledStarDrawable(Drawable drawable) {
        if (drawable == filledStar) {
            return;
        }
        filledStar = drawable;
        updateStarSize();
    }
    
    /**
     * Triggers no invalidate or layout, so the new spacing takes effect at the next measure and
     * draw.
     */
    public void setSpacingBetweenStars(int spacing) {
    	starSpacing = spacing;
    }

    /**
     * Both drawables get the same bounds, using the larger width and the larger height: a 40x38
     * filled star and a 42x36 empty star both draw in a 42x38 box.
     */
    private void updateStarSize() {
        if ((emptyStar != null) && (filledStar != null)) {
            starWidth = Math.max(filledStar.getIntrinsicWidth(), emptyStar.getIntrinsicWidth());
            starHeight = Math.max(filledStar.getIntrinsicHeight(), emptyStar.getIntrinsicHeight());
            emptyStar.setBounds(0, 0, starWidth, starHeight);
            filledStar.setBounds(0, 0, starWidth, starHeight);
            invalidate();
        }
    }

    public void setEditable(boolean value) {
        editable = value;
    }

    public void setMinRating(int minRating) {
        this.minRating = minRating;
    }

    public void setRating(int rating) {
        setRatingInternal(rating, false);
    }

    public void setRatingChangeListener(RatingChangeListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    /**
     * Once the guard passes, every action is consumed, including ones the switch ignores. The view
     * claims the gesture only if it is editable and enabled at that moment or a touch is already
     * being tracked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchActive || (editable && isEnabled())) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                touchActive = true;
                if (ratingListener != null) {
                    ratingListener.onTrackingChanged(touchActive);
                }
                setRatingFromTouch(event);
                // Asks the parent not to intercept later events, so a horizontal drag keeps
                // updating the rating instead of being taken over by a scrolling container.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchActive) {
                    setRatingFromTouch(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchActive) {
                    endTouch();
                }
                setPressed(false);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (touchActive) {
                    setRatingFromTouch(event);
                    endTouch();
                }
                setPressed(false);
                invalidate();
                break;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps the x position to a star count by rounding up. With starWidth 40, spacing 10 and left
     * padding 0, x = 55 gives 55 / 50 = 1.1, so 2 stars; x = 0 gives 0, which setRatingInternal
     * raises to minRating. Touches inside the left padding clamp to 0. A zero star-plus-gap width
     * avoids the division.
     */
    private void setRatingFromTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX() - getPaddingLeft();
        x = Math.max(0, x);
        int starAndSpacingWidth = starWidth + starSpacing;
        float ratingFloat = starAndSpacingWidth == 0 ? 0 : x / starAndSpacingWidth;
        // With isUser true no listener call happens here, so drags report nothing per move;
        // endTouch reports the final value.
        setRatingInternal((int) Math.ceil(ratingFloat), true);
    }

    /**
     * The listener is told that tracking stopped before it gets the final rating, in that order.
     */
    private void endTouch() {
        touchActive = false;
        if (ratingListener != null) {
            ratingListener.onTrackingChanged(touchActive);
        }
        notifyRatingListener(true);
    }

    private void notifyRatingListener(boolean isUser) {
        if (ratingListener != null) {
            ratingListener.onRatingChanged(rating, isUser);
        }
    }

    /**
     * Each D-pad press moves the rating by one. The listener is notified and the key consumed only
     * if the clamped value really changed; otherwise the key falls to the default View handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled() && editable) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (setRatingInternal(rating - 1, true)) {
                    notifyRatingListener(true);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (setRatingInternal(rating + 1, true)) {
                    notifyRatingListener(true);
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The clamps run in a fixed order: cap at NUM_STARS, then raise to minRating for user changes
     * only, then floor at 0. A user value of -1 with minRating 1 becomes 1, while setRating(-1)
     * becomes 0. Programmatic calls notify the listener even when the value is unchanged. The
     * return value only says whether the stored rating differs.
     */
    private synchronized boolean setRatingInternal(int newRating, boolean isUser) {
        int oldRating = rating;
        if (newRating > NUM_STARS) {
            newRating = NUM_STARS;
        }
        if (isUser && newRating < minRating) {
            newRating = minRating;
        }
        if (newRating < 0) {
            newRating = 0;
        }
        boolean result = (oldRating != newRating);
        rating = newRating;
        if (!isUser) {
            notifyRatingListener(false);
        }
        invalidate();
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The width is five stars with four gaps plus horizontal
        // padding: starWidth 40 and spacing 10 give 50 * 5 - 10 = 240 plus padding.
        setMeasuredDimension(((starWidth + starSpacing) * NUM_STARS) - starSpacing + getPaddingLeft() + getPaddingRight(),
                starHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int nextStarShift = starWidth + starSpacing;
        Drawable filledStar = this.filledStar;
        Drawable emptyStar = this.emptyStar;

        // Nothing is drawn until both drawables are set and a star has a nonzero step width.
        if (nextStarShift == 0 || filledStar == null || emptyStar == null) {
            return;
        }

        // The canvas is moved to the padding origin, then shifted one star plus gap after each
        // star. Filled stars are drawn first, then empty stars for the rest; restore() undoes all
        // the shifts.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int ratingToDraw = rating;
        for (int i = 0; i < ratingToDraw; i++, canvas.translate(nextStarShift, 0)) {
            filledStar.draw(canvas);
        }
        for (int i = ratingToDraw; i < NUM_STARS; i++, canvas.translate(nextStarShift, 0)) {
            emptyStar.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Told when the user starts or stops touching the bar, and of every rating change.
     */
    public interface RatingChangeListener {
        /**
         * fromUser is false for setRating calls and true for touch and key changes.
         */
        void onRatingChanged(int rating, boolean fromUser);

        void onTrackingChanged(boolean tracking);
    }
}
