/*
 * Builds HomeBannerController instances. The injector supplies six app-wide dependencies once
 * through the constructor, and create pairs them with whichever HomeBannerView the caller passes.
 * Every controller made by one factory shares the same dependency objects; only the view differs
 * between them.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;

import javax.inject.Inject;

/**
 * Makes a HomeBannerController for a home banner view, with the shared app dependencies.
 */
public class HomeBannerControllerFactory {

    /**
     * These six fields are only handed on to each controller that create makes; the factory itself
     * calls nothing on them.
     */
    private final AudiobooksFeature mAudiobooksFeature;
    private final UserProvider mUserProvider;
    private final Navigation mNavigation;
    private final Analytics mAnalytics;
    private final StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    private final AudiobooksAnalyticsEventFactory mAudiobooksAnalyticsEventFactory;

    @Inject
    public HomeBannerControllerFactory(AudiobooksFeature audiobooksFeature, UserProvider userProvider, Navigation navigation,
                                       Analytics analytics, StoreAnalyticsEventFactory storeAnalyticsEventFactory,
                                       AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
        mAudiobooksFeature = audiobooksFeature;
        mUserProvider = userProvider;
        mNavigation = navigation;
        mAnalytics = analytics;
        mStoreAnalyticsEventFactory = storeAnalyticsEventFactory;
        mAudiobooksAnalyticsEventFactory = audiobooksAnalyticsEventFactory;
    }

    /**
     * Builds a new controller on every call rather than caching one, so two views never share a
     * controller.
     */
    public HomeBannerController create(HomeBannerView homeBannerView) {
        return new HomeBannerController(homeBannerView, mAudiobooksFeature, mUserProvider, mNavigation, mAnalytics,
                mStoreAnalyticsEventFactory, mAudiobooksAnalyticsEventFactory);
    }
}
