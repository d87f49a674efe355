/*
 * Each constant's ease scales the elapsed progress t/d through its own curve and maps it onto the
 * change, so every curve returns b at t = 0 and b + c at t = d. A d of zero divides by zero in
 * float arithmetic and gives infinity or NaN rather than an exception.
 */
package com.ralvavan.easing;

/**
 * Easing curves. ease(t, b, c, d) gives the value at time t of a change from b by c over the
 * duration d.
 */
public enum Easing
{
    LINEAR
    {
        @Override
        public float ease(float t, float b, float c, float d)
        {
            return c * t / d + b;
        }
    },
    /**
     * This uses the same formula as LINEAR.
     */
    LINEAR_IN_OUT
    {
        @Override
        public float ease(float t, float b, float c, float d)
        {
            return c * t / d + b;
        }
    },
    QUADRATIC_IN
    {
        @Override
        public float ease(float t, float b, float c, float d)
        {
            t /= d;
            return c * t * t + b;
        }
    },
    QUADRATIC_OUT
    {
        @Override
        public float ease(float t, float b, float c, float d)
        {
            t /= d;
            return -c * t * (t - 2) + b;
        }
    },
    QUADRATIC_IN_OUT
    {
        @Override
        public float ease(float t, float b, float c, float d)
        {
            // Each half of the duration is timed separately. At t = d/4 this gives b + c/8, and at
            // t = 3d/4, t becomes 1.5 and then 0.5, giving b + 0.875c.
            t /= d / 2;
            if (t < 1)
            {
                return c / 2 * t * t + b;
            }
            t--;
            return -c / 2 * (t * (t - 2) - 1) + b;
        }
    },
    CUBIC_OUT
    {
        @Override
        public float ease(float t, float b, float c, float d)
        {
            t = t / d - 1;
            return c * (t * t * t + 1) + b;
        }
    };

    public abstract float ease(float t, float b, float c, float d);
}
