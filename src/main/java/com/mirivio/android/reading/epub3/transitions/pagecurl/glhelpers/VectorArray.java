/*
 * Flat float array of fixed-length vectors stored back to back.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers;

public class VectorArray
{
    private float[] mArray;
    private int mVectorLength;

    public VectorArray(int vectorLength, int numVectors)
    {
        mVectorLength = vectorLength;
        mArray = new float[vectorLength*numVectors];
    }

    public void setVector(int index, int offset, float... values)
    {
        // Values past the end of the vector are dropped rather than spilling into the next one:
        // with length 2, offset 1 and values (a, b), only a is written.
        for (int j=0; j<values.length && offset+j<mVectorLength; j++)
        {
            mArray[index*mVectorLength + offset + j] = values[j];
        }
    }

    public float[] getArray()
    {
        return mArray;
    }
}
