package com.mirivio.android.reading.fixedlayout;

/**
 * Size and margins of the fixed-layout viewport. Total sizes include margins, content sizes
 * exclude them. Fields are package-private and set directly.
 */
public class ViewportMetrics {
    /** Width of a single viewport page. */
    int frameViewportWidth = 0;
    /** Height of a single viewport page. */
    int frameViewportHeight = 0;
    /** Margin above and beneath the content. */
    int verticalMargin = 0;
    /** Margin left and right of the content. */
    int horizontalMargin = 0;
    /** {@code true} if the current skeleton shows two pages side by side */
    boolean isDoublePageSkeleton = false;

    /** Sets {@link #isDoublePageSkeleton} */
    void setDoublePageSkeleton(boolean isDoublePageSkeleton) {
        this.isDoublePageSkeleton = isDoublePageSkeleton;
    }

    /** Account for margins or col-gaps in the width */
    int getTotalWidth() {
        // With width 600 and horizontal margin 20, a double page gives 2 * (600 + 20) = 1240, and
        // a single page gives 600 + 2 * 20 = 640.
        if (isDoublePageSkeleton) {
            // NOTE: The horizontal margin creates a gap between the left and
            // right spreads, while the vertical margin works in the normal way
            return 2 * (frameViewportWidth + horizontalMargin);
        }
        return frameViewportWidth + 2 * horizontalMargin;
    }

    int getTotalHeight() {
        // With height 800 and vertical margin 30 this gives 860.
        return frameViewportHeight + 2 * verticalMargin;
    }

    int getContentWidth() {
        if (isDoublePageSkeleton) {
            // Margins and the gap between the two pages are excluded, so 600 per page gives 1200.
            return 2 * frameViewportWidth;
        }
        return frameViewportWidth;
    }

    int getContentHeight() {
        return frameViewportHeight;
    }

    @Override
    public boolean equals(final Object other) {
        boolean r = false;
        // The exact class must match, so a subclass instance never equals a base instance. All
        // five fields are compared.
        if (other != null && other.getClass() == getClass()) {
            final ViewportMetrics o = (ViewportMetrics) other;
            r = (this == o)
                    || (frameViewportWidth == o.frameViewportWidth
                            && frameViewportHeight == o.frameViewportHeight
                            && verticalMargin == o.verticalMargin
                            && horizontalMargin == o.horizontalMargin
                            && isDoublePageSkeleton == o.isDoublePageSkeleton
                            );
        }
        return r;
    }

    @Override
    public String toString() {
        return "ViewportMetrics [frameViewportWidth=" + frameViewportWidth + ", frameViewportHeight="
                + frameViewportHeight + ", verticalMargin=" + verticalMargin + ", horizontalMargin="
                + horizontalMargin + ", isDoublePageSkeleton=" + isDoublePageSkeleton + "]";
    }
}
