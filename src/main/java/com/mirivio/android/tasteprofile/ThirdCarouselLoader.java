package com.mirivio.android.tasteprofile;

import com.mirivio.android.R;

/** Loads the pages of the 25 percent off carousel. */
final class ThirdCarouselLoader extends CarouselPageLoader {

    ThirdCarouselLoader(TasteProfileActivationOfferActivity activity, int pageNumber) {
        super(activity, pageNumber, R.id.discount_25_percent_group);
        activity.offer25Loader = this;
    }
}
