/*
 * Creates HasEnoughCredits analytics attributes from a flag for whether the user has enough
 * credits, each paired with an AnalyticsHelper from the provider.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;

import javax.inject.Provider;

/**
 * Makes the HasEnoughCredits attribute.
 */
public class HasEnoughTokensAttrFactory {
    private final Provider<AnalyticsHelper> mHelperProvider;

    HasEnoughTokensAttrFactory(Provider<AnalyticsHelper> helperProvider) {
        mHelperProvider = helperProvider;
    }

    public HasEnoughTokensAttr create(boolean enoughCredits) {
        return new HasEnoughTokensAttr(enoughCredits, mHelperProvider.get());
    }
}
