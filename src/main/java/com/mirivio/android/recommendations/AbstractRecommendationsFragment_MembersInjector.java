/*
 * Sets each of the four injected fields of AbstractRecommendationsFragment through its own static
 * method. Each method writes the given value straight into the field. The class is abstract and
 * declares no injectMembers of its own.
 */
package com.mirivio.android.recommendations;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;

import dagger.MembersInjector;

public abstract class AbstractRecommendationsFragment_MembersInjector implements MembersInjector<AbstractRecommendationsFragment> {
  public static void injectMRecommendationPopulatorFactory(
      final AbstractRecommendationsFragment instance,
      final RecommendationPopulatorFactory mRecommendationPopulatorFactory) {
    instance.mRecommendationPopulatorFactory = mRecommendationPopulatorFactory;
  }

  public static void injectMAnalytics(final AbstractRecommendationsFragment instance,
      final Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMRatingStarsLevelListProvider(
      final AbstractRecommendationsFragment instance,
      final RatingStarsLevelListProvider mRatingStarsLevelListProvider) {
    instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
  }

  public static void injectMDeviceFactory(final AbstractRecommendationsFragment instance,
      final DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }
}
