/*
 * Holds one static setter for each @Inject field of SubscriptionDialogShower, and each setter
 * assigns the given value straight to its field. This direct assignment from another class works
 * only because the fields are package-private and this class is in the same package. Making the
 * fields private would break it.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class SubscriptionDialogShower_MembersInjector
    implements MembersInjector<SubscriptionDialogShower> {

  public static void injectMSubscriptionProvider(SubscriptionDialogShower instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMAnalytics(SubscriptionDialogShower instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectGa4Analytics(SubscriptionDialogShower instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }
}
