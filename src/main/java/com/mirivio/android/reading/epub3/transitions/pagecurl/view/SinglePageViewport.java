/*
 * Describes a single, unmirrored-or-mirrored page that fills the whole viewport for the page-curl
 * renderer. Width, height and the reversed flag are its only inputs. getProjection builds a
 * perspective matrix from them and caches it, and setSize and setReversed drop that cache.
 * transformPointToWorldSpace flips screen coordinates into the same y-up, optionally x-mirrored
 * frame.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.MatrixWrapper;

public class SinglePageViewport implements Viewport {
    private int mWidth;
    private int mHeight;
    private boolean isReversed;

    /**
     * Cached projection. It is null whenever the size or the reversed flag has changed since it
     * was last built.
     */
    private MatrixWrapper mSuggestedProjection;

    @Override
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;

        // Clearing the cache makes the next getProjection call rebuild the matrix with the new
        // size.
        mSuggestedProjection = null;
    }

    @Override
    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;

        mSuggestedProjection = null;
    }

    @Override
    public boolean isReversed() {
        return isReversed;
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
        if (mSuggestedProjection == null) {
            mSuggestedProjection = new MatrixWrapper();
            float[] projection = mSuggestedProjection.getArray();

            final int width = mWidth;
            final int height = mHeight;

            // The scene is pushed back by 4 × width, and at that distance the frustum spans 4 ×
            // 0.125 = 0.5 of the width on each side, so the page fills the view exactly. For width
            // 800: near is 800, the page sits at 3200 within far 3201, and x spans -400..400.
            float near = 1f * width;
            float far = 4f * width + 1f;

            float left = -0.125f * width;
            float right = 0.125f * width;
            float bottom = -0.125f * height;
            float top = 0.125f * height;
            Matrix.frustumM(projection, 0, left, right, bottom, top, near, far);

            // A negative x scale mirrors the image horizontally for reversed pages.
            if (isReversed()) {
                Matrix.scaleM(mSuggestedProjection.getArray(), 0, -1, 1, 1);
            }

            projection = mSuggestedProjection.getArray();
            // Moves page coordinates (0,0)-(w,h) so the page centre lands on the view axis at
            // depth 4 × width.
            Matrix.translateM(projection, 0, -width / 2f, -height / 2f, -4f * width);
        }

        return mSuggestedProjection;
    }

    @Override
    public void transformPointToWorldSpace(PointF ret) {
        ret.x = isReversed() ? getWidth() - ret.x : ret.x;
        // Screen y grows downward, while world y grows upward from the bottom edge.
        ret.y = getHeight() - ret.y;
    }

    @Override
    public int getPageWidth() {
        return mWidth;
    }

    @Override
    public int getPageHeight() {
        return mHeight;
    }

    @Override
    public boolean isDoublePage() {
        return false;
    }

}
