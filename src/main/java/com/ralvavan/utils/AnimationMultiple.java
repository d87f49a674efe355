package com.ralvavan.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvavan.easing.Easing;

import java.util.EventListener;

/**
 * Like the name say this class allow you to animate multiple float value. All the animation share the same duration.
 *
 */
public class AnimationMultiple
{
    /**
     * The frame rate of the animation
     */
    private static long frameDelay = 40;   // milliseconds

    /**
     * The id used to identify the time message
     */
    private static final int _idTime = 1;

     /**
     * The id used to identify the seek message
     */
    private static final int _idTimeSeek = 2;
    
    /**
     * Current playback state. A new instance starts STOPPED, and only startAnimation() sets it to
     * RUNNING.
     */
    private AnimationState _state;

    /**
     * Interface used for an AnimationMultiple listener.
     */
    public static interface AnimationMultipleListener extends EventListener {
        /**
         * Alert the listener when the animation changed its values.
         *
         * @param animation the animation who trigger this event.
         * @param newValues the new values.
         */
        void onAnimationMultipleChanged(Object animation, float[] newValues);

        /**
         * Alert the listener when the animation stopped.
         *
         * @param animation the animation who trigger this event.
         */
        void onAnimationMultipleStopped(Object animation);
        
        /**
         * Alert the listener when the animation ended.
         *
         * @param animation the animation who trigger this event.
         */
        void onAnimationMultipleEnded(Object animation);
        
        /**
         * Alert the listener when the animation started.
         *
         * @param animation the animation who trigger this event.
         */
        void onAnimationMultipleStarted(Object animation);

    }
    
    /**
     * The event listener list
     */
    private EventListenerList _animationMultipleListeners;

    /**
     * The From values to animate
     */
    private float[] _fromVals;
    /**
     * Animate from the To values to the From values
     */
    private boolean _isReversed;
    /**
     * Reversed direction of the running animation
     */
    private boolean _isReversedState;

    /**
     * Play the animation back once it reaches its end
     */
    private boolean _isAutoReversed;
    /**
     * Auto reverse still pending for the running animation
     */
    private boolean _isAutoReversedState;
    /**
     * The To values to animate
     */
    private float[] _toVals;
    /**
     * The current animated value. Use this value and not the "from/to" one to display in your UI if the animation is running.
     */
    private float[] _currentValues;

    /**
     * The repeat count of animation
     */
    private int _repeatCount = 0;
    /**
     * The repeat count of animation. for internal animation management.
     */
    private int _repeatCountState = 0;
    /**
     * The total time of the current multiple animation.
     */
    private long _totalTime;

    // for internal animation management
    private long _startTime;
    /**
     * Position of the last seekTo in milliseconds. startAnimation() subtracts it from the clock to
     * resume a PAUSED animation at the same point. Stopping or ending an animation clears it to 0.
     */
    private long _ellapsedTime = 0;
    /**
     * When true, every end restarts the animation whatever the remaining repeat count.
     */
    private boolean _loop;
    /**
     * Bound to the main looper, so frames and the listener calls they trigger run on the main
     * thread whatever thread started the animation.
     */
    private Handler _handler;
    /**
     * Used by seekTo for every value on every frame, so it must never be null.
     */
    private Easing _animationEasing;
    
    // possible state
    public static enum AnimationState
    {
        RUNNING,
        PAUSED,
        STOPPED
    }

    /**
     * No values are set here, so startAnimation() with no arguments does nothing until one of the
     * overloads taking values has been called.
     */
    public AnimationMultiple()
    {
        // Frame loop. Each frame reads the wall clock, seeks to the elapsed time and posts the
        // next frame.
        _handler = new Handler( Looper.getMainLooper() ) {
    		@Override
    		public void handleMessage(Message msg) {
                
                switch (msg.what) {
                    
                    // No break on purpose: the start message notifies Started and then falls
                    // through to compute the first frame straight away.
                    case _idTime:
                        performAnimationMultipleStarted();
                        
                    case _idTimeSeek:
                        // Messages arriving while the animation isn't RUNNING are dropped, so no
                        // frame follows a stop.
                        if (isAnimationRunning())
                        {
                            // The time spent on this frame is subtracted from the next delay. A
                            // frame taking 15 ms is followed after 25 ms, and one taking 40 ms or
                            // more is followed at once.
                            long lastRealTime = System.currentTimeMillis();
                            long tempEllapsedTime = System.currentTimeMillis() - _startTime;
                            
                            // the animation is finished or we are seeking to the end of the animation
                            if (tempEllapsedTime > _totalTime) {
                                // force last possible time
                                seekTo(_totalTime);
                                
                                // we need to do an autoReversed animation.
                                if (_isAutoReversedState) {
                                    // The clock restarts so the reverse leg runs over the full
                                    // _totalTime from 0.
                                    _startTime = lastRealTime;
                                    // seekTo reads this flag, so the next frames ease from the To
                                    // values back to the From values.
                                    _isReversedState = !_isReversedState;
                                    // Auto reverse happens only once per run. The next end takes
                                    // the repeat, loop or ended path.
                                    _isAutoReversedState = false;
                                    // send the next time message
                                    _handler.sendEmptyMessageDelayed(_idTimeSeek, Math.max(0, frameDelay - (System.currentTimeMillis() - lastRealTime)));
                                    
                                } else {
                                    _ellapsedTime = 0;
                                    // The state must be STOPPED before startAnimation() is called,
                                    // because startAnimation() returns at once while RUNNING.
                                    _state = AnimationState.STOPPED;
                                    
                                    // The restart goes through startAnimation(), which reloads the
                                    // direction and auto reverse from the configured fields and
                                    // sends a new start message, so listeners get Started again on
                                    // every cycle.
                                    if (_loop || _repeatCountState > 0)
                                    {
                                        _repeatCountState --;
                                        startAnimation();
                                    }
                                    else
                                        performAnimationMultipleEnded();
                                }
                                
                            } else {
                                // seek to the current time
                                seekTo(tempEllapsedTime);
                                
                                // send the next time message
                                if (isAnimationRunning())
                                    _handler.sendEmptyMessageDelayed(_idTimeSeek, Math.max(0, frameDelay - (System.currentTimeMillis() - lastRealTime)));
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
    	};

        _animationMultipleListeners = new EventListenerList();
        _state = AnimationState.STOPPED;
        _animationEasing = Easing.QUADRATIC_OUT;
    }

    /**
     * time is the duration in milliseconds. The current value starts at fromVal.
     */
    public AnimationMultiple(float fromVal, float toVal, int time)
    {
        // Same frame loop as the no-argument constructor. Any change must be made in both.
        _handler = new Handler( Looper.getMainLooper() ) {
            @Override
            public void handleMessage(Message msg) {
                
                switch (msg.what) {
                    
                    // No break on purpose: Started is notified, then the first frame is computed.
                    case _idTime:
                        performAnimationMultipleStarted();
                        
                    case _idTimeSeek:
                        if (isAnimationRunning())
                        {
                            long lastRealTime = System.currentTimeMillis();
                            long tempEllapsedTime = System.currentTimeMillis() - _startTime;
                            
                            // the animation is finished or we are seeking to the end of the animation
                            if (tempEllapsedTime > _totalTime) {
                                // force last possible time
                                seekTo(_totalTime);
                                
                                // we need to do an autoReversed animation.
                                if (_isAutoReversedState) {
                                    _startTime = lastRealTime;
                                    _isReversedState = !_isReversedState;
                                    _isAutoReversedState = false;
                                    // send the next time message
                                    _handler.sendEmptyMessageDelayed(_idTimeSeek, Math.max(0, frameDelay - (System.currentTimeMillis() - lastRealTime)));
                                    
                                } else {
                                    _ellapsedTime = 0;
                                    // Must be STOPPED before the restart below, or
                                    // startAnimation() would return without restarting.
                                    _state = AnimationState.STOPPED;
                                    
                                     if (_loop || _repeatCountState > 0)
                                    {
                                        _repeatCountState --;
                                        startAnimation();
                                    }
                                    else
                                        performAnimationMultipleEnded();
                                }
                                
                            } else {
                                // seek to the current time
                                seekTo(tempEllapsedTime);
                                
                                // send the next time message
                                if (isAnimationRunning())
                                    _handler.sendEmptyMessageDelayed(_idTimeSeek, Math.max(0, frameDelay - (System.currentTimeMillis() - lastRealTime)));
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        _animationMultipleListeners = new EventListenerList();
        _state = AnimationState.STOPPED;
        _animationEasing = Easing.QUADRATIC_OUT;
        initialize(fromVal, toVal, time);
    }

    /**
     * Initialize this animation with only one From value and one To value. The current value starts at the From value.
     *
     * @param fromVal
     * @param toVal
     * @param time
     */
    private void initialize(float fromVal, float toVal, int time) {

        // Existing length-one arrays are reused instead of reallocated.
        if (_currentValues != null && _currentValues.length == 1)
            _currentValues[0] = fromVal;
        else
            _currentValues = new float[] { fromVal };


        // If the multi-value overload stored a caller's length-one array here, this write goes
        // into that caller's array.
        if (_fromVals != null && _fromVals.length == 1)
            _fromVals[0] = fromVal;
        else
            _fromVals = new float[] { fromVal };

        if (_toVals != null && _toVals.length == 1)
            _toVals[0] = toVal;
        else
            _toVals = new float[] { toVal };

        // Duration in milliseconds, widened to long.
        _totalTime = time;
    }

    /**
     * Initialize this animation with From tab, To tab and the current value tab of each float value.
     * The size witch each tab must be the same.
     *
     * @param fromVals The float tab witch contains all the values to animate.
     * @param toVals The float tab witch contains the values of destinations.
     * @param currentVal The float tab witch contains the value of animation running.
     * @param time The duration of the animation in milliseconds.
     */
    private void initialize(float[] fromVals, float[] toVals, float[] currentVal, int time)
    {
        // Only the startAnimation overloads call this, which is why the messages name
        // startAnimation().
        if (fromVals == null || toVals == null || currentVal == null) {
            throw new RuntimeException("startAnimation() called with bad parameters. At least one parameter is null.");
        }

        // All three arrays must have the same length. Empty arrays pass, and then each frame
        // notifies an empty array.
        if (fromVals.length != toVals.length || fromVals.length != currentVal.length) {
            throw new RuntimeException("startAnimation() called with bad parameters. Float tab have different sizes.");
        }

        // The array is reused when the length matches. Listeners receive this same array on every
        // frame and must copy it to keep a frame's values.
        if (_currentValues == null || _currentValues.length != currentVal.length)
            _currentValues = new float[currentVal.length];

        // From and To are kept by reference. Changes a caller makes to these arrays later show up
        // in the following frames.
        _fromVals = fromVals;
        _toVals = toVals;
        // currentVal is copied, so the caller's array is never updated. Read the values from the
        // listener.
        System.arraycopy(currentVal, 0, _currentValues, 0, currentVal.length);

        _totalTime = time;
    }

    /// Setters
    public void setAnimationEasing(Easing easing) {
        // Must not be null. seekTo calls ease on it for every value.
        _animationEasing = easing;
    }

    /// Methods
    /**
     * Allow you to define the parameter of the animation. And then run it !
     *
     * @param fromVal The float value to animate.
     * @param toVal The value of destinations.
     * @param time The duration of the animation in milliseconds.
     */
    public void startAnimation(float fromVal, float toVal, int time) {
        // Ignored while running: the new parameters are dropped without error.
        if (!isAnimationRunning()) {
            initialize(fromVal, toVal, time);
            startAnimation();
        }
    }

    /**
     * Let you animate multiple value at the same time all together.
     * Allow you to define the parameter of the animation. And then run it !
     *
     * @param fromVals The float tab witch contains all the values to animate.
     * @param toVals The float tab witch contains the values of destinations.
     * @param currentVal The float tab witch contains the value of animation running.
     * @param time The duration of the animation in milliseconds.
     */
    public void startAnimation(float[] fromVals, float[] toVals, float[] currentVal, int time)
    {
        // Ignored while running. Bad arrays throw only when the animation isn't running.
        if (!isAnimationRunning()) {
            initialize(fromVals, toVals, currentVal, time);
            startAnimation();
        }
    }

    /**
     * Run the animation.
     */
    public void startAnimation()
    {
        // Returns silently when no values have been set.
        if (_fromVals == null || _toVals == null || _currentValues == null)
        {
            return;
        }

        if (isAnimationRunning()) {
            return;
        }

        // update starting time
        _startTime = System.currentTimeMillis() - _ellapsedTime;

        // start a paused animation ?
        if (isAnimationPaused())
        {
            // Resume path. Direction, auto reverse and repeat state carry on, and the seek message
            // is sent, so Started isn't notified again.
            _state = AnimationState.RUNNING;
            _handler.sendEmptyMessage(_idTimeSeek);
        }
        else
        {
            // A fresh run copies the configured settings into the working fields that the frame
            // loop consumes and changes.
            _repeatCountState = _repeatCount;
            _isReversedState = _isReversed;
            _isAutoReversedState = _isAutoReversed;

            // start a new animation
            _state = AnimationState.RUNNING;
            // Overwrites the resume-based start time, so a fresh run always starts from 0.
            _startTime = System.currentTimeMillis();
            // The start message notifies Started before the first frame.
            _handler.sendEmptyMessage(_idTime);
        }

    }

    /**
     * Stop the animation. Reset values.
     */
    public void stopAnimation()
    {
        // Only the clock is reset. _currentValues keep the last computed frame.
        _ellapsedTime = 0;
        _state = AnimationState.STOPPED;
        // Both message kinds are removed, so no frame or Started event follows Stopped. Stopped is
        // notified even when nothing was running.
        _handler.removeMessages(_idTime);
        _handler.removeMessages(_idTimeSeek);
        performAnimationMultipleStopped();
    }

    /**
     * Force the animation to be at the wanted time
     *
     * @param seekPos Position to go in milliseconds.
     */
    public void seekTo(long seekPos)
    {
        // Stored even when no values are set. seekPos isn't clamped: the frame loop caps it at
        // _totalTime, but direct callers can pass any value.
        _ellapsedTime = seekPos;
        if (_toVals == null || _fromVals == null)
            return;

        // The loop runs over _toVals.length, and _currentValues is never shorter because
        // initialize checks the lengths.
        for (int i = 0; i < _toVals.length; i++) {
            // The running direction is used, not _isReversed. With From 10 and To 30, forward
            // eases from 10 with a change of 20, and reversed from 30 with a change of -20.
            if (!_isReversedState) {
                _currentValues[i] = _animationEasing.ease(seekPos, _fromVals[i], _toVals[i] - _fromVals[i], _totalTime);
            }
            else {
                _currentValues[i] = _animationEasing.ease(seekPos, _toVals[i], _fromVals[i] - _toVals[i], _totalTime);
            }
        }

        // Frame-loop calls notify on the main thread. Direct calls notify on the caller's thread.
        performAnimationMultipleChanged(_currentValues);
    }
    
///// Getters
    public boolean isAnimationRunning() {
        return _state == AnimationState.RUNNING;
    }
    
    public boolean isAnimationPaused() {
        return _state == AnimationState.PAUSED;
    }
    
/// Listeners


    /**
     * Adds a AnimationMultipleListener to the animation.
     *
     * @param afAnimationListener
     */
    public void addAnimationMultipleListener(AnimationMultipleListener afAnimationListener) {
        _animationMultipleListeners.add(AnimationMultipleListener.class, afAnimationListener);
    }

    /**
     * Alert all the AnimationMultipleListeners when the animation starts.
     * Warn: only call this method when the animation starts to keep a coherence with
     * AnimationMultipleListeners behavior.
     */
    public void performAnimationMultipleStarted()
    {
        AnimationMultipleListener[] animationMultipleListeners = (AnimationMultipleListener[]) _animationMultipleListeners.getListeners(AnimationMultipleListener.class);
        for ( AnimationMultipleListener animationListener : animationMultipleListeners){
            animationListener.onAnimationMultipleStarted(this);
        }
    }

    /**
     * Alert all the AnimationMultipleListeners when the values changed
     * Warn: only call this method when the animation values changed.
     *
     * @param currentValues the new values
     */
    public void performAnimationMultipleChanged(float[] currentValues)
    {
        AnimationMultipleListener[] animationMultipleListeners = (AnimationMultipleListener[]) _animationMultipleListeners.getListeners(AnimationMultipleListener.class);
        for ( AnimationMultipleListener animationListener : animationMultipleListeners){
            animationListener.onAnimationMultipleChanged(this, currentValues);
        }
    }
    
    /**
     * Alert all the AnimationMultipleListeners when the animation stops.
     * Warn: only call this method when the animation stops to keep a coherence with
     * AnimationMultipleListeners behavior.
     */
    public void performAnimationMultipleStopped()
    {
        AnimationMultipleListener[] animationMultipleListeners = (AnimationMultipleListener[]) _animationMultipleListeners.getListeners(AnimationMultipleListener.class);
        for ( AnimationMultipleListener animationListener : animationMultipleListeners){
            animationListener.onAnimationMultipleStopped(this);
        }
    }
    
    /**
     * Alert all the AnimationMultipleListeners when the animation ends.
     * Warn: only call this method when the animation ends to keep a coherence with
     * AnimationMultipleListeners behavior.
     */
    public void performAnimationMultipleEnded()
    {
        AnimationMultipleListener[] animationMultipleListeners = (AnimationMultipleListener[]) _animationMultipleListeners.getListeners(AnimationMultipleListener.class);
        for ( AnimationMultipleListener animationListener : animationMultipleListeners){
            animationListener.onAnimationMultipleEnded(this);
        }
    }
}
