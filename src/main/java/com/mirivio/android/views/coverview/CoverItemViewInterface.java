package com.mirivio.android.views.coverview;

/**
 * A view that shows a cover image: it is given what to load, and reports each loaded cover.
 */
public interface CoverItemViewInterface {
    void setCoverViewInfo(CoverViewInfo coverViewInfo);

    void setOnCoverImageChangedListener(OnCoverImageChangedListener listener);
}
