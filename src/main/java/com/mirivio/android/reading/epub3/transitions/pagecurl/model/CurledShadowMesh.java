/*
 * Builds a shadow band along the bottom, right and top edges of a width-by-height page as one
 * triangle strip of mFaces + 1 vertex pairs per edge. Both vertices of a pair share a position:
 * one has a zero second attribute and alpha 0.2, the other an outward vector and alpha 0.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.opengl.GLES20;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class CurledShadowMesh extends Mesh
{
    private final int mWidth, mHeight, mFaces;

    public CurledShadowMesh(int faces, int width, int height)
    {
        // Each vertex holds a 2-float position, a 2-float outward vector and a 1-float alpha, 5
        // floats in all.
        super(GLES20.GL_TRIANGLE_STRIP, 2, 2, 1);
        mWidth = width;
        mHeight = height;
        mFaces = faces;
    }

    @Override protected void generateVertices(VectorArray vertices)
    {
        final float alpha = 0.2f;

        for (int i=0; i<mFaces+1; i++)
        {
            float x = (float)i / (float)mFaces * mWidth;
            vertices.setVector(2*i, 0, x, 0f, 0f, 0f, alpha);
            vertices.setVector(2*i+1, 0, x, 0f, 0f, -1f, 0f);
        }

        // Each edge ends where the next one begins, at (width, 0) and then at (width, height), so
        // the strip turns the corners without a gap.
        int start = 2*(mFaces+1);
        for (int i=0; i<mFaces+1; i++)
        {
            float y = (float) i / (float)mFaces * mHeight;
            vertices.setVector(start + 2 * i, 0, mWidth, y, 0f, 0f, alpha);
            vertices.setVector(start + 2 * i + 1, 0, mWidth, y, 1f, 0f, 0f);
        }

        start += 2*(mFaces+1);
        for (int i=0; i<mFaces+1; i++)
        {
            float x = (float) i / (float) mFaces * mWidth;
            vertices.setVector(start + 2 * i, 0, mWidth - x, mHeight, 0f, 0f, alpha);
            vertices.setVector(start + 2 * i + 1, 0, mWidth - x, mHeight, 0f, 1f, 0f);
        }
    }

    @Override
    public int getVertexCount()
    {
        // Three edges times mFaces + 1 pairs, so mFaces = 4 gives 30 vertices, drawn in order
        // through identity indices.
        return (mFaces+1)*6;
    }

    @Override protected void generateElements(short[] elements)
    {
        for (int i=0; i<elements.length; i++)
        {
            elements[i] = (short) i;
        }
    }

    @Override
    public int getElementCount()
    {
        return (mFaces+1)*6;
    }
}
