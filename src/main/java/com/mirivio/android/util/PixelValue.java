package com.mirivio.android.util;

/**
 * Type safe wrapper for an int, representing a size.
 * This object is immutable.
 */
public class PixelValue {
    /**
     * Shared zero instance. Sharing it is fine because the class has no setters and the field is
     * final.
     */
    public static final PixelValue ZERO = new PixelValue(0);

    protected final int data;

    public PixelValue(int data) {
        super();
        this.data = data;
    }

    public int get() {
        return data;
    }

    @Override
    public int hashCode() {
        // Equal values give equal hashes, which keeps hashCode consistent with equals.
        return get();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PixelValue && get() == ((PixelValue)obj).get();
    }

    @Override
    public String toString() {
        return Integer.toString(get());
    }
}
