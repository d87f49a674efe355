/*
 * Dagger factory for PurchaseService, built by BillingModule.providePurchaseService from a
 * KoboBilling and a PurchasingOneStoreService. Both dependencies are kept as Providers and
 * resolved only when get runs, billing first and then the service. The static
 * providePurchaseService can also be called with ready instances, and either path throws if the
 * module returns null.
 */
package com.mirivio.android.billing.di;

import com.mirivio.android.billing.KoboBilling;
import com.mirivio.android.billing.network.PurchasingOneStoreService;
import com.mirivio.android.billing.purchasepreview.PurchaseService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingModule_ProvidePurchaseServiceFactory implements Factory<PurchaseService> {
  private final BillingModule module;

  private final Provider<KoboBilling> koboBillingProvider;

  private final Provider<PurchasingOneStoreService> serviceProvider;

  public BillingModule_ProvidePurchaseServiceFactory(BillingModule module,
      Provider<KoboBilling> koboBillingProvider,
      Provider<PurchasingOneStoreService> serviceProvider) {
    this.module = module;
    this.koboBillingProvider = koboBillingProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PurchaseService get() {
    // Each call resolves both providers again and returns whatever the module builds; this class
    // keeps no instance.
    return providePurchaseService(module, koboBillingProvider.get(), serviceProvider.get());
  }

  public static BillingModule_ProvidePurchaseServiceFactory create(BillingModule module,
      Provider<KoboBilling> koboBillingProvider,
      Provider<PurchasingOneStoreService> serviceProvider) {
    return new BillingModule_ProvidePurchaseServiceFactory(module, koboBillingProvider, serviceProvider);
  }

  public static PurchaseService providePurchaseService(BillingModule instance,
      KoboBilling koboBilling, PurchasingOneStoreService oneStoreService) {
    // Argument order follows the module method: billing first, then the service.
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseService(koboBilling, oneStoreService));
  }
}
