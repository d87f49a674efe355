/*
 * Smoothstep easing 3t² − 2t³ maps 0..1 onto 0..1, and getTime inverts it with the inherited
 * approximate search at tolerance 1e-5.
 */
package com.mirivio.android.reading.epub3.transitions.slide;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.FloatFunction;

public class SlideInterpolator extends FloatFunction {
    @Override
    public float getValue(float input) {
        return (float)(3 * Math.pow(input, 2) - 2 * Math.pow(input, 3));
    }

    public float getTime(float progress) {
        return getApproximateInput(progress, 0, 1, 1e-5f);
    }

}
