/*
 * Sets the presenter's five @Inject fields, with one static method for each dependency, and each
 * method makes a single assignment. The fields are package-private, which lets these methods in
 * the same package write them directly. Nothing here orders the calls or checks the values.
 */
package com.mirivio.android.recommendations;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class RecommendationsPresenter_MembersInjector implements MembersInjector<RecommendationsPresenter> {
  public static void injectMSubscriptionProvider(RecommendationsPresenter recommendationsPresenter,
      SubscriptionProvider mSubscriptionProvider) {
    // Each method overwrites its field, so calling it again replaces the earlier dependency.
    recommendationsPresenter.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMLibrarySyncManager(RecommendationsPresenter recommendationsPresenter,
      LibrarySyncManager mLibrarySyncManager) {
    recommendationsPresenter.mLibrarySyncManager = mLibrarySyncManager;
  }

  public static void injectMAudiobooksFeature(RecommendationsPresenter recommendationsPresenter,
      AudiobooksFeature mAudiobooksFeature) {
    recommendationsPresenter.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectMContentProvider(RecommendationsPresenter recommendationsPresenter,
      SaxLiveContentProvider mContentProvider) {
    recommendationsPresenter.mContentProvider = mContentProvider;
  }

  public static void injectMCategoriesProvider(RecommendationsPresenter recommendationsPresenter,
      CategoriesProvider mCategoriesProvider) {
    recommendationsPresenter.mCategoriesProvider = mCategoriesProvider;
  }
}
