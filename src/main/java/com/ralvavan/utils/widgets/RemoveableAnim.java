/*
 * Drives the fade-in and fade-out of a view that is added to and removed from a parent, and tracks
 * where the view is in that cycle with a DisplayStateType. The owning view forwards its attach and
 * detach callbacks here. Attaching starts the fade-in, which moves ADDING to ADDED when it ends.
 * removeFromParentView fades out from ADDED through REMOVING and detaches the view once the
 * animation ends. display, hide and toggleVisibility start these transitions and ignore requests
 * made mid-transition.
 */
package com.ralvavan.utils.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralvavan.utils.DisplayStateType;

public class RemoveableAnim implements Animation.AnimationListener {
    /**
     * Starts as REMOVED so the first display call can add the view.
     */
    private DisplayStateType _displayState = DisplayStateType.REMOVED;

    View targetView;

    private Animation _animIn,_animOut;

    public RemoveableAnim(View view) {
        targetView = view;
        buildAnimations();
    }

    public DisplayStateType getDisplayStateType() {
        return _displayState;
    }

    public void setDisplayStateType(DisplayStateType displayState) {
        _displayState = displayState;
    }

    protected void buildAnimations() {
        // fade-out animation run before the view is removed
        _animOut = new AlphaAnimation(1, 0);
        _animOut.setDuration(375);
        // Fill-after keeps the view invisible after the fade-out until it is removed, and fully
        // opaque after the fade-in.
        _animOut.setFillAfter(true);
        _animOut.setAnimationListener(this);

        // fade-in animation to make the view appear smoothly
        _animIn = new AlphaAnimation(0, 1);
        _animIn.setDuration(375);
        _animIn.setFillAfter(true);
        _animIn.setAnimationListener(this);
    }

    protected void onAttachedToWindow() {
        // Every attach starts the fade-in, however the view was added.
        _displayState = DisplayStateType.ADDING;
        targetView.startAnimation(_animIn);
    }

    protected void onDetachedFromWindow() {
        // Any detach resets the state, so a later display call can add the view again.
        _displayState = DisplayStateType.REMOVED;
    }

    public void removeFromParentView() {
        // Only a fully shown view can start fading out; calls made while adding or already
        // removing are ignored.
        if (_displayState == DisplayStateType.ADDED) {
            _displayState = DisplayStateType.REMOVING;
            targetView.startAnimation(_animOut);
        }
    }

    /**
     * toggle view visibility
     *
     * @param parentView
     *            parent view.
     */
    public void toggleVisibility(ViewGroup parentView) {
        if (_displayState == DisplayStateType.ADDED) {
            // remove
            removeFromParentView();
        } else if (_displayState == DisplayStateType.REMOVED) {
            // add
            display(parentView);
        }
    }

    public void hide() {
        // remove
        removeFromParentView();

    }

    public void display(ViewGroup parentView) {
        // add
        if (_displayState == DisplayStateType.REMOVED && parentView != null) {
            // Nothing is added if the view already has a parent, and the state stays REMOVED until
            // the view is attached.
            if (targetView.getParent() == null) {
                parentView.addView(targetView);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal is posted to the parent's message queue instead of running inside the animation
        // callback, and the parent is checked again when it runs. Either way the state ends as
        // REMOVED and the disappear hook runs.
        if (animation.equals(_animOut)) {
            // fade-out finished: detach the view
            if (targetView.getParent() != null) {
                ((View) targetView.getParent()).post(new Runnable() {
                    @Override
                    public void run() {
                        if ((ViewGroup) targetView.getParent() != null)
                            ((ViewGroup) targetView.getParent()).removeView(targetView);
                        _displayState = DisplayStateType.REMOVED;
                        performFinishedDisappear();
                    }
                });
            } else {
                _displayState = DisplayStateType.REMOVED;
                performFinishedDisappear();
            }
        } else if (animation.equals(_animIn)) {
            // fade-in finished
            _displayState = DisplayStateType.ADDED;
            performFinishedAppear();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }




    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Hooks called after each fade completes, for subclasses to override.
     */
    public void performFinishedAppear() {

    }
    public void performFinishedDisappear() {

    }

    public void setOnAnimationEnd(OnAnimationEndListener listener) {

    }


}
