/*
 * Describes a surface that shows two pages side by side, each half the surface width and the full
 * height. It builds a perspective projection for that layout and caches it until the size or the
 * reversed flag changes. It also maps screen touch points into the same world space, mirrored on x
 * when reversed.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.MatrixWrapper;

public class DoublePageViewport implements Viewport {
    private MatrixWrapper mSuggestedProjection;

    private int mWidth;
    private int mHeight;
    private boolean isReversed;

    @Override
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        mSuggestedProjection = null;
    }

    @Override
    public boolean isReversed() {
        return isReversed;
    }

    @Override
    public void setReversed(boolean reversed) {
        if (isReversed != reversed) {
            isReversed = reversed;
            mSuggestedProjection = null;
        }
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public MatrixWrapper getProjection() {
        // The frustum is ±w/8 by ±h/8 at near distance w. The translate moves the page plane to
        // depth 4w, where the view is four times wider. On a 1080x1920 surface that shows world x
        // −540..540 and y 0..1920, one unit per pixel. Far is 4w+1, so this plane sits just inside
        // it.
        if (mSuggestedProjection == null) {
            mSuggestedProjection = new MatrixWrapper();

            // We want to draw 1:1 on the middle of the screen.
            final float NEGATED_NEAR = mWidth;
            final float NEGATED_FAR = mWidth * 4f + 1f;

            final float[] matrix = mSuggestedProjection.getArray();
            final float LEFT = -mWidth * .125f;
            final float RIGHT = mWidth * .125f;
            final float BOTTOM = -mHeight * .125f;
            final float TOP = mHeight * .125f;
            Matrix.frustumM(matrix, 0, LEFT, RIGHT, BOTTOM, TOP, NEGATED_NEAR, NEGATED_FAR);

            if (isReversed()) {
                Matrix.scaleM(mSuggestedProjection.getArray(), 0, -1, 1, 1);
            }
            Matrix.translateM(mSuggestedProjection.getArray(), 0, 0, -mHeight / 2f,
                    -(mWidth * 4));
        }
        return mSuggestedProjection;
    }

    @Override
    public void transformPointToWorldSpace(PointF screenCoords) {
        // Integer division, so a 1081-wide screen uses center 540. Width 1080, height 1920 turns
        // touch (800, 300) into (260, 1620), or (−260, 1620) when reversed.
        float screenCenter = getWidth() / 2;
        screenCoords.x -= screenCenter;
        if (isReversed()) {
            screenCoords.x = -screenCoords.x;
        }
        screenCoords.y = getHeight() - screenCoords.y;
    }

    @Override
    public int getPageWidth() {
        return mWidth / 2;
    }

    @Override
    public int getPageHeight() {
        return mHeight;
    }

    @Override
    public boolean isDoublePage() {
        return true;
    }
}
