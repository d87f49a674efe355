/*
 * Static setters that assign the three injected dependencies straight onto
 * RenewSubscriptionHandler's fields, which have package access so code in this package can write
 * them.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class RenewSubscriptionHandler_MembersInjector implements MembersInjector<RenewSubscriptionHandler> {
  /**
   * Plain assignment with no null check; a second call overwrites the first.
   */
  public static void injectMSubscriptionProvider(RenewSubscriptionHandler instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMWebStoreHelper(RenewSubscriptionHandler instance,
      WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMSettingsHelper(RenewSubscriptionHandler instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
