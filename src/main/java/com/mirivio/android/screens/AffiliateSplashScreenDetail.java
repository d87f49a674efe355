/*
 * Maps an affiliate name to the splash-screen settings for it: each constant holds the affiliate
 * name strings it answers to, plus the resource ids of the layout, logo view, logo drawable,
 * background view and colour used to build that screen. The static lookup lowercases the given
 * name and returns the first constant, in declaration order, whose name list contains it.
 */
package com.mirivio.android.screens;

import com.mirivio.android.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum AffiliateSplashScreenDetail {

    RAKUTEN(new String[] {
            "rakuten", "rakutenhybrid", "rakutenichiba",
            "rakutenbooks", "rakutenbooksweb"}, R.layout.affiliate_splash_screen, R.id.affiliate_splash_logo,
            R.drawable.rakuten_logo, R.id.splash_screen_background, R.color.rakuten_red),
    FNAC(new String[] {"fnac"}, R.layout.affiliate_splash_screen, R.id.affiliate_splash_logo,
            R.drawable.fnac_logo, R.id.splash_screen_background, R.color.primary_blue),
    LIBRA_CULTURA(new String[] {"livrariacultura"}, R.layout.affiliate_splash_screen, R.id.affiliate_splash_logo,
            R.drawable.livracultura_logo, R.id.splash_screen_background, R.color.primary_blue);

    /**
     * Resource ids and lowercase names fixed per constant by the constructor; the getters below
     * return them unchanged.
     */
    int mColor;
    int mLayoutId;
    int mLogoViewId;
    int mLogoDrawableId;
    int mBackgroundView;
    String[] mAffiliateNames;

    private AffiliateSplashScreenDetail(String[] affiliateNames, int layoutId, int logoViewId,
                                        int logoDrawableId, int backgroundView, int color) {
        mAffiliateNames = affiliateNames;
        this.mLayoutId = layoutId;
        this.mLogoViewId = logoViewId;
        this.mLogoDrawableId = logoDrawableId;
        this.mBackgroundView = backgroundView;
        this.mColor = color;
    }


    /**
     * Returns null both for a null name and for a name no constant lists. Callers must handle null
     * before reading any resource id.
     */
    public static AffiliateSplashScreenDetail getAffiliateSplashScreenDetail(String affiliate) {

        if (affiliate != null) {

            AffiliateSplashScreenDetail[] splashScreens =
                    AffiliateSplashScreenDetail.values();

            for (AffiliateSplashScreenDetail splashScreen : splashScreens) {

                // Only the input is lowercased, so a match needs the stored names to be lowercase,
                // as all listed ones are; an input that differs from a listed name only in letter
                // case still matches.
                if (splashScreen.getAffiliateNames()
                        .contains(affiliate.toLowerCase()))
                    return splashScreen;
            }
            return null;
        }
        return null;
    }


    public int getColor() {
        return mColor;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public int getLogoViewId() {
        return mLogoViewId;
    }

    public int getLogoDrawableId() {
        return mLogoDrawableId;
    }

    public int getBackgroundView() {
        return mBackgroundView;
    }

    /**
     * Builds a fresh set from the array on each call, so the lookup loop makes one new set per
     * constant it checks.
     */
    public Set<String> getAffiliateNames() {
        return new HashSet<String>(Arrays.asList(mAffiliateNames));
    }

}
