/*
 * Assigns each dependency of RelatedReadsFragment to its package-visible field, with one static
 * method per field, so an instance built elsewhere can be filled in after construction.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;

import dagger.MembersInjector;

public abstract class RelatedReadsFragment_MembersInjector implements MembersInjector<RelatedReadsFragment> {
  public static void injectMNativeStorePopulatorFactory(RelatedReadsFragment instance,
      NativeStorePopulatorFactory mNativeStorePopulatorFactory) {
    instance.mNativeStorePopulatorFactory = mNativeStorePopulatorFactory;
  }

  public static void injectMRelatedReadsCrossSellProvider(RelatedReadsFragment instance,
      Object mRelatedReadsCrossSellProvider) {
    // The provider arrives typed as Object and is cast here, so passing any other type throws
    // ClassCastException.
    instance.mRelatedReadsCrossSellProvider = (RelatedReadsCrossSellProvider) mRelatedReadsCrossSellProvider;
  }

  public static void injectMAnalytics(RelatedReadsFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMRatingStarsLevelListProvider(RelatedReadsFragment instance,
      RatingStarsLevelListProvider mRatingStarsLevelListProvider) {
    instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
  }

  public static void injectGa4Analytics(RelatedReadsFragment instance,
      GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }
}
