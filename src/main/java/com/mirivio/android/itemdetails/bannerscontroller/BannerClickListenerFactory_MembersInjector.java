/*
 * Implements Dagger's MembersInjector for BannerClickListenerFactory with one static setter for
 * each of its eight injected fields. Each setter writes the supplied dependency straight into the
 * named field of the given instance, with no null check, and overwrites any earlier value. The
 * class is abstract, and its static methods need no instance. Because the setters assign the
 * fields directly, those fields must stay non-private and in the same package.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;

import dagger.MembersInjector;

public abstract class BannerClickListenerFactory_MembersInjector implements MembersInjector<BannerClickListenerFactory> {
  /**
   * Shows the pattern every setter follows: a direct field write, whose name is derived from the
   * field name.
   */
  public static void injectMSubscriptionProvider(BannerClickListenerFactory instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMPurchaseHelper(BannerClickListenerFactory instance, PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }

  public static void injectMUserProvider(BannerClickListenerFactory instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMAnalytics(BannerClickListenerFactory instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMConnectionUtil(BannerClickListenerFactory instance,
      ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  public static void injectMUserTracking(BannerClickListenerFactory instance,
      UserTracking mUserTracking) {
    instance.mUserTracking = mUserTracking;
  }

  public static void injectMNavigation(BannerClickListenerFactory instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectGa4Analytics(BannerClickListenerFactory instance,
      GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }
}
