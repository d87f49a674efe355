/*
 * Dagger factory for CheckGooglePendingPurchase. Each get() builds a new instance with the
 * no-argument constructor, then injects a polling factory freshly fetched from the provider.
 */
package com.mirivio.android.screens.home;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckGooglePendingPurchase_Factory implements Factory<CheckGooglePendingPurchase> {
  private final Provider<GooglePurchasePollingFactory> mGooglePurchasePollingFactoryProvider;

  public CheckGooglePendingPurchase_Factory(
      Provider<GooglePurchasePollingFactory> mGooglePurchasePollingFactoryProvider) {
    this.mGooglePurchasePollingFactoryProvider = mGooglePurchasePollingFactoryProvider;
  }

  @Override
  public CheckGooglePendingPurchase get() {
    CheckGooglePendingPurchase instance = newInstance();
    // The field is set after construction, so the constructor cannot see this dependency.
    CheckGooglePendingPurchase_MembersInjector.injectMGooglePurchasePollingFactory(instance, mGooglePurchasePollingFactoryProvider.get());
    return instance;
  }

  public static CheckGooglePendingPurchase_Factory create(
      Provider<GooglePurchasePollingFactory> mGooglePurchasePollingFactoryProvider) {
    return new CheckGooglePendingPurchase_Factory(mGooglePurchasePollingFactoryProvider);
  }

  public static CheckGooglePendingPurchase newInstance() {
    return new CheckGooglePendingPurchase();
  }
}
