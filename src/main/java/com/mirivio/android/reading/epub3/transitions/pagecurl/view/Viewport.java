package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.MatrixWrapper;

/**
 * The surface a page curl is drawn on: its size, the page size within it, whether the turn runs
 * mirrored, the projection, and how screen points map to the curl's world space.
 */
public interface Viewport {
    void setSize(int width, int height);

    int getWidth();

    int getHeight();

    int getPageWidth();

    int getPageHeight();

    boolean isReversed();

    void setReversed(boolean reversed);

    boolean isDoublePage();

    MatrixWrapper getProjection();

    /** Changes the point in place from screen to world coordinates. */
    void transformPointToWorldSpace(PointF screenCoords);
}
