/*
 * Drives the page curl from touch input. A VectorChaser moves mTarget, the world-space point the
 * page is pulled toward, on a 16 ms Timer. After each step, ModelUpdater clamps the target
 * relative to the handle, derives the curl axis, axis origin and minimum radius, and queues them
 * onto the GL thread with a render request. startTracking sets up the handle and chaser, setTarget
 * feeds in finger positions, and stopTracking chases the target to one viewport width on either
 * side. Timer steps run on the timer's thread.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.controller;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.FingerTracker;
import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.PageTurnGLView;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.Viewport;

import java.util.Timer;
import java.util.TimerTask;

/*
 * This tracker wraps model updating in the timer.
 */
public class CurledPageFingerTracker extends RadiusCalculator implements FingerTracker {

    private PageTurnGLView mGLView;
    private ModelUpdater modelUpdater;
    private PointF mTarget;
    private boolean hasStarted;
    private boolean isTracking;
    private boolean isForward;

    private VectorChaser vectorChaser = new VectorChaser();

    /**
     * At most one timer is live, because stopAnimating cancels any earlier one before a new one
     * starts.
     */
    private Timer timer;
    private boolean animationForward;
    /**
     * Stays false until the chaser first reaches its target; after that, finger positions are
     * applied to mTarget directly.
     */
    private boolean allowDirectTarget;
    private PointF tempTarget;

    public CurledPageFingerTracker( PageTurnGLView glView, CurledPage page, Viewport viewport ) {
        super( page, viewport );

        mGLView = glView;

        modelUpdater = new ModelUpdater();
        mTarget = new PointF();
        tempTarget = new PointF();
    }

    @Override
    public void startTracking( float startX, float startY, boolean forward ) {
        isTracking = true;
        allowDirectTarget = false;
        isForward = forward;
        // For double pages, manipulate in a forward direction.
        animationForward = mViewport.isDoublePage() ? true : forward;
        // The handle takes the touch's y, and its x is on the page edge chosen by the viewport's
        // reversed flag.
        setHandle( startY );

        PointF newTarget = new PointF();
        getHandle( newTarget );
        // For backward animation the chaser starts from the handle with its x negated.
        if ( !animationForward ) {
            newTarget.x = -newTarget.x;
        }
        mTarget.set( newTarget );
        // setSpeeds takes these values as (min, max, distance), so speed runs from 0.0015·W at the
        // target up to 0.01·W at a distance of W. With W=1000, each 16 ms tick moves 24 to 160
        // units.
        float nearSpeed = mViewport.getWidth() * .01f;
        float farSpeed = mViewport.getWidth() * .0015f;
        vectorChaser.setSpeeds( farSpeed, nearSpeed, mViewport.getWidth() );
        vectorChaser.setChaser( newTarget );
        // The chaser heads for the touch point converted to world space.
        PointF chaserTarget = new PointF( startX, startY );
        mViewport.transformPointToWorldSpace( chaserTarget );
        vectorChaser.setTarget( chaserTarget );
    }

    public void startAnimating() {
        hasStarted = true;
        startAnimating( null );
    }

    private void startAnimating( final Runnable onAnimationFinished ) {
        stopAnimating();
        final Timer taskTimer = new Timer();
        timer = taskTimer;
        // Each tick advances the chaser by the same 16 ms as the fixed-rate period.
        timer.scheduleAtFixedRate( new TimerTask() {
            @Override
            public void run() {
                vectorChaser.evolve( 16 );
                vectorChaser.getChaser( mTarget );
                modelUpdater.update();
                // On arrival the task cancels its own timer. hasStarted is cleared only when a
                // completion callback was supplied.
                if ( vectorChaser.hasReachedTarget() ) {
                    taskTimer.cancel();
                    if ( onAnimationFinished != null ) {
                        onAnimationFinished.run();
                        hasStarted = false;
                    }
                    allowDirectTarget = true;
                }
            }
        }, 0, 16 );
    }

    private void stopAnimating() {
        if ( timer != null ) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean isForward() {
        return isForward;
    }

    @Override
    public boolean hasStarted() {
        return hasStarted;
    }

    @Override
    public void stopTracking( boolean completePageTurn, Runnable onFinished ) {
        isTracking = false;
        boolean metRequirements = false;
        if ( completePageTurn ) {
            metRequirements = animationForward;
        }
        else {
            metRequirements = !animationForward;
        }
        PointF destination = new PointF();
        getHandle( destination );
        // Destination x: a complete forward turn or a cancelled backward one goes to -W; the other
        // two cases go to +W. The handle's y is kept.
        destination.set( metRequirements ? -mViewport.getWidth() : mViewport.getWidth(), destination.y );
        vectorChaser.setChaser( mTarget );
        vectorChaser.setTarget( destination );
        // Constant speed of 0.0033·W per ms; with W=1000 that is 52.8 units per tick.
        vectorChaser.setSpeed( mViewport.getWidth() * .0033f );

        startAnimating( onFinished );
    }

    @Override
    public void cancelTracking() {
        stopAnimating();
        hasStarted = false;
        isTracking = false;
    }

    @Override
    public boolean isTracking() {
        return isTracking;
    }

    @Override
    public void setTarget( float x, float y ) {
        tempTarget.set( x, y );
        mViewport.transformPointToWorldSpace( tempTarget );
        // In direct mode the model updates at once on the caller's thread instead of waiting for a
        // timer tick.
        if ( allowDirectTarget ) {
            mTarget.set( x, y );
            mViewport.transformPointToWorldSpace( mTarget );
            modelUpdater.update();
        }
        else {
            vectorChaser.setTarget( tempTarget );
        }
    }

    private class ModelUpdater {
        private PointF difference = new PointF();
        private PointF axis = new PointF();
        private PointF axisOrigin = new PointF();

        /**
         * One reused runnable pushes the latest axis origin, axis and radius (from mTarget.x) to
         * the page on the GL thread.
         */
        private Runnable frameRunnable = () -> {
            mCurledPage.setAxisOrigin( axisOrigin.x, axisOrigin.y );
            mCurledPage.setAxis( axis.x, axis.y );
            mCurledPage.setRadius( getRadius( mTarget.x ) );
            mGLView.requestRender();
        };

        public void update() {
            // The difference between the target point and the drag handle.
            difference.set( mTarget.x - mHandle.x, mTarget.y - mHandle.y );

            // Don't allow the the target to move beyond the handle (only
            // let the target 'push' the page)
            if ( difference.x > 0 ) {
                // Simply cap the x coordinate to the handle
                mTarget.x = mHandle.x;
                // With dx capped at 0 or below, the two checks that follow keep |dy| ≤ 0.35·|dx|.
                difference.x = 0;
            }
            // Cap the angle between the drag handle and the target.
            if ( difference.y > -0.35f * difference.x ) {
                // Recalculate target based on bend angle constraint
                difference.y = -0.35f * difference.x;
                // Example: handle (1000,500) and target (800,600) give dx=-200 and dy=100 > 70, so
                // dy becomes 70 and target y becomes 570.
                mTarget.y = difference.y + mHandle.y;
            }
            // Cap the angle again.
            if ( difference.y < 0.35f * difference.x ) {
                // Recalculate target based on bend angle constraint
                difference.y = 0.35f * difference.x;
                mTarget.y = difference.y + mHandle.y;
            }

            // The axis origin lies on the page edge at y = 0 or at y = page height,
            // depending on which side of the handle the target is.
            float topOfWorld = mCurledPage.getHeight();
            // The origin is at page height when the target's y is at or below the handle's y,
            // otherwise at 0.
            axisOrigin.set( 0, mTarget.y <= mHandle.y ? topOfWorld : 0 );

            // The axis is perpendicular to the difference between the target
            // and the handle.
            axis.set( difference.y, -difference.x );

            float f = 0;
            // The axis is zero only when the target equals the handle: if dx=0, both clamps force
            // dy=0. That fallback uses a vertical axis with f=0, and it also means the division
            // below never sees dx=0.
            if ( VectorMath.getLength( axis ) == 0 ) {
                axis.y = 1;
            }
            else {
                f = Math.abs( difference.y / difference.x );
            }
            final float curlsize = mCurledPage.getWidth() * 0.1f;
            // f lies in [0, 0.35], so minRadius runs from 0.001 to 0.001+0.1·width. With width
            // 1000 and f=0.175 it is 50.001.
            float minRadius = 0.001f + curlsize * ( f / 0.35f );
            setMinRadius( minRadius );

            mGLView.queueEvent( frameRunnable );
        }
    }
}
