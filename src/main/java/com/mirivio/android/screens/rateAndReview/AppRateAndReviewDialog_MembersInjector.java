/*
 * Sets the dialog's navigator, GA4 analytics and analytics fields directly from values Dagger
 * supplies. Each static method assigns one field with no null check, so a null argument is stored
 * as is. The fields must therefore be reachable from this package.
 */
package com.mirivio.android.screens.rateAndReview;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class AppRateAndReviewDialog_MembersInjector implements MembersInjector<AppRateAndReviewDialog> {
  public static void injectNavigator(AppRateAndReviewDialog instance, Navigation navigator) {
    instance.navigator = navigator;
  }

  public static void injectGA4Analytics(AppRateAndReviewDialog instance, GA4Analytics gA4Analytics) {
    instance.gA4Analytics = gA4Analytics;
  }

  public static void injectAnalytics(AppRateAndReviewDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
