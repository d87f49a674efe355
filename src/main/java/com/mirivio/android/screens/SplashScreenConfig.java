/*
 * Maps an affiliate name to a splash logo drawable. The lookup lowercases the input, returns the
 * first constant whose names contain it, and falls back to DEFAULT.
 */
package com.mirivio.android.screens;

import com.mirivio.android.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

enum SplashScreenConfig {
    LIBRA_CULTURA(new String[]{"livrariacultura"}, R.drawable.splash_logo_lc),
    DEFAULT(new String[]{}, R.drawable.splash);


    String[] mAffiliateNames;
    int mLogoDrawableId;

    SplashScreenConfig(String[] affiliateNames, int logoDrawableId) {
        mAffiliateNames = affiliateNames;
        mLogoDrawableId = logoDrawableId;
    }

    public static SplashScreenConfig getAffiliateSplashScreenDetail(String affiliateName) {
        for (SplashScreenConfig detail : values()) {
            // Stored names must be lowercase to match, and a null name throws. DEFAULT's empty
            // list never matches.
            if (detail.getAffiliateNames().contains(affiliateName.toLowerCase())) {
                return detail;
            }
        }
        return DEFAULT;
    }

    public int getLogoDrawableId() {
        return mLogoDrawableId;
    }

    public Set<String> getAffiliateNames() {
        // A new set is built on each call, so callers cannot change the stored array.
        return new HashSet<>(Arrays.asList(mAffiliateNames));
    }
}
