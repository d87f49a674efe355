package com.mirivio.android.views.coverview;

/**
 * Told each time a cover view has loaded its image; isDefaultCover is true when the placeholder
 * cover was shown instead of the item's own image.
 */
public interface OnCoverImageChangedListener {
    void onCoverImageChanged(CoverViewInfo coverViewInfo, boolean isDefaultCover);
}
