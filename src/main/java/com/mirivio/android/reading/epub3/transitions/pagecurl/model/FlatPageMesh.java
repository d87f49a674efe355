/*
 * Builds a flat rectangle mesh from two opposite corners. It makes four 2D corner vertices and an
 * index list that repeats the vertex order unchanged.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class FlatPageMesh extends Mesh {
    private final PointF mBottomLeft;
    private final PointF mTopRight;

    public FlatPageMesh(PointF bottomLeft, PointF topRight) {
        super(5, 2);

        mBottomLeft = bottomLeft;
        mTopRight = topRight;

    }

    @Override
    protected void generateVertices(VectorArray vector) {
        // Order is top-left, bottom-left, top-right, bottom-right. A box from (0,0) to (540,960)
        // yields (0,960), (0,0), (540,960), (540,0).
        vector.setVector(0, 0, mBottomLeft.x, mTopRight.y);    //top left
        vector.setVector(1, 0, mBottomLeft.x, mBottomLeft.y);   //bottom left
        vector.setVector(2, 0, mTopRight.x, mTopRight.y);     //top right
        vector.setVector(3, 0, mTopRight.x, mBottomLeft.y);    //bottom right
    }

    @Override
    protected void generateElements(short[] elements) {
        for (int i = 0; i < getVertexCount(); ++i) {
            elements[i] = (short) i;
        }
    }

    @Override
    public int getElementCount() {
        return getVertexCount();
    }

    @Override
    public int getVertexCount() {
        return 4;
    }
}
