/*
 * Squares an int as a double via Math.pow, so 50000 gives 2.5E9 without int overflow.
 */
package com.mirivio.android.util;

public abstract class IntExtKt {
    public static final double squared(int value) {
        return Math.pow((double) value, (double) 2);
    }
}
