/*
 * Shows the first adapter items as a stacked deck: queue position 0 is the last child, drawn in
 * front, and each deeper position is smaller, fainter and raised. At most viewLimit items have
 * views at a time. enqueue, dequeue and push change the adapter first, then add or remove children
 * and animate each child between its old and new position over 200 ms. Removed views go to a
 * ViewRecycler keyed by view type so the adapter can reuse them, and the front view is enabled
 * while the others are disabled.
 */
package com.mirivio.android.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseListAdapter;
import com.mirivio.android.ui.ViewRecycler;

import java.util.List;

public class QueueView extends FrameLayout {

    private BaseListAdapter adapter;
    private ViewRecycler viewRecycler;

    private int viewLimit;
    private float scaleFactor;
    private int translateAmount;

    public QueueView(Context context) {
        this(context, null);
    }

    public QueueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QueueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.QueueView);
        // Attributes are read by position in the QueueView styleable: view limit (default 4),
        // scale factor (default 0.8) and per-step translation in pixels (default 25).
        viewLimit = myAttrs.getInt(0, 4);
        this.scaleFactor = myAttrs.getFloat(1, 0.8f);
        this.translateAmount = myAttrs.getDimensionPixelOffset(2, 25);
        myAttrs.recycle();

        // Top padding equals the upward shift of the deepest visible position: with the defaults
        // getTranslateFactor(3) is about 48.8, so 48 px is reserved. Turning off clipping lets the
        // raised views draw into that padding.
        setPadding(0, (int) getTranslateFactor(viewLimit - 1), 0, 0);
        setClipToPadding(false);

        viewRecycler = new ViewRecycler();
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        reloadData();
    }

    public int getViewLimit() {
        return viewLimit;
    }

    public void setViewLimit(int viewLimit) {
        this.viewLimit = viewLimit;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setTranslateAmount(int translateAmount) {
        this.translateAmount = translateAmount;
    }

    public void reloadData() {
        while (getChildCount() > 0) {
            recycleView(getChildAt(0));
        }
        if (adapter != null) {
            // Each item is added behind the ones before it, so adapter item 0 ends up as the last
            // child. Calling animateView with equal indexes only places the view and does not
            // animate it.
            for (int i = 0; i < adapter.getCount() && i < getViewLimit(); i++) {
                View view = enqueueView(i);
                animateView(view, i);
            }

            View topView = getTopView();
            if (topView != null) {
                topView.setEnabled(true);
            }
        }
    }

    private View enqueueView(int adapterIndex) {
        View view = createOrReuseView(adapterIndex);
        addView(view, 0); // Index 0 is drawn behind all other children
        return view;
    }

    private View pushView() {
        View view = createOrReuseView(0);
        addView(view);
        return view;
    }

    private void recycleView(View view) {
        removeView(view);
        // The tag holds the item view type set in createOrReuseView, so only views built there can
        // be recycled.
        viewRecycler.addView((Integer) view.getTag(), view);
    }

    private View createOrReuseView(int index) {
        int type = adapter.getItemViewType(index);
        // If ViewRecycler holds a view of the same type, it goes to the adapter as the view to
        // rebind. New views start disabled, and callers enable the front one.
        View view = adapter.getView(index, viewRecycler.getView(type), this);
        view.setTag(type);
        view.setEnabled(false);
        return view;
    }

    public ListItem getTopItem() {
        return adapter.getItem(0);
    }

    public View getTopView() {
        return getOrderedChild(0);
    }

    private View getOrderedChild(int index) {
        return getChildAt(getChildCount() - 1 - index);
    }

    public ListItem dequeue() {
        ListItem result = null;
        if (adapter != null) {
            result = adapter.removeItemByPosition(0);
            View view = getTopView();

            recycleView(view);

            // After the removal, the item that has just become visible sits at adapter position
            // viewLimit - 1. With limit 4 and 6 items, 5 remain, and the old item 4 is now item 3
            // and gets a view at the back.
            if (adapter.getCount() >= getViewLimit()) {
                enqueueView(getViewLimit() - 1);
            }

            // Every remaining view moves one step forward. The new back view starts at position
            // viewLimit, which has alpha 0, so it fades in.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getOrderedChild(i);
                animateView(child, i+1, i, null);
            }

            View newTop = getTopView();
            if (newTop != null) {
                newTop.setEnabled(true);
            }
        }
        return result;
    }

    public void enqueue(ListItem item) {
        if (adapter != null) {
            adapter.add(item);
            if (adapter.getCount() <= getViewLimit()) {
                View oldTop = getTopView();
                if (oldTop != null)
                    oldTop.setEnabled(false);

                View view = enqueueView(adapter.getCount() - 1);

                getTopView().setEnabled(true);

                animateView(view, adapter.getCount() - 1);
            }
        }
    }

    public void enqueue(List<? extends ListItem> items) {
        for (ListItem item : items) {
            enqueue(item);
        }
    }

    public void push(ListItem item) {
        if (adapter != null) {
            adapter.add(0, item);

            View oldTop = getTopView();
            if (oldTop != null)
                oldTop.setEnabled(false);

            View view = pushView();
            view.setEnabled(true);

            for (int i = 0; i < getChildCount(); i++) {
                final View child = getOrderedChild(i);
                Runnable onAnimationEnd = null;
                // After a push, the child at position viewLimit is one too many. It animates to
                // alpha 0 (1 - 4/4 with limit 4) and is recycled when its animation ends.
                if (i == getViewLimit()) {
                    onAnimationEnd = () -> recycleView(child);
                }
                animateView(child, i - 1, i, onAnimationEnd);
            }
        }
    }

    private void animateView(View view, int index) {
        animateView(view, index, index, null);
    }

    private void animateView(View view, int fromIndex, int toIndex, Runnable onAnimationEnd) {
        boolean animate = fromIndex != toIndex;

        float newFactor = getScaleFactor(toIndex);
        float oldFactor = animate ? getScaleFactor(fromIndex) : newFactor;

        float newTranslate = getTranslateFactor(toIndex);
        float oldTranslate = animate ? getTranslateFactor(fromIndex) : newTranslate;

        float newAlpha = getAlpha(toIndex);
        float oldAlpha = animate ? getAlpha(fromIndex) : newAlpha;

        view.setAlpha(oldAlpha);
        view.setScaleX(oldFactor);
        view.setScaleY(oldFactor);
        view.setTranslationY(-oldTranslate);

        if (animate) {
            ViewPropertyAnimator animator = view.animate()
                    .alpha(newAlpha)
                    .scaleX(newFactor)
                    .scaleY(newFactor)
                    .translationY(-newTranslate)
                    .setDuration(200);

            if (onAnimationEnd != null) {
                animator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onAnimationEnd.run();
                    }
                });
            } else {
                // view.animate() returns the same animator for a view, so clearing the listener
                // stops an end action left by an earlier push from running after this animation.
                animator.setListener(null);
            }
        }
    }

    private float getAlpha(int index) {
        // Position -1 is used for a view entering at the front and is fully transparent. Otherwise
        // alpha falls linearly, for example 0.5 at position 2 with limit 4.
        return index == -1 ? 0f : 1 - ((float) index / viewLimit);
    }

    private float getScaleFactor(int index) {
        return index == -1 ? 1f : (float) Math.pow(scaleFactor, index);
    }

    private float getTranslateFactor(int index) {
        if (index <= 0) {
            return 0f;
        } else {
            double a = (scaleFactor * translateAmount);
            // The result is the sum of scaleFactor * translateAmount * scaleFactor^k for k below
            // index, so each step up shrinks along with the view. With 0.8 and 25, index 3 gives
            // 20 * (1 + 0.8 + 0.64) = 48.8.
            return (float) ((1 - getScaleFactor(index)) / (1 - scaleFactor) * a);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Pivoting at the top centre makes each view shrink toward its top edge, so
            // translationY alone sets how far it rises.
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(0);
        }
    }
}
