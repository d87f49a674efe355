package com.mirivio.android.reading.epub3.transitions.pagecurl.controller;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;

//This class moves a chaser point toward a target point over time
public class VectorChaser {
    private PointF target;
    private PointF chaser;
    private PointF difference;

    private float maxSpeed;

    private float minSpeed;

    private float maxSpeedDistance;

    public VectorChaser() {
        target = new PointF();
        chaser = new PointF();
        difference = new PointF();
    }

    //Specifies a constant speed, which does not vary based on distance from target.
    public void setSpeed( float newSpeed ) {
        maxSpeed = minSpeed = newSpeed;
        // A distance of 1 keeps getSpeed from dividing by zero; equal speeds make the distance
        // irrelevant.
        maxSpeedDistance = 1;
    }

    //Speed grows linearly from minSpeed at the target to maxSpeed at maxSpeedDistance and beyond
    public void setSpeeds( float minSpeed, float maxSpeed, float maxSpeedDistance ) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        // maxSpeedDistance must be positive, because getSpeed divides by it.
        this.maxSpeedDistance = maxSpeedDistance;
    }

    public void setTarget( PointF newTarget ) {
        target.set( newTarget );
    }

    public void getChaser( PointF result ) {
        result.set( chaser );
    }

    public void setChaser( PointF point ) {
        chaser.set( point );
    }

    public boolean hasReachedTarget() {
        // Exact float equality works because evolve lands exactly on the target on its last step.
        return chaser.equals( target.x, target.y );
    }

    public void evolve( long deltaTime ) {
        difference.set( target );
        VectorMath.subtract( difference, chaser );
        float distance = VectorMath.getLength( difference );

        float targetDelta = deltaTime * getSpeed( distance );
        // Within one step the whole remaining difference is added, so the chaser never overshoots.
        if ( distance > targetDelta ) {
            VectorMath.multiply( difference, targetDelta / distance );
        }
        VectorMath.add( chaser, difference );
    }

    private float getSpeed( float distance ) {
        float clampedDistance = Math.min( distance, maxSpeedDistance );
        // With min 1.5, max 10 and a max distance of 1000, a distance of 500 gives 1.5 + 0.5 × 8.5
        // = 5.75.
        return minSpeed + clampedDistance / maxSpeedDistance * ( maxSpeed - minSpeed );
    }
}
