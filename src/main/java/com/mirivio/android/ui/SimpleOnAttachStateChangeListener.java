/*
 * Adapts a View's attach and detach events to two Action1 callbacks, passing the view to each.
 * Either callback may be null, and that event is then ignored.
 */
package com.mirivio.android.ui;

import android.view.View;

import com.mirivio.android.util.Action1;

public final class SimpleOnAttachStateChangeListener implements View.OnAttachStateChangeListener {

    private final Action1<View> mOnAttach;
    private final Action1<View> mOnDetach;

    public SimpleOnAttachStateChangeListener(final Action1<View> onAttach, final Action1<View> onDetach) {
        mOnAttach = onAttach;
        mOnDetach = onDetach;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        if (mOnAttach != null) {
            mOnAttach.call(view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        if (mOnDetach != null) {
            mOnDetach.call(view);
        }
    }
}
