/*
 * Holds the state of one page-curl transition: page size, curl radius, curl axis and its origin, a
 * washout color, and the two page bitmaps with the turn direction. The generate methods build
 * meshes from the current values, and the direction decides which bitmap is served for the left
 * and which for the right.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;

import java.nio.FloatBuffer;

public class CurledPage
{
    private Bitmap currentPage, nextPage;
    private int mWidth, mHeight;
    private float mRadius;
    /**
     * Final, so DynamicPageMesh receives these same PointF objects: later setAxis or setAxisOrigin
     * calls change what an existing mesh computes, while size and radius are copied into it.
     */
    private final PointF mAxis = new PointF();
    private final PointF mAxisOrigin = new PointF();

    private boolean mForward;

    private int mWashoutColor;
    private FloatBuffer mWashoutColorBuffer;

    public Mesh generateMesh(int faces)
    {
        return new DynamicPageMesh(faces, mWidth, mHeight, mAxis, mAxisOrigin, mRadius);
    }

    public ShadowMesh generateShadowMesh()
    {
        return new ShadowMesh(mHeight);
    }

    public CurledShadowMesh generateCurledShadowMesh(int faces)
    {
        return new CurledShadowMesh(faces, mWidth, mHeight);
    }

    public FlatPageMesh generateLeftFlatPageMesh()
    {
        // The left mesh gets the points (-width, 0) and (0, height), the right one (0, 0) and
        // (width, height), so the two meet at x = 0.
        return new FlatPageMesh(new PointF(-mWidth, 0f), new PointF(0f, mHeight));
    }

    public FlatPageMesh generateRightFlatPageMesh()
    {
        return new FlatPageMesh(new PointF(0f,0f), new PointF(mWidth, mHeight));
    }

    public void setSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public void setRadius(float radius)
    {
        mRadius = radius;
    }

    public float getRadius()
    {
        return mRadius;
    }

    public void setAxis(float x, float y)
    {
        mAxis.set(x,y);
        // Stored at unit length, so only the direction counts: setAxis(3, 4) stores (0.6, 0.8).
        VectorMath.normalize(mAxis);
    }

    public void setAxisOrigin(float x, float y)
    {
        mAxisOrigin.set(x, y);
    }

    public PointF getAxisOrigin()
    {
        return mAxisOrigin;
    }

    public PointF getAxis()
    {
        return mAxis;
    }

    public void setWashoutColor(int washoutColor)
    {
        // Clearing the cached buffer only on a real change lets getWashoutColor rebuild it lazily,
        // once per color.
        if (mWashoutColor != washoutColor)
        {
            mWashoutColor = washoutColor;
            mWashoutColorBuffer = null;
        }
    }

    public FloatBuffer getWashoutColor()
    {
        if (mWashoutColorBuffer == null)
        {
            // Maps each 0-255 channel to the centre of its 1/256 step, so 0 gives about 0.002 and
            // 255 about 0.998, never exactly 0 or 1; alpha is not used.
            mWashoutColorBuffer = FloatBuffer.wrap(new float[]{
                    ((float) Color.red(mWashoutColor) + 0.5f) / 256f,
                    ((float) Color.green(mWashoutColor) + 0.5f) / 256f,
                    ((float) Color.blue(mWashoutColor) + 0.5f) / 256f,
            });
        }

        return mWashoutColorBuffer;
    }

    public Bitmap getLeftBackground()
    {
        // A forward turn shows the current page on the left and the next page on the right; a
        // backward turn swaps them.
        return mForward ? currentPage : nextPage;
    }

    public Bitmap getRightBackground()
    {
        return mForward ? nextPage : currentPage;
    }

    public void setBackgroundClean()
    {
        currentPage = null;
        nextPage = null;
    }

    public void setCurrentBitmap(Bitmap currentPage)
    {
        this.currentPage = currentPage;
    }

    public void setNextBitmap(Bitmap nextPage)
    {
        this.nextPage = nextPage;
    }

    public void setAnimationDirection(boolean forward)
    {
        if (mForward != forward)
        {
            mForward = forward;
        }
    }


}
