/*
 * Abstract float function whose subclasses supply getValue; getApproximateInput inverts it by
 * halving an interval until its ends lie within tolerance.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.geometry;

public abstract class FloatFunction
{
    public abstract float getValue(float x);

    /**
     * Finds by bisection an input in [min, max] whose value approximates y.
     */
    public float getApproximateInput(final float y, float min, float max, float tolerance)
    {
        float minValue = getValue(min);
        // Swaps the bounds so that getValue(min) >= getValue(max). Midpoints valued below y then
        // replace max, the others replace min, and min is returned.
        if (!(getValue(max) < minValue))
        {
            float t = min;
            min = max;
            max = t;
        }

        while (Math.abs(max - min) > tolerance)
        {
            float mid = (max + min) / 2f;
            if (getValue(mid) < y)
            {
                max = mid;
            }
            else
            {
                min = mid;
            }
        }

        return min;
    }

}
