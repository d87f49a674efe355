/*
 * Pairs a carousel id with the contents a CarouselLoader produced. getContents returns a read-only
 * view of the collection passed in, which is held by reference rather than copied.
 */
package com.mirivio.android.screens.home.carousels;

import java.util.Collection;
import java.util.Collections;

public class CarouselData {
    private final String mCarouselId;
    private final Collection mContents;

    CarouselData(final String carouselId, final Collection sortedContent) {
        mCarouselId = carouselId;
        mContents = sortedContent;
    }

    String getCarouselId() {
        return mCarouselId;
    }

    public Collection getContents() {
        return Collections.unmodifiableCollection(mContents);
    }
}
