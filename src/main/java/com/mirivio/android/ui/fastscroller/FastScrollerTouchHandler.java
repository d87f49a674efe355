/*
 * Turns touches on the scroller view into fast-scroll actions. A down on the handle selects it,
 * shows the handle and bubble and emits true on the scroll-state stream. Each move drags both to
 * the finger and scrolls the list to the item that matches the handle's new position, and an up or
 * cancel hides them and emits false. The item index comes from the handle's y within the track
 * height given to updateDimensions, and the item count comes from the delegate. While disabled, no
 * touch is consumed.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.mirivio.android.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class FastScrollerTouchHandler implements View.OnTouchListener {

    private final FastScrollerBubble mBubble;
    private final FastScrollerHandle mHandle;
    private final FastScrollerFte mFte;
    @NonNull private final FastScrollerRecyclerViewDelegate mRecyclerViewDelegate;
    private boolean mEnabled;
    /**
     * Track height in pixels; updateDimensions must set it before touches arrive, since every
     * index and handle position is measured against it.
     */
    private int mHeight;

    /**
     * A PublishSubject only reaches subscribers present when onNext runs; nothing is replayed to
     * later ones.
     */
    private final Subject mOnScrollStateChanged;

    FastScrollerTouchHandler(@NonNull FastScrollerBubble bubble,
                             @NonNull FastScrollerHandle handle,
                             @NonNull FastScrollerFte fte,
                             @NonNull FastScrollerRecyclerViewDelegate recyclerViewDelegate) {
        mBubble = bubble;
        mHandle = handle;
        mFte = fte;
        mRecyclerViewDelegate = recyclerViewDelegate;
        mOnScrollStateChanged = PublishSubject.create();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!mEnabled) {
            // Returning false leaves the touch to other views.
            return false;
        }

        int action = event.getAction();
        // The index comes from the handle's position before this event; a move recomputes it.
        int position = computeTargetItemIndex(mRecyclerViewDelegate.getCount(),
                Math.round(mHandle.getY()), mHandle.getHeight(), mHeight);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return doOnTouchDown(event, position);
            case MotionEvent.ACTION_MOVE:
                return doOnTouchMove(event, position);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return doOnTouchUp();
            default:
                return false;
        }
    }

    void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    Observable<Boolean> onScrollStateChangeEvents() {
        return mOnScrollStateChanged;
    }

    void updateDimensions(int height) {
        mHeight = height;
    }

    /**
     * Maps the handle's offset over its free travel to an index. For example, handleY 200,
     * handleHeight 100, height 1100 and 50 items give 200 / 1000 = 0.2 and round(10) = 10. At the
     * bottom, progress 1 gives round(50) = 50, which the range clamps to 49.
     */
    private int computeTargetItemIndex(int itemCount, int handleY, int handleHeight, int height) {
        float progress;
        if (handleY == 0) {
            progress = 0f;
        } else if (handleY + handleHeight >= height) {
            progress = 1f;
        } else {
            progress = handleY * 1f / (height - handleHeight);
        }

        Range range = new Range(0, itemCount - 1);
        return (Integer) range.clamp(Math.round(progress * itemCount));
    }

    private boolean doOnTouchUp() {
        // Up and cancel are always consumed and always hide, even when the gesture never selected
        // the handle.
        mHandle.setSelected(false);
        mHandle.hide();
        mBubble.hide();
        notifyScrollStateChange(false);
        return true;
    }

    private boolean doOnTouchMove(MotionEvent event, int targetItemPosition) {
        // Moves from a gesture that did not begin on the handle are not consumed.
        if (!mHandle.isSelected()) {
            return false;
        }

        // Subtracting half the handle's height centres the handle on the finger, because the
        // position given is its top edge.
        float y = event.getY() - mHandle.getHeight() / 2f;
        mHandle.setPosition(y, mHeight);
        mBubble.setPosition(y, mHeight);
        // The index passed in was computed before this move, so it is worked out again from
        // wherever the handle actually settled.
        targetItemPosition = computeTargetItemIndex(mRecyclerViewDelegate.getCount(),
                Math.round(mHandle.getY()), mHandle.getHeight(), mHeight);
        mRecyclerViewDelegate.scrollToIndex(targetItemPosition);
        mBubble.updateBubbleText(targetItemPosition);
        return true;
    }

    private boolean doOnTouchDown(MotionEvent event, int targetItemPosition) {
        if (!mHandle.isTouched(event.getX(), event.getY())) {
            // A down off the handle leaves it unselected, so the gesture's later moves are
            // ignored; it is consumed only when it lands on the fte view.
            return mFte.isTouched(event.getX(), event.getY());
        }

        mHandle.setSelected(true);
        mHandle.show();
        mBubble.show();
        mBubble.updateBubbleText(targetItemPosition);
        notifyScrollStateChange(true);
        return true;
    }

    private void notifyScrollStateChange(boolean isScrolling) {
        mOnScrollStateChanged.onNext(isScrolling);
    }

    interface FastScrollerRecyclerViewDelegate {
        void scrollToIndex(int index);
        int getCount();
    }
}
