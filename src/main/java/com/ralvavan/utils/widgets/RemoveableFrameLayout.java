/*
 * A FrameLayout that fades itself in when attached to a window, by forwarding its attach and
 * detach callbacks to a RemoveableAnim wrapped around it, which also owns its display state.
 * Callers can overwrite that state through setDisplayStateType.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralvavan.utils.DisplayStateType;

public class RemoveableFrameLayout extends FrameLayout {

    private RemoveableAnim _anim;

    public RemoveableFrameLayout(Context context) {
        super(context);
        _anim = new RemoveableAnim(this);
    }

    public void setDisplayStateType(DisplayStateType displayStateType) {
        _anim.setDisplayStateType(displayStateType);
    }

    public void setOnAnimationEnd(OnAnimationEndListener listener) {
        _anim.setOnAnimationEnd(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        _anim.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _anim.onDetachedFromWindow();
    }

}
