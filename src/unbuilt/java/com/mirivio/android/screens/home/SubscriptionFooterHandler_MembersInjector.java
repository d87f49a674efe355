/*
 * Fills the two injected fields of SubscriptionFooterHandler from providers. The providers are
 * stored at construction, and each injectMembers call assigns a freshly obtained value from each
 * one to the target's package-private fields.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionFooterHandler_MembersInjector implements MembersInjector<SubscriptionFooterHandler> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public SubscriptionFooterHandler_MembersInjector(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider) {  
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mSettingsHelperProvider != null;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  /**
   * A static factory that has the same effect as the constructor.
   */
  public static MembersInjector<SubscriptionFooterHandler> create(Provider<SubscriptionProvider> mSubscriptionProvider, Provider<SettingsHelper> mSettingsHelperProvider) {  
      return new SubscriptionFooterHandler_MembersInjector(mSubscriptionProvider, mSettingsHelperProvider);
  }

  @Override
  public void injectMembers(SubscriptionFooterHandler instance) {  
    // A null target fails at once with an explicit message, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are set on every call, replacing any earlier values.
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mSettingsHelper = mSettingsHelperProvider.get();
  }
}
