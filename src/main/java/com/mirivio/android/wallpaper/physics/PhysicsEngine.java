/*
 * Runs a per-frame simulation for wallpaper objects, driven by settings kept in fields that the
 * setters change. In update, each object is first steered towards or away from the single shared
 * target, then has its speed clamped, moves by its velocity and is kept inside the world.
 * Overlapping pairs are resolved only after every object has moved. The world size must be set
 * before initObject or randomizePosition, because positions are scaled by it.
 */
package com.mirivio.android.wallpaper.physics;

import android.graphics.PointF;

import java.util.Random;

/**
 * Moves objects around a rectangular world, one step per frame: they bounce off the edges, keep a
 * speed between the minimum and maximum, may bounce off each other, and may flee from or follow
 * a touched point that is close enough.
 */
public class PhysicsEngine {

    private final Random mRandom = new Random();
    private float mWorldWidth;
    private float mWorldHeight;
    private float mMinVelMag = 1f;
    private float mMaxVelMag = 2f;
    private boolean mCollide;
    private boolean mFlee;
    private boolean mFollow;
    /**
     * Both thresholds start at 0, and steer tests for a distance below them, so fleeing and
     * following do nothing until a threshold is set.
     */
    private float mFleeDistanceThreshold;
    private float mFollowDistanceThreshold;
    /**
     * One target is shared by flee and follow: setPositionToFlee and setPositionToFollow overwrite
     * each other, and the last call decides both the point and whether it is active.
     */
    private final PointF mTarget = new PointF();
    private boolean mHasTarget;

    public void setWorldSize(float width, float height) {
        mWorldWidth = width;
        mWorldHeight = height;
    }

    public void setMinVelMag(float minVelMag) {
        mMinVelMag = minVelMag;
    }

    public void setMaxVelMag(float maxVelMag) {
        mMaxVelMag = maxVelMag;
    }

    public void setCollide(boolean collide) {
        mCollide = collide;
    }

    public void setFlee(boolean flee) {
        mFlee = flee;
    }

    public void setFollow(boolean follow) {
        mFollow = follow;
    }

    public void setFleeDistanceThreshold(float distance) {
        mFleeDistanceThreshold = distance;
    }

    public void setFollowDistanceThreshold(float distance) {
        mFollowDistanceThreshold = distance;
    }

    /** The point objects flee from; active false forgets it. */
    public void setPositionToFlee(float x, float y, boolean active) {
        mTarget.set(x, y);
        mHasTarget = active;
    }

    /** The point objects follow; active false forgets it. */
    public void setPositionToFollow(float x, float y, boolean active) {
        mTarget.set(x, y);
        mHasTarget = active;
    }

    /** Places a new object somewhere in the world with a random velocity. */
    public void initObject(MoveObject obj) {
        randomizePosition(obj.pos);
        randomizeVelocity(obj.vel);
    }

    public void randomizePositions(MoveObject[] objs) {
        for (MoveObject obj : objs) {
            randomizePosition(obj.pos);
        }
    }

    public void randomizeVelocities(MoveObject[] objs) {
        for (MoveObject obj : objs) {
            randomizeVelocity(obj.vel);
        }
    }

    public void randomizePosition(PointF pos) {
        pos.set(mRandom.nextFloat() * mWorldWidth, mRandom.nextFloat() * mWorldHeight);
    }

    /** A random direction at a random speed between the minimum and maximum. */
    public void randomizeVelocity(PointF vel) {
        double angle = mRandom.nextDouble() * 2 * Math.PI;
        // If the maximum is below the minimum, the spread is floored at 0, so every speed equals
        // the minimum; with limits 1 and 2, speeds fall in [1, 2).
        float magnitude = mMinVelMag + mRandom.nextFloat() * Math.max(0f, mMaxVelMag - mMinVelMag);
        vel.set((float) Math.cos(angle) * magnitude, (float) Math.sin(angle) * magnitude);
    }

    /** Advances every object by one frame. */
    public void update(MoveObject[] objs) {
        for (MoveObject obj : objs) {
            // Steering keeps the current speed and only turns the velocity; clamping then brings
            // the speed back into range before the move.
            steer(obj);
            clampSpeed(obj.vel);
            obj.pos.offset(obj.vel.x, obj.vel.y);
            bounceOffEdges(obj);
        }
        // Collisions run after all moves, so velocities changed here are only clamped on the next
        // frame, and a push can leave an object slightly past an edge until then.
        if (mCollide) {
            for (int i = 0; i < objs.length; i++) {
                for (int j = i + 1; j < objs.length; j++) {
                    collide(objs[i], objs[j]);
                }
            }
        }
    }

    private void steer(MoveObject obj) {
        if (!mHasTarget || !(mFlee || mFollow)) {
            return;
        }
        float dx = mTarget.x - obj.pos.x;
        float dy = mTarget.y - obj.pos.y;
        float distance = (float) Math.hypot(dx, dy);
        // A zero distance would divide by zero in the normalisation below, so an object exactly on
        // the target is left alone.
        if (distance == 0f) {
            return;
        }
        float speed = (float) Math.hypot(obj.vel.x, obj.vel.y);
        // Flee wins when both are on and the object is inside the flee range; follow stops turning
        // an object once the target lies within its radius.
        if (mFlee && distance < mFleeDistanceThreshold) {
            obj.vel.set(-dx / distance * speed, -dy / distance * speed);
        } else if (mFollow && distance < mFollowDistanceThreshold && distance > obj.radius) {
            obj.vel.set(dx / distance * speed, dy / distance * speed);
        }
    }

    private void clampSpeed(PointF vel) {
        float speed = (float) Math.hypot(vel.x, vel.y);
        // A stopped object has no direction to rescale, so it gets a fresh random velocity.
        if (speed == 0f) {
            randomizeVelocity(vel);
            return;
        }
        float clamped = Math.max(mMinVelMag, Math.min(mMaxVelMag, speed));
        if (clamped != speed) {
            // Rescales along the same direction; with limits 1 and 2, a velocity of (3, 4) has
            // speed 5 and becomes (1.2, 1.6).
            vel.set(vel.x / speed * clamped, vel.y / speed * clamped);
        }
    }

    private void bounceOffEdges(MoveObject obj) {
        // Each axis is handled on its own: the position is pulled back to one radius from the
        // wall, and that velocity component is made to point inward.
        if (obj.pos.x < obj.radius) {
            obj.pos.x = obj.radius;
            obj.vel.x = Math.abs(obj.vel.x);
        } else if (obj.pos.x > mWorldWidth - obj.radius) {
            obj.pos.x = mWorldWidth - obj.radius;
            obj.vel.x = -Math.abs(obj.vel.x);
        }
        if (obj.pos.y < obj.radius) {
            obj.pos.y = obj.radius;
            obj.vel.y = Math.abs(obj.vel.y);
        } else if (obj.pos.y > mWorldHeight - obj.radius) {
            obj.pos.y = mWorldHeight - obj.radius;
            obj.vel.y = -Math.abs(obj.vel.y);
        }
    }

    /** Two overlapping objects of equal mass exchange their velocities along the line between them. */
    private void collide(MoveObject a, MoveObject b) {
        float dx = b.pos.x - a.pos.x;
        float dy = b.pos.y - a.pos.y;
        float distance = (float) Math.hypot(dx, dy);
        float minDistance = a.radius + b.radius;
        if (distance == 0f || distance >= minDistance) {
            return;
        }
        float nx = dx / distance;
        float ny = dy / distance;
        float approach = (a.vel.x - b.vel.x) * nx + (a.vel.y - b.vel.y) * ny;
        // A positive value means the two are closing along the line; a moving at (2, 0) towards a
        // still b on the x axis gives 2, leaving a at rest and b at (2, 0).
        if (approach > 0f) {
            a.vel.offset(-approach * nx, -approach * ny);
            b.vel.offset(approach * nx, approach * ny);
        }
        // Each object moves back by half the overlap, so the pair ends exactly touching, even when
        // it was already separating.
        float push = (minDistance - distance) / 2f;
        a.pos.offset(-nx * push, -ny * push);
        b.pos.offset(nx * push, ny * push);
    }
}
