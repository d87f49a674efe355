/*
 * Handle image that slides in and out through a SlideAnimator, is clamped within its parent's
 * height, and republishes its visibility changes for the coachmark controller. With auto-hide on,
 * a scroll-triggered show is followed at once by a hide request.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.mirivio.android.R;
import com.mirivio.android.ui.fastscroller.animator.SlideAnimator;
import com.mirivio.android.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class FastScrollerHandle extends AppCompatImageView {
    private SlideAnimator mAnimator;
    /**
     * Extra width to the left of the handle still accepted as a touch, read from a dimension
     * resource in init.
     */
    float mGap;
    private final Subject<Integer> mVisibilityChanged = PublishSubject.create();
    private boolean mAutoHideEnabled = true;

    public FastScrollerHandle(Context context) {
        super(context);
        init(context);
    }

    public FastScrollerHandle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FastScrollerHandle(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void setPosition(float y, int height) {
        // Clamped to [0, height − handle height]; e.g. y −12 gives 0, and y 980 with height 1000
        // and handle height 60 gives 940.
        y = (Integer) new Range(0, height - getHeight()).clamp(Math.round(y));
        setY(y);
    }

    void show() {
        mAnimator.show();
    }

    void hide() {
        mAnimator.hide();
    }

    void showAutoHide() {
        show();
        if (mAutoHideEnabled) {
            hide();
        }
    }

    void setAutoHideEnabled(boolean autoHideEnabled) {
        mAutoHideEnabled = autoHideEnabled;
    }

    boolean isTouched(float x, float y) {
        // Any x from the handle's left edge minus mGap rightward counts, and y must fall within
        // the handle's current vertical span.
        return x >= (getX() - mGap) && new Range(getY(), getY() + getHeight()).contains(y);
    }

    Observable<Integer> onVisibilityChangedEvents() {
        return mVisibilityChanged;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // may be called from the super constructor, before the subject is created
        if (mVisibilityChanged != null) {
            mVisibilityChanged.onNext(visibility);
        }
    }

    private void init(Context context) {
        mGap = context.getResources().getDimension(R.dimen.fast_scroll_bubble_handle_horizontal_gap);
        mAnimator = new SlideAnimator(this);
    }
}
