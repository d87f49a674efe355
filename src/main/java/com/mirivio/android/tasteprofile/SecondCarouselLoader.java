package com.mirivio.android.tasteprofile;

import com.mirivio.android.R;

/** Loads the pages of the 50 percent off carousel. */
final class SecondCarouselLoader extends CarouselPageLoader {

    SecondCarouselLoader(TasteProfileActivationOfferActivity activity, int pageNumber) {
        super(activity, pageNumber, R.id.discount_50_percent_group);
        activity.offer50Loader = this;
    }
}
