/*
 * Static 2D vector helpers over android.graphics.PointF: getLength and dot return scalars, while
 * the other methods overwrite their first argument in place.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.geometry;

import android.graphics.PointF;

public abstract class VectorMath
{
    public static float getLength(PointF vector)
    {
        return (float) Math.sqrt(dot(vector, vector));
    }

    public static void normalize(PointF vector)
    {
        // A zero vector has length 0, so 0/0 leaves both components NaN; DynamicPageMesh treats
        // that NaN slope as a degenerate axis.
        float length = getLength(vector);
        vector.x /= length;
        vector.y /= length;
    }

    public static float dot(PointF a, PointF b)
    {
        return a.x * b.x + a.y * b.y;
    }

    public static void add(PointF original, PointF addedVector)
    {
        original.x += addedVector.x;
        original.y += addedVector.y;
    }

    public static void subtract(PointF original, PointF subtractedVector)
    {
        original.x -= subtractedVector.x;
        original.y -= subtractedVector.y;
    }

    public static void multiply(PointF vector, float constant)
    {
        vector.x *= constant;
        vector.y *= constant;
    }
}
