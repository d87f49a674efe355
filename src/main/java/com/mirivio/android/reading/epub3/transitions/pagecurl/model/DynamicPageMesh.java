/*
 * Builds the outline of a page being curled as a triangle strip of 2D positions that alternate
 * between the top edge y = height and the bottom edge y = 0. The strip covers the part of the page
 * left of the curl axis, then mFaces bands between the axis and a parallel line π·radius away,
 * then the rest up to x = width. Points are kept on the page by sliding them along lines parallel
 * to the axis, and a NaN slope gives a plain four-vertex rectangle.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class DynamicPageMesh extends Mesh
{
    private final int mFaces, mWidth, mHeight;
    /**
     * Shared with CurledPage, so the axis read here is whatever that object holds when vertices or
     * counts are requested.
     */
    private final PointF mAxis, mAxisOrigin;
    private final float mRadius;

    public DynamicPageMesh(int faces, int width, int height, PointF axis, PointF axisOrigin, float radius)
    {
        super(GLES20.GL_TRIANGLE_STRIP, 2);
        mFaces = faces;
        mWidth = width;
        mHeight = height;
        mAxis = axis;
        mAxisOrigin = axisOrigin;
        mRadius = radius;
    }

    @Override
    protected void generateVertices(VectorArray vertices)
    {
        // Slope of the axis line: axis.x = 0 gives an infinite slope for a vertical axis, while a
        // NaN axis or 0/0 gives NaN.
        float m = mAxis.y / mAxis.x;
        if (Float.isNaN(m))
        {
            Log.d(getClass().getName(), "Degenerate axis");
            vertices.setVector(0,0, 0f, mHeight);
            vertices.setVector(1,0, 0f, 0f);
            vertices.setVector(2,0, mWidth, mHeight);
            vertices.setVector(3,0, mWidth, 0f);
            return;
        }

        // x where the curl axis crosses y = mHeight (top) and y = 0 (bottom)
        float xTop, xBot;
        if (!Float.isInfinite(m))
        {
            float aop = mAxisOrigin.y - mAxisOrigin.x * m;
            xTop = (mHeight - aop) / m;
            xBot = (-aop) / m;
        }
        else
        {
            xTop = xBot = mAxisOrigin.x;
        }

        // same crossings for the axis shifted by half the curl circumference
        float xTopMax, xBotMax;
        if (!Float.isInfinite(m))
        {
            // Intercept of the line through the axis origin moved π·radius along (axis.y,
            // -axis.x), which holds for a unit-length axis as CurledPage stores it.
            float ap = mAxisOrigin.y + ((float) Math.PI * mRadius +
                    mAxisOrigin.x * mAxis.y) / (-mAxis.x);
            xTopMax = (mHeight - ap) / m;
            xBotMax = (-ap) / m;
        }
        else
        {
            xBotMax = xTopMax = mAxisOrigin.x + (float) Math.PI * mRadius;
        }

        vertices.setVector(0,0, 0f, mHeight);
        vertices.setVector(1,0, 0f, 0f);
        vertices.setVector(2,0, Math.min(mWidth, xTop), mHeight);
        vertices.setVector(3,0, Math.min(mWidth, xBot), 0f);

        float lastTop = Math.min(mWidth, xTop);
        float lastBot = Math.min(mWidth, xBot);

        // With a vertical axis at x = 100, radius 20 and mFaces = 4, both shifted crossings sit
        // near 162.8 and the step is about 15.7. Parallel lines have the same horizontal gap at
        // both edges, so one step serves top and bottom.
        float step = (xBotMax - xBot) / (float) mFaces;

        PointF top = new PointF();
        PointF bot = new PointF();
        for (int i=0; i<mFaces; i++)
        {
            float topX, botX;
            float offset = (float) i * step;
            top.set(xTop + offset, mHeight);
            cropToPageBounds(top, m);
            topX = top.x;

            // The first top vertex cropped onto the right edge keeps the corner (width, height)
            // instead of sliding down that edge; later ones keep the cropped y, and the bottom
            // uses the same rule.
            if (topX == mWidth && lastTop < mWidth) top.y = mHeight;

            vertices.setVector(4+2*i, 0, topX, top.y);

            bot.set(xBot + offset, 0f);
            cropToPageBounds(bot, m);
            botX = bot.x;

            if (botX == mWidth && lastBot < mWidth) bot.y = 0f;

            vertices.setVector(4+2*i+1, 0, botX, bot.y);

            lastTop = topX;
            lastBot = botX;

        }


        top.set(xTopMax, mHeight);
        cropToPageBounds(top, m);
        vertices.setVector(4+2*mFaces, 0, top.x, top.y);

        bot.set(xBotMax, 0f);
        cropToPageBounds(bot, m);
        vertices.setVector(4+2*mFaces+1,0, bot.x, bot.y);

        // If the parallel line ends inside the page, these pairs become (width, height) and
        // (width, 0) and close the strip at the right corners; otherwise they repeat the previous
        // pair as zero-area triangles.
        top.set(Math.max(xTopMax, mWidth), mHeight);
        cropToPageBounds(top, m);
        vertices.setVector(4+2*mFaces+2, 0, top.x, top.y);

        bot.set(Math.max(xBotMax, mWidth), 0f);
        cropToPageBounds(bot, m);
        vertices.setVector(4+2*mFaces+3, 0, bot.x, bot.y);

    }

    // moves the vertex along a line of slope m until it lies inside the page
    private void cropToPageBounds(PointF vertex, float m)
    {
        if (Float.isInfinite(m))
        {
            cropToPageWidth(vertex);
            return;
        }

        // ap is the intercept of the slope-m line through the vertex. The vertex moves along that
        // line onto y = 0 or y = height, and from past x = width onto x = width, with y clamped to
        // [0, height].
        float ap = vertex.y - vertex.x * m;
        float yAtMaxX = ap + mWidth * m;
        float xAtZeroY = (-ap) / m;
        float xAtMaxY = (mHeight - ap) / m;

        if (vertex.y < 0)
        {
            vertex.y = 0f;
            vertex.x = xAtZeroY;
        }
        else if (vertex.y > mHeight)
        {
            vertex.y = mHeight;
            vertex.x = xAtMaxY;
        }

        if (vertex.x > mWidth)
        {
            vertex.y = (float) Math.min(mHeight, Math.max(0.0, yAtMaxX));
            vertex.x = mWidth;
        }
    }

    private void cropToPageWidth(PointF vertex)
    {
        // A vertical axis gives vertical lines, so only x needs clamping, to [0, width].
        vertex.x = (float) Math.min(mWidth, Math.max(0.0, vertex.x));
    }

    @Override
    protected void generateElements(short[] elements)
    {
        for (int i=0; i<getElementCount(); i++)
        {
            elements[i] = (short) i;
        }
    }

    @Override public int getVertexCount()
    {
        float m = mAxis.y / mAxis.x;
        // Must match generateVertices: 4 in the NaN case, otherwise 4 + 2*mFaces + 4, so mFaces =
        // 10 gives 28.
        return Float.isNaN(m) ? 4 : 4 + 2*mFaces + 4;
    }

    @Override public int getElementCount()
    {
        float m = mAxis.y / mAxis.x;
        return Float.isNaN(m) ? 4 : 2*mFaces + 4 + 4;
    }
}
