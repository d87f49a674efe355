/*
 * Describes an interleaved vertex layout for OpenGL drawing. Subclasses supply the vertex and
 * element counts and fill the arrays, while this class sums the per-attribute float lengths into
 * one vertex length and derives each attribute's offset. getInfo takes a snapshot of the counts,
 * layout and draw mode as a MeshInfo, which the renderer keeps after uploading getVertices and
 * getElements.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class Mesh
{
    private int mDrawMethod;
    private int[] mAttributeLengths;

    public Mesh(int drawMethod, int... attributeLengths)
    {
        mDrawMethod = drawMethod;
        // Keeps the varargs array itself; its order is the attribute order inside each vertex.
        mAttributeLengths = attributeLengths;
    }

    abstract protected void generateVertices(VectorArray vertices);
    abstract public int getVertexCount();

    abstract protected void generateElements(short[] elements);
    abstract public int getElementCount();

    public FloatBuffer getVertices()
    {
        // Allocates exactly vertexLength * vertexCount floats, so generateVertices may only fill
        // vectors 0 to vertexCount - 1; wrap shares the array rather than copying it.
        VectorArray vertices = new VectorArray(getVertexLength(), getVertexCount());
        generateVertices(vertices);
        return FloatBuffer.wrap(vertices.getArray());
    }


    public int getVertexLength()
    {
        int length = 0;
        for (int attributeLength : mAttributeLengths)
        {
            length += attributeLength;
        }
        return length;
    }

    public ShortBuffer getElements()
    {
        // Sized from getElementCount, so the counts reported here and in getInfo must match what
        // the subclass writes.
        short[] elements = new short[getElementCount()];
        generateElements(elements);
        return ShortBuffer.wrap(elements);
    }

    public int getDrawMethod()
    {
        return mDrawMethod;
    }

    public Attribute[] getAttributes() {
        Attribute[] attributes = new Attribute[mAttributeLengths.length];
        int offset = 0;
        // Offsets are running sums in floats: lengths (2,2,1) give offsets 0, 2 and 4 and a vertex
        // length of 5.
        for (int i=0; i<attributes.length; i++)
        {
            attributes[i] = new Attribute(mAttributeLengths[i], offset);
            offset += mAttributeLengths[i];
        }

        return attributes;
    }

    public MeshInfo getInfo()
    {
        // Counts are read at call time, so a subclass whose counts depend on changing state must
        // be asked for this and for getVertices under the same state.
        return new MeshInfo(getVertexCount(), getVertexLength(), getElementCount(), getDrawMethod(),
                getAttributes());
    }


    public static class MeshInfo
    {
        private int mVertexCount, mElementCount, mVertexLength, mDrawMethod;
        private Attribute[] mAttributes;

        private MeshInfo (int vertexCount, int vertexLength, int elementCount, int drawMethod,
                          Attribute[] attributes)
        {
            mVertexCount = vertexCount;
            mElementCount = elementCount;
            mDrawMethod = drawMethod;
            mAttributes = attributes;
            mVertexLength = vertexLength;
        }

        public int getElementCount()
        {
            return mElementCount;
        }

        public int getVertexCount()
        {
            return mVertexCount;
        }

        public int getVertexLength()
        {
            return mVertexLength;
        }

        public int getDrawMethod()
        {
            return mDrawMethod;
        }

        public Attribute[] getAttributes() {
            return mAttributes;
        }
    }

    public static class Attribute
    {
        private int length, offset;
        private Attribute(int length, int offset)
        {
            this.length = length;
            this.offset = offset;
        }

        public int getLength()
        {
            return length;
        }

        public int getOffset()
        {
            return offset;
        }
    }


}
