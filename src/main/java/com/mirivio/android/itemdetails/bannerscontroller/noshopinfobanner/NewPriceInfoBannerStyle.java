/*
 * Holds the settings for the price-info banner, all fixed at construction: whether it shows, the
 * price text, the info click listener, and two flags that pick which of its inner views appear.
 * GONE is a shared hidden instance with no price or listener and both flags false.
 */
package com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner;

import android.view.View;

public class NewPriceInfoBannerStyle {

    public static final NewPriceInfoBannerStyle GONE = new NewPriceInfoBannerStyle(false, null, null, false, false);

    private final CharSequence priceTag;
    private final boolean mIsVisible;
    private final View.OnClickListener mOnClickListener;
    /**
     * Boxed Boolean flags that the banner controller tests directly in its if conditions.
     */
    private final Boolean mbuyVisible;
    private final Boolean minfoVisible;

    public NewPriceInfoBannerStyle(boolean isVisible,
                                   CharSequence priceTag,
                                   View.OnClickListener onClickListener,
                                   Boolean buyVisible,
                                   Boolean infoVisible) {
        mIsVisible = isVisible;
        this.priceTag = priceTag;
        mOnClickListener = onClickListener;
        mbuyVisible = buyVisible;
        minfoVisible = infoVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public CharSequence getPriceTag() {
        return priceTag;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public Boolean getBuyViewVisible(){
        return mbuyVisible;
    }

    public Boolean getInfoViewVisible(){
        return minfoVisible;
    }



}
