package com.mirivio.android.reading.epub3.transitions.pagecurl.geometry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A 4x4 OpenGL matrix (column-major, as android.opengl.Matrix uses), starting as the identity,
 * with a native buffer for handing it to GL.
 */
public class MatrixWrapper {
    private final float[] mArray = new float[16];
    private final FloatBuffer mBuffer;

    public MatrixWrapper() {
        android.opengl.Matrix.setIdentityM(mArray, 0);
        mBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /** The matrix values themselves; changes show in the next getFloatBuffer. */
    public float[] getArray() {
        return mArray;
    }

    /** The current values in a native buffer, positioned at 0. */
    public FloatBuffer getFloatBuffer() {
        mBuffer.clear();
        mBuffer.put(mArray);
        mBuffer.position(0);
        return mBuffer;
    }
}
