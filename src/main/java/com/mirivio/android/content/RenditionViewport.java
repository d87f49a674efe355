/*
 * Width and height pair compared by value; the fields are set only in the constructor and are used
 * together by equals, hashCode and toString.
 */
package com.mirivio.android.content;

/**
 * Represents rendition's viewport
 */
public final class RenditionViewport {
    private int width;
    private int height;

    public RenditionViewport(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RenditionViewport)) return false;

        RenditionViewport that = (RenditionViewport) other;

        if (width != that.width) return false;
        return height == that.height;
    }

    @Override
    public int hashCode() {
        // Combines the two ints with the usual 31 multiplier, so viewports that are equal under
        // equals hash alike; for example, 2 by 3 gives 31*2+3 = 65.
        int result = Integer.hashCode(width);
        result = 31 * result + Integer.hashCode(height);
        return result;
    }

    @Override
    public String toString() {
        return "RenditionViewport(width=" + width + ", height=" + height + ")";
    }
}
