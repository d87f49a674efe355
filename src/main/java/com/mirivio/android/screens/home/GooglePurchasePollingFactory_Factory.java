/*
 * Dagger Factory that yields a GooglePurchasePollingFactory from four typed providers. get
 * delegates to newInstance, which hands over the providers themselves rather than their values.
 * Dependencies are therefore resolved only later, when create is called on the resulting factory.
 * The static create and newInstance let callers build this Dagger factory, or the target itself,
 * without an existing instance.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.billing.KoboBilling;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.purchasepreview.PurchaseService;
import com.mirivio.android.helpers.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePurchasePollingFactory_Factory implements Factory<GooglePurchasePollingFactory> {
  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<KoboBilling> koboBillingProvider;

  private final Provider<PendingPurchasesDao> pendingPurchasesDbProvider;

  private final Provider<Navigation> navigationProvider;

  /**
   * Stores the providers without null checks; a null one is rejected later by
   * GooglePurchasePollingFactory's constructor, when get runs.
   */
  public GooglePurchasePollingFactory_Factory(Provider<PurchaseService> purchaseServiceProvider, Provider<KoboBilling> koboBillingProvider, Provider<PendingPurchasesDao> pendingPurchasesDbProvider, Provider<Navigation> navigationProvider) {
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.koboBillingProvider = koboBillingProvider;
    this.pendingPurchasesDbProvider = pendingPurchasesDbProvider;
    this.navigationProvider = navigationProvider;
  }

  /**
   * Returns a new GooglePurchasePollingFactory on each call; nothing is cached here.
   */
  @Override
  public GooglePurchasePollingFactory get() {
    return newInstance(purchaseServiceProvider, koboBillingProvider, pendingPurchasesDbProvider, navigationProvider);
  }

  public static GooglePurchasePollingFactory_Factory create(Provider<PurchaseService> purchaseServiceProvider,
      Provider<KoboBilling> koboBillingProvider, Provider<PendingPurchasesDao> pendingPurchasesDbProvider,
      Provider<Navigation> navigationProvider) {
    return new GooglePurchasePollingFactory_Factory(purchaseServiceProvider, koboBillingProvider, pendingPurchasesDbProvider, navigationProvider);
  }

  /**
   * Passes the typed providers where the target constructor takes raw Provider values; no get is
   * called, so no dependency is resolved at this point.
   */
  public static GooglePurchasePollingFactory newInstance(Provider<PurchaseService> purchaseServiceProvider,
      Provider<KoboBilling> koboBillingProvider, Provider<PendingPurchasesDao> pendingPurchasesDbProvider,
      Provider<Navigation> navigationProvider) {
    return new GooglePurchasePollingFactory(purchaseServiceProvider, koboBillingProvider, pendingPurchasesDbProvider, navigationProvider);
  }
}
