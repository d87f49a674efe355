/*
 * Coachmark laid out to the left of its anchor handle, fading in and out through a FadeAnimator.
 * Hiding it, either through hide or its own button, completes a dismiss event that the controller
 * subscribes to. isTouched lets touch handling test whether a point falls on the visible
 * coachmark.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.R;
import com.mirivio.android.databinding.FastScrollerFteLayoutBinding;
import com.mirivio.android.ui.fastscroller.animator.FadeAnimator;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

/**
 * Shows a quick FTE coachmark to users the first time the Fast Scroller is used.
 */
public final class FastScrollerFte extends FrameLayout {
    /**
     * A CompletableSubject completes at most once, so later hides add nothing and late subscribers
     * receive completion at once.
     */
    private CompletableSubject mOnDismissEvent;
    private FastScrollerHandle mAnchorView;
    private FastScrollerFteLayoutBinding layoutBinding;
    private FadeAnimator mAnimator;

    public FastScrollerFte(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FastScrollerFte(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FastScrollerFte(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    Completable onDismissEvent() {
        return mOnDismissEvent;
    }

    FastScrollerHandle getAnchorView() {
        return mAnchorView;
    }

    void setAnchorView(FastScrollerHandle view) {
        mAnchorView = view;
    }

    void show() {
        mAnimator.show();
    }

    void hide() {
        mAnimator.hide();
        mOnDismissEvent.onComplete();
    }

    boolean isTouched(float x, float y) {
        Rect bounds = new Rect();
        getHitRect(bounds);
        // getHitRect gives bounds in parent coordinates, so x and y must be in the parent's space
        // too; any visibility other than VISIBLE never counts as touched.
        return getVisibility() == VISIBLE && bounds.contains(Math.round(x), Math.round(y));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mAnchorView != null) {
            // On every layout the coachmark's right edge is aligned to the anchor's left edge;
            // without an anchor the laid-out position stands.
            setX(mAnchorView.getX() - getWidth());
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutBinding = FastScrollerFteLayoutBinding.inflate(inflater, this);

        layoutBinding.fteContentLayout.fteText.setText(R.string.fast_scroller_fte_message);
        // The button does the same as hide(): fade out, then complete the dismiss event.
        layoutBinding.fteContentLayout.fteButton.setOnClickListener(v -> {
            mAnimator.hide();
            mOnDismissEvent.onComplete();
        });
        mAnimator = new FadeAnimator(this);
        // Created during construction, so onDismissEvent never returns null on a constructed view.
        mOnDismissEvent = CompletableSubject.create();
    }
}
