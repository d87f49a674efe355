/*
 * A LinearLayout that fades in when attached and fades out before removing itself, handing all of
 * this to a RemoveableAnim wrapped around the view. Attach and detach callbacks reach it after the
 * superclass has handled them. display, hide and toggleVisibility pass straight through, so they
 * follow RemoveableAnim's state rules: nothing happens while a fade is in progress.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvavan.utils.DisplayStateType;

public class RemoveableLinearLayout extends LinearLayout {
    private RemoveableAnim _anim;

    public RemoveableLinearLayout(Context context) {
        super(context);
        _anim = new RemoveableAnim(this);
    }

    public DisplayStateType getDisplayStateType() {
        return _anim.getDisplayStateType();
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


    public void toggleVisibility(ViewGroup parentView) {
        _anim.toggleVisibility(parentView);
    }

    public void hide() {
        _anim.hide();
    }

    public void display(ViewGroup parentView) {
        // add
        _anim.display(parentView);
    }

}
