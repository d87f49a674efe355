/*
 * Provides static setters that fill HomeCarouselsHandler's @Inject fields, one method per field,
 * and implements Dagger's MembersInjector contract for that class. Each method assigns its
 * argument straight to the matching field, with no checks and no state of its own. This works only
 * because those fields are package-private in the same package, since a private field could not be
 * assigned from here.
 */
package com.mirivio.android.screens.home.carousels;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.home.carousels.populators.CarouselOrderGenerator;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;

import dagger.MembersInjector;

public abstract class HomeCarouselsHandler_MembersInjector implements MembersInjector<HomeCarouselsHandler> {
  /**
   * Assigns the given provider as is. A null value would leave loadCarousels unable to fetch the
   * library's cross-revision IDs for the filter.
   */
  public static void injectMContentProvider(HomeCarouselsHandler instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMAudiobooksFeature(HomeCarouselsHandler instance,
      AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectMCategoriesProvider(HomeCarouselsHandler instance,
      CategoriesProvider mCategoriesProvider) {
    instance.mCategoriesProvider = mCategoriesProvider;
  }

  public static void injectMRelatedReadingProvider(HomeCarouselsHandler instance,
      RelatedReadingProvider mRelatedReadingProvider) {
    instance.mRelatedReadingProvider = mRelatedReadingProvider;
  }

  /**
   * This single analytics instance is handed to every carousel that createCarouselsIfNeeded
   * builds, and its click subscriptions are released in onStop.
   */
  public static void injectMAnalytics(HomeCarouselsHandler instance, CarouselAnalytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  /**
   * Only RecentlyPurchasedCarousel receives this provider, through its constructor.
   */
  public static void injectMRecentlyPurchasedProvider(HomeCarouselsHandler instance,
      RecentlyPurchasedProvider mRecentlyPurchasedProvider) {
    instance.mRecentlyPurchasedProvider = mRecentlyPurchasedProvider;
  }

  public static void injectMUserProvider(HomeCarouselsHandler instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMPrivacyPolicy(HomeCarouselsHandler instance, PrivacyPolicy mPrivacyPolicy) {
    instance.mPrivacyPolicy = mPrivacyPolicy;
  }

  /**
   * The handler reads four flags from this provider each time it builds the carousels model.
   */
  public static void injectMSubscriptionProvider(HomeCarouselsHandler instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  /**
   * Decides which carousels load on each createCarousels call and in what order.
   */
  public static void injectMOrderGenerator(HomeCarouselsHandler instance,
      CarouselOrderGenerator mOrderGenerator) {
    instance.mOrderGenerator = mOrderGenerator;
  }
}
