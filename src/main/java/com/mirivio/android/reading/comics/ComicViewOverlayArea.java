package com.mirivio.android.reading.comics;

import android.graphics.Rect;

/**
 * Defines an area made of a rectangle flanked by two circles: one at the
 * top and one at the bottom.
 */
public final class ComicViewOverlayArea {

    /** Rectangle this overlay area describes. */
    private Rect overlayRect;
    /** Top circle of the overlay area. */
    private OverlayCircle overlayTopCircle;
    /** Bottom circle of the overlay area. */
    private OverlayCircle overlayBottomCircle;

    /** Left limit of the region */
    private final int left;
    /** Top limit of the region */
    private final int top;
    /** Right limit of the region */
    private final int right;
    /** Bottom limit of the region */
    private final int bottom;
    /** Radius of the top and bottom circles */
    private final int radius;

    /**
     * Creates an overlay area with customized sizes.
     *
     * @param left x coordinate of the leftmost point
     * @param top y coordinate of the topmost point
     * @param right x coordinate of the rightmost point
     * @param bottom y coordinate of the last point
     * @param radius radius of the top and bottom circles
     */
    public ComicViewOverlayArea(int left, int top, int right, int bottom, int radius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.radius = radius;
        // The rectangle runs between the two circle centres. With left 0, top 0, right 100, bottom
        // 300 and radius 50, the rectangle is 0,50,100,250 and the circles are centred at (50,50)
        // and (50,250).
        this.overlayRect = new Rect(left, top + radius, right, bottom - radius);
        this.overlayTopCircle = new OverlayCircle(left + radius, top + radius, radius);
        this.overlayBottomCircle =
            new OverlayCircle(left + radius, bottom - radius, radius);
    }

    /**
     * Checks if a point is contained within the overlay area.
     *
     * @param x The x coordinate
     * @param y The y coordinate
     * @return true if the point is contained in the overlay area
     */
    public final boolean contains(final int x, final int y) {
        // Rect.contains includes the left and top edges but not the right and bottom ones. Points
        // there must be matched by the arcs.
        return overlayRect.contains(x, y)
            || overlayTopCircle.containsTopArc(x, y)
            || overlayBottomCircle.containsBottomArc(x, y);
    }

}
