package com.ralvavan.utils.drawable;

import android.graphics.drawable.AnimationDrawable;

/**
 * Animation drawable that maintains its own frame counter to drive the
 * frame selection of the loop.
 */
public class AnimatedImageDrawable extends AnimationDrawable {

    private AnimatedDrawableListener _animationListener;
    private boolean _isLoopAnimationRunning = false;
    private int _currentFrame = -1;

    public AnimatedImageDrawable()
    {
    }

    public void setAnimatedDrawableListener(AnimatedDrawableListener animatedDrawableListener)
    {
        _animationListener = animatedDrawableListener;
    }

    /**
     * After run() has advanced the frame, the superclass index is ignored and _currentFrame is
     * shown; the flag is then cleared, so other callers choose their own frame.
     */
    @Override
    public boolean selectDrawable(int idx)
    {
        if (!_isLoopAnimationRunning)
            _currentFrame = idx;
        else
        {
            idx = _currentFrame;
            _isLoopAnimationRunning = false;
        }

        boolean retval = super.selectDrawable(idx);

        if (_animationListener != null)
            _animationListener.onDrawableSelected(idx);

        return retval;
    }

    @Override
    public void run()
    {
        _isLoopAnimationRunning = true;

        // With 4 frames, 3 wraps to 0. In one-shot mode the base class schedules nothing after
        // the last frame, so the listener is told once that frame is shown; should a wrap still
        // occur, the last frame stays, the listener is told, and no next frame is scheduled.
        // At least one frame is required, because the modulo throws on zero.
        _currentFrame = (_currentFrame + 1) % getNumberOfFrames();
        if (_currentFrame == 0 && isOneShot())
        {
            if (_animationListener != null)
                _animationListener.onAnimationFinished();
            _currentFrame = getNumberOfFrames() - 1;
            _isLoopAnimationRunning = false;
        }
        else
        {
            super.run();
            if (isOneShot() && _currentFrame == getNumberOfFrames() - 1 && _animationListener != null)
                _animationListener.onAnimationFinished();
        }
    }

    public int getCurrentFrame()
    {
        return _currentFrame;
    }

    public interface AnimatedDrawableListener {
        public void onDrawableSelected(int position);

        public void onAnimationFinished();
    }
}
