/*
 * Holds the curl state shared with its subclass: the page, the viewport, a world-space drag handle
 * and a minimum radius. It computes a curl radius from the handle, the page's current axis and
 * axis origin, and a target x. getRadius never returns less than the minimum radius, which callers
 * update through setMinRadius.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.controller;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.FloatFunction;
import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.Viewport;

public class RadiusCalculator {
    protected CurledPage mCurledPage;
    protected Viewport mViewport;
    protected PointF mHandle;
    private float minRadius;
    private ReverseShader reverseShader;

    public RadiusCalculator( CurledPage page, Viewport viewport ) {
        setCurledPage( page );
        setViewport( viewport );
        mHandle = new PointF();
        minRadius = 0.001f;
        reverseShader = new ReverseShader();
    }

    public void setViewport( Viewport viewport ) {
        mViewport = viewport;
    }

    public void setCurledPage( CurledPage page ) {
        mCurledPage = page;
    }

    /**
     * The handle is stored in world space, so callers pass screen coordinates.
     */
    public void setHandle( float x, float y ) {
        mHandle.set( x, y );
        mViewport.transformPointToWorldSpace( mHandle );
    }

    public void setHandle( float y ) {
        // In screen coordinates, x is 0 for a reversed viewport and the viewport width otherwise.
        float x = mViewport.isReversed() ? 0 : mViewport.getWidth();
        setHandle( x, y );
    }

    public void getHandle( PointF result ) {
        result.set( mHandle );
    }

    public float getRadius( float target ) {
        float actualRadius = reverseShader.getRadius( mHandle, mCurledPage.getAxis(), mCurledPage.getAxisOrigin(),
                target );
        return Math.max( actualRadius, getMinRadius() );
    }

    public void setMinRadius( float minRadius ) {
        this.minRadius = minRadius;
    }

    public float getMinRadius() {
        return minRadius;
    }

    private class ReverseShader {
        private PointF offsetCoord = new PointF();
        private PointF rotatedAxis = new PointF();
        private PointF transOffsetCoord = new PointF();
        /**
         * Returns 1 at x = 0 instead of evaluating 0/0, which is the function's limit there.
         */
        private FloatFunction sinXOverX = new FloatFunction() {
            @Override
            public float getValue( float x ) {
                return x == 0 ? 1 : (float)( Math.sin( x ) / x );
            }
        };

        public float getRadius( PointF handle, PointF axis, PointF origin, float target ) {

            // When the target x equals the handle x, a very large radius of 60000 is returned.
            if ( target == handle.x ) {
                return 60000;
            }
            else {
                offsetCoord.set( handle.x - origin.x, handle.y - origin.y );
                // Direction perpendicular to the curl axis.
                rotatedAxis.set( axis.y, -axis.x );

                // Takes the point at x = target on the line through the handle whose slope is
                // rotatedAxis.y/rotatedAxis.x, measured relative to the origin.
                transOffsetCoord.set( target - origin.x, handle.y - handle.x * rotatedAxis.y / rotatedAxis.x + rotatedAxis.y
                        * target / rotatedAxis.x - origin.y );

                // a and c are the projections of the handle and target offsets onto the direction
                // perpendicular to the axis.
                float a = VectorMath.dot( offsetCoord, rotatedAxis );
                float c = VectorMath.dot( transOffsetCoord, rotatedAxis );
                if ( c > 0 ) {
                    // c/a is passed to getApproximateInput with 0, π and .001. If that yields π/2
                    // for a=100, the radius a/x is about 63.7.
                    float apothem = c / a;
                    float x = sinXOverX.getApproximateInput( apothem, 0, (float)Math.PI, .001f );
                    return a / x;
                }
                else {
                    // For c ≤ 0 the radius is (a-|c|)/π; for example, a=100 and c=-20 give about
                    // 25.5.
                    return (float)( ( a - Math.abs( c ) ) / Math.PI );
                }
            }
        }
    }
}
