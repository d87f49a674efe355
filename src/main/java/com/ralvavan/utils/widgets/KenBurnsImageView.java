package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ralvavan.easing.Easing;
import com.ralvavan.utils.SafeHandler;

/**
 * KenBurnsImageView is used to do useful KenBurns animation.
 * This allows the animation of an image (from the CropImageView) between several cropping.
 * In addition the Animator can be specified (delay, duration and effects).
 * This effects can be used to change head and body language of the animation.
 * This class uses the android.graphics.matrix.
 */
public class KenBurnsImageView extends CropImageView {

    /**
     * The animation does not take edges into account.
     * Frames are treated as if the content is infinite.
     * Content will only interpolated between the start and end frame without taking care of boundaries.
     */
    public static int FIT_MODE_FILL = 1100;

    // animation state: 1 = running, 2 = ended
    private int _animationState = 0;

    private long _animationStartTime = 0;

    protected RectF _startFrame = new RectF();

    protected RectF _endFrame = new RectF();

    protected RectF _tmpRect = new RectF();

    protected int _kenFitMode = FIT_MODE_FILL;

    protected Easing _curve;

    protected float _delay;

    protected float _duration;

    private boolean _autoStart = false;

    private long _drawDelay = 0;

    private Runnable _initRunnable = null;

    /**
     * Create a new KenBurnsImageView.
     *
     * @param context
     */
    public KenBurnsImageView(Context context) {
        super(context);
        _fitMode = Matrix.ScaleToFit.FILL;
        _curve = Easing.QUADRATIC_IN_OUT;
        _delay = 0.0f;
        _duration = 10.0f;
    }

    /**
     * Set the ken burns behavior.
     *
     * @param fitMode the fitMode
     */
    public void setFitMode(int fitMode) {
        _kenFitMode = fitMode;
    }

    /**
     * Explicitly force KenBurnsImageView view animation state
     *
     * @param animationState
     */
    public void setAnimationState(int animationState) {
        _animationState = animationState;
    }


    /**
     * This method allow to known if KenBurnsImageView is ready to do animation.
     * if return true, user can do startAnimation()
     *
     * @return isReady
     */
    public boolean isKenBurnsReady() {
        if (_startFrame == null || isRectEmptyWithRalvavanDefinition(_startFrame) || _endFrame == null
                || isRectEmptyWithRalvavanDefinition(_endFrame))
            return false;
        // Ready only when both frames count as set. A fresh RectF is all zeros, so frames that
        // were never set keep the view not ready.
        return true;
    }

    /**
     * A rect counts as empty only when its right or bottom edge is at or below 0. A zero-width
     * rect with right > 0 still counts as set.
     */
    private boolean isRectEmptyWithRalvavanDefinition(RectF rect) {
        if (rect.right <= 0 || rect.bottom <= 0)
            return true;
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (_initRunnable != null) {
            _initRunnable.run();
            _initRunnable = null;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Auto start waits until the view has a size and both frames are set. The flag is then
        // cleared so later size changes do not restart the animation.
        if (isKenBurnsReady() && _autoStart) {
            startDelayedAnimation();
            _autoStart = false;
        }
    }

    @Override
    public void setRelativeContentRect(RectF relativeContentRect) {
        super.setRelativeContentRect(relativeContentRect);
        // The content rect also becomes the start frame. Whichever of this and setStartFrame is
        // called last wins.
        _startFrame.set(relativeContentRect);
    }

    /**
     * if a Delay was specify start the animation with a delay beginning when this method is called.
     */
    public void startDelayedAnimation() {
        if (!isKenBurnsReady())
            throw new IllegalStateException(
                    " you have to call initwithAmplitude  OR setEndfram/startFrame");
        // The delay is in seconds and converted to milliseconds, e.g. 1.5 -> 1500 ms. Unlike
        // startAnimation, this throws when the frames are not set.
        _handler.postDelayed(animRunnable, (long) (_delay * 1000.0f));
    }

    /**
     * Start the animation without delay.
     */
    public void startAnimation() {

        // Ignored while running, so the start time is not reset mid-animation.
        if (_animationState == 1)
            return;

        if (!isKenBurnsReady()) {
            Log.e("KenBurnsImageView", " startAnimation() you have to call initwithAmplitude  OR setEndfram/startFrame");
            return;
        }
        _animationStartTime = System.currentTimeMillis();
        _animationState = 1;
        anim();
    }

    Runnable animRunnable = new Runnable() {

        @Override
        public void run() {
            startAnimation();
        }
    };

    private Handler _handler = SafeHandler.getInstance().createHandler();

    private void anim() {
        if (_animationState == 1) {
            float time = System.currentTimeMillis() - _animationStartTime;
            _relativeContentRect.set(interpolatePosition(time));
            // The frame set just above already uses a time at or past the duration. State 2 makes
            // applyTransform restore the hardware layer.
            if (animShouldEnd(time)) {
                _animationState = 2;
                _animationStartTime = 0;
                applyTransform();
            } else {

                // Keeps at most one pending tick queued.
                _handler.removeCallbacks(applyTransformRunable);

                // Aims for about 30 ms per frame, minus the last draw time. A 12 ms draw gives the
                // next tick in 18 ms; draws of 30 ms or more give 0.
                long delay = Math.max(30 - _drawDelay, 0);
                _handler.postDelayed(applyTransformRunable, delay);
            }
        }
    }

    @Override
    protected void applyTransform() {
        // The layer type changes only for state 1 (software) or state 2 (hardware). State 0 leaves
        // it untouched.
        if (_animationState == 1 && getLayerType() == View.LAYER_TYPE_HARDWARE) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else if (_animationState == 2 && getLayerType() == View.LAYER_TYPE_SOFTWARE) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        super.applyTransform();
    }

    /**
     * One step of the loop: apply the current rect, then schedule the next tick. The loop stops
     * once anim sees a state other than 1.
     */
    Runnable applyTransformRunable = new Runnable() {

        @Override
        public void run() {
            applyTransform();
            anim();
        }
    };

    /**
     * Each edge eases from its start value by (end - start) over the duration in milliseconds. The
     * shared _tmpRect is returned and overwritten on each call, so callers copy it.
     */
    private RectF interpolatePosition(float time) {
        _tmpRect.left = _curve.ease(time, _startFrame.left, _endFrame.left - _startFrame.left, _duration * 1000.0f);
        _tmpRect.top = _curve.ease(time, _startFrame.top, _endFrame.top - _startFrame.top, _duration * 1000.0f);
        _tmpRect.right = _curve.ease(time, _startFrame.right, _endFrame.right - _startFrame.right, _duration * 1000.0f);
        _tmpRect.bottom = _curve.ease(time, _startFrame.bottom, _endFrame.bottom - _startFrame.bottom, _duration * 1000.0f);
        return _tmpRect;
    }

    private boolean animShouldEnd(float time) {
        // The duration is in seconds, e.g. 10 -> 10000 ms.
        return time >= _duration * 1000.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The measured draw time feeds the frame pacing in anim.
        long l = System.currentTimeMillis();

        super.onDraw(canvas);
        _drawDelay = System.currentTimeMillis() - l;

    }

    public void setStartFrame(RectF startFrame) {
        _startFrame.set(startFrame);
    }

    public void setEndFrame(RectF endFrame) {
        _endFrame.set(endFrame);
    }

    public void setCurrentFrame(RectF currentFrame) {
        _relativeContentRect.set(currentFrame);
    }

    public void setDelay(float delay) {
        _delay = delay;
    }

    public void setDuration(float duration) {
        _duration = duration;
    }

    public void setCurve(Easing curve) {
        _curve = curve;
    }


    /**
     * method can get only 4 values : easeInOut, easeIn, easeOut, linear
     */
    public void setCurve(String curve) throws IllegalArgumentException {

        // Null leaves the current curve unchanged. Matching is exact and case-sensitive.
        if (curve != null) {
            if (curve.contentEquals("easeInOut"))
                _curve = Easing.QUADRATIC_IN_OUT;
            else if (curve.contentEquals("easeIn"))
                _curve = Easing.QUADRATIC_IN;
            else if (curve.contentEquals("easeOut"))
                _curve = Easing.QUADRATIC_OUT;
            else if (curve.contentEquals("linear"))
                _curve = Easing.LINEAR_IN_OUT;
            else
                throw new IllegalArgumentException("KenBurnsImageView setCurve(String) can get only 4 values : \n easeInOut , easeIn , easeOut , linear");
        }
    }

    public void setAutoStart(boolean autoStart) {
        _autoStart = autoStart;
    }
}
