package com.mirivio.android.tasteprofile;

import com.mirivio.android.R;

/** Loads the pages of the 90 percent off carousel. */
final class FirstCarouselLoader extends CarouselPageLoader {

    FirstCarouselLoader(TasteProfileActivationOfferActivity activity, int pageNumber) {
        super(activity, pageNumber, R.id.discount_90_percent_group);
        activity.offer90Loader = this;
    }
}
