/*
 * Holds one static setter per injected field of MainNavActivity. Each setter writes its argument
 * straight into the activity's field, with no check or conversion. The method names follow
 * Dagger's inject-plus-field-name scheme, and the component calls them to fill an activity after
 * it is constructed. The setters share no state, so their order does not matter, and a later call
 * for the same field replaces the earlier value. Because they assign the fields directly from this
 * package, every target field in MainNavActivity must stay non-private, and renaming a field there
 * means renaming the matching method here.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.nav.bottomNav.BottomMainNavStyleFactory;
import com.mirivio.android.screens.reactnative.ReactNativeNavDelegate;
import com.mirivio.android.storage.RootDirectoryFinder;

import dagger.MembersInjector;

/**
 * Declared abstract and offering only static methods, so it serves as a holder of setters and
 * cannot be instantiated directly.
 */
public abstract class MainNavActivity_MembersInjector implements MembersInjector<MainNavActivity> {
    /**
     * Passing null leaves the field null, since nothing here rejects it, so any null check belongs
     * to the code that reads the field.
     */
    public static void injectMSubscriptionProvider(MainNavActivity instance, SubscriptionProvider mSubscriptionProvider) {
        instance.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static void injectMConfigurationUpdater(MainNavActivity instance, ConfigurationUpdater mConfigurationUpdater) {
        instance.mConfigurationUpdater = mConfigurationUpdater;
    }

    public static void injectMWebStoreHelper(MainNavActivity instance, WebStoreHelper mWebStoreHelper) {
        instance.mWebStoreHelper = mWebStoreHelper;
    }

    public static void injectMNavigation(MainNavActivity instance, Navigation mNavigation) {
        instance.mNavigation = mNavigation;
    }

    public static void injectMDeviceFactory(MainNavActivity instance, DeviceFactory mDeviceFactory) {
        instance.mDeviceFactory = mDeviceFactory;
    }

    public static void injectMLibrarySyncManager(MainNavActivity instance, LibrarySyncManager mLibrarySyncManager) {
        instance.mLibrarySyncManager = mLibrarySyncManager;
    }

    /**
     * The parameter is an interface type, so whatever implementation the component binds for it is
     * stored unchanged.
     */
    public static void injectMRakutenRewardDelegate(MainNavActivity instance, IRakutenRewardDelegate mRakutenRewardDelegate) {
        instance.mRakutenRewardDelegate = mRakutenRewardDelegate;
    }

    public static void injectMAudiobooksFeature(MainNavActivity instance, AudiobooksFeature mAudiobooksFeature) {
        instance.mAudiobooksFeature = mAudiobooksFeature;
    }

    /**
     * This setter and the next five store the screen-specific analytics event factories, each in
     * its own field, so adding another factory type means adding both a field and a setter like
     * these.
     */
    public static void injectMHomeAnalyticsEventFactory(MainNavActivity instance, HomeAnalyticsEventFactory mHomeAnalyticsEventFactory) {
        instance.mHomeAnalyticsEventFactory = mHomeAnalyticsEventFactory;
    }

    public static void injectMLibraryAnalyticsEventFactory(MainNavActivity instance, LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory) {
        instance.mLibraryAnalyticsEventFactory = mLibraryAnalyticsEventFactory;
    }

    public static void injectMRecommendationsAnalyticsEventFactory(MainNavActivity instance, RecommendationsAnalyticsEventFactory mRecommendationsAnalyticsEventFactory) {
        instance.mRecommendationsAnalyticsEventFactory = mRecommendationsAnalyticsEventFactory;
    }

    public static void injectMStoreAnalyticsEventFactory(MainNavActivity instance, StoreAnalyticsEventFactory mStoreAnalyticsEventFactory) {
        instance.mStoreAnalyticsEventFactory = mStoreAnalyticsEventFactory;
    }

    public static void injectMSubscriptionAnalyticsEventFactory(MainNavActivity instance, SubscriptionAnalyticsEventFactory mSubscriptionAnalyticsEventFactory) {
        instance.mSubscriptionAnalyticsEventFactory = mSubscriptionAnalyticsEventFactory;
    }

    public static void injectMAppRatingAnalyticsEventFactory(MainNavActivity instance, AppRatingAnalyticsEventFactory mAppRatingAnalyticsEventFactory) {
        instance.mAppRatingAnalyticsEventFactory = mAppRatingAnalyticsEventFactory;
    }

    /**
     * Like every setter here, this only stores the reference; when the stored object is used is
     * decided by MainNavActivity.
     */
    public static void injectMMainNavFteDialogManager(MainNavActivity instance, MainNavFteDialogManager mMainNavFteDialogManager) {
        instance.mMainNavFteDialogManager = mMainNavFteDialogManager;
    }

    public static void injectMRootDirectoryFinder(MainNavActivity instance, RootDirectoryFinder mRootDirectoryFinder) {
        instance.mRootDirectoryFinder = mRootDirectoryFinder;
    }

    public static void injectMPrivacyPolicy(MainNavActivity instance, PrivacyPolicy mPrivacyPolicy) {
        instance.mPrivacyPolicy = mPrivacyPolicy;
    }

    /**
     * The style factory is stored as is; nothing here decides which bottom navigation style is
     * used.
     */
    public static void injectMBottomMainNavStyleFactory(MainNavActivity instance, BottomMainNavStyleFactory mBottomMainNavStyleFactory) {
        instance.mBottomMainNavStyleFactory = mBottomMainNavStyleFactory;
    }

    public static void injectMAutoConnectionDetector(MainNavActivity instance, AutoConnectionDetector mAutoConnectionDetector) {
        instance.mAutoConnectionDetector = mAutoConnectionDetector;
    }

    /**
     * The field has no m prefix, so the method name is built from the field name unchanged; the
     * same holds for the analytics setter below.
     */
    public static void injectReactNativeNavDelegate(MainNavActivity instance, ReactNativeNavDelegate reactNativeNavDelegate) {
        instance.reactNativeNavDelegate = reactNativeNavDelegate;
    }

    public static void injectGa4Analytics(MainNavActivity instance, GA4Analytics ga4Analytics) {
        instance.ga4Analytics = ga4Analytics;
    }
}
