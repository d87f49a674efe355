package com.mirivio.android;

/**
 * Attribute sets read by the app's own views, in the index order those views read them (not the
 * sorted order of R.styleable).
 */
public final class AttributeStyles {

    /** anchor, pointer side, align, margin, x offset, y offset, background, bubble padding, left, right, top, bottom pointer. */
    public static final int[] AnchoredViewParameters = {
        R.attr.arl__anchor, R.attr.arl__pointer_side, R.attr.arl__pointer_align, R.attr.arl__pointer_margin,
        R.attr.arl__pointer_x_offset, R.attr.arl__pointer_y_offset, R.attr.arl__av_background, R.attr.arl__bubble_padding,
        R.attr.arl__left_pointer, R.attr.arl__right_pointer, R.attr.arl__top_pointer, R.attr.arl__bottom_pointer
    };

    /** primary image, alternate image. */
    public static final int[] AlternatingImageViewParameters = {R.attr.primarySrc, R.attr.alternateSrc};

    private AttributeStyles() {
    }
}
