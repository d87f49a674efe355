/*
 * Builds a fixed six-vertex grid of three rows by two columns, plus a twelve-entry index list that
 * links each row to the next.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class ShadowMesh extends Mesh {
    private final int mHeight;

    public ShadowMesh(int height) {
        super(5, 1, 1, 1, 1);

        mHeight = height;
    }

    @Override
    protected void generateVertices(VectorArray vector) {
        float height = mHeight;

        // Each row pairs a 0 column with a height column. The other three components step from
        // (0,0,1) to (1,0,.5) to (1,1,0) down the rows.
        vector.setVector(0, 0, 0f, 0f, 0f, 1f);
        vector.setVector(1, 0, height, 0f, 0f, 1f);
        vector.setVector(2, 0, 0f, 1f, 0f, .5f);
        vector.setVector(3, 0, height, 1f, 0f, .5f);
        vector.setVector(4, 0, 0f, 1f, 1f, 0f);
        vector.setVector(5, 0, height, 1f, 1f, 0f);
    }

    @Override
    protected void generateElements(short[] elements) {
        // For rows 0 and 1 the loop emits this row and the next interleaved, then the next row's
        // right and left vertices. The result is 0,2,1,3,3,2,2,4,3,5,5,4, twelve entries as
        // getElementCount reports.
        int e = 0;
        for (int r = 0; r < 2; ++r) {
            for (int top = 0; top < 2; ++top) {
                elements[e] = (short) (r * 2 + top);
                elements[e + 1] = (short) ((r + 1) * 2 + top);
                e += 2;
            }
            elements[e] = (short) (((r + 1) * 2) + 1);
            elements[e + 1] = (short) ((r + 1) * 2);
            e += 2;
        }
    }

    @Override
    public int getElementCount() {
        return 12;
    }

    @Override
    public int getVertexCount() {
        return 6;
    }
}
