/*
 * Supplies AppRateAndReviewDialogManager objects to Dagger by turning a Context provider into a
 * manager; create wraps the provider once and newInstance does the construction.
 */
package com.mirivio.android.screens.rateAndReview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppRateAndReviewDialogManager_Factory implements Factory<AppRateAndReviewDialogManager> {
  private final Provider<Context> contextProvider;

  public AppRateAndReviewDialogManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppRateAndReviewDialogManager get() {
    // The provider is asked again on every call, so each get returns a new manager, never a cached
    // one.
    return newInstance(contextProvider.get());
  }

  public static AppRateAndReviewDialogManager_Factory create(Provider<Context> contextProvider) {
    return new AppRateAndReviewDialogManager_Factory(contextProvider);
  }

  public static AppRateAndReviewDialogManager newInstance(Context context) {
    return new AppRateAndReviewDialogManager(context);
  }
}
