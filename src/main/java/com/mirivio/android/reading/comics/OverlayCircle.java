/*
 * Immutable circle whose hit tests compare squared distances, so points on the edge count as
 * inside: centre (0, 0) with radius 5 contains (3, 4) because 9 + 16 = 25. Points level with
 * centerY belong to neither arc.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.util.IntExtKt;

public final class OverlayCircle {

    private final int centerX;
    private final int centerY;
    private final int radius;

    public OverlayCircle(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public final boolean contains(int x, int y) {
        return isPointInsideCircle(x, y);
    }

    public final boolean containsTopArc(int x, int y) {
        return y < centerY && contains(x, y);
    }

    public final boolean containsBottomArc(int x, int y) {
        return y > centerY && contains(x, y);
    }

    private boolean isPointInsideCircle(int x, int y) {
        return IntExtKt.squared(x - centerX) + IntExtKt.squared(y - centerY) <= IntExtKt.squared(radius);
    }
}
