/*
 * Static setters that store injected dependencies straight into the @Inject fields of
 * AbstractNativeListFragment, one method for each of its five such fields. Each one simply assigns
 * the given value with no null check, so the order of the calls does not matter, and a field that
 * no setter reaches stays null.
 */
package com.mirivio.android.nativelists;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.views.cards.populators.CardPopulator;

import dagger.MembersInjector;

public abstract class AbstractNativeListFragment_MembersInjector implements MembersInjector<AbstractNativeListFragment> {

  public static void injectMCardPopulator(
      AbstractNativeListFragment instance, CardPopulator mCardPopulator) {
    instance.mCardPopulator = mCardPopulator;
  }

  public static void injectMAnalytics(AbstractNativeListFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMRatingStarsLevelListProvider(
      AbstractNativeListFragment instance,
      RatingStarsLevelListProvider mRatingStarsLevelListProvider) {
    instance.mRatingStarsLevelListProvider = mRatingStarsLevelListProvider;
  }

  public static void injectMPresenter(
      AbstractNativeListFragment instance, NativeListPresenter mPresenter) {
    // The fragment dereferences this field in onActivityCreated, onResume and onPause, so it must
    // be set before any of them runs.
    instance.mPresenter = mPresenter;
  }

  public static void injectMGA4Analytics(AbstractNativeListFragment instance,
      GA4Analytics mGA4Analytics) {
    instance.mGA4Analytics = mGA4Analytics;
  }
}
