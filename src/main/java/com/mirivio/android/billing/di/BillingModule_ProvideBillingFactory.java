/*
 * Dagger factory that produces KoboBilling by handing a PendingPurchasesDao to
 * BillingModule.provideBilling. The DAO is taken from its Provider on each get call rather than at
 * construction, and the static provideBilling turns a null module result into an exception through
 * checkNotNullFromProvides.
 */
package com.mirivio.android.billing.di;

import com.mirivio.android.billing.KoboBilling;
import com.mirivio.android.billing.db.PendingPurchasesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingModule_ProvideBillingFactory implements Factory<KoboBilling> {
  private final BillingModule module;

  private final Provider<PendingPurchasesDao> pendingPurchasesDaoProvider;

  public BillingModule_ProvideBillingFactory(BillingModule module,
      Provider<PendingPurchasesDao> pendingPurchasesDaoProvider) {
    this.module = module;
    this.pendingPurchasesDaoProvider = pendingPurchasesDaoProvider;
  }

  @Override
  public KoboBilling get() {
    // Nothing is cached here: each call resolves the DAO and asks the module again.
    return provideBilling(module, pendingPurchasesDaoProvider.get());
  }

  public static BillingModule_ProvideBillingFactory create(BillingModule module,
      Provider<PendingPurchasesDao> pendingPurchasesDaoProvider) {
    return new BillingModule_ProvideBillingFactory(module, pendingPurchasesDaoProvider);
  }

  public static KoboBilling provideBilling(BillingModule instance,
      PendingPurchasesDao pendingPurchasesDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideBilling(pendingPurchasesDao));
  }
}
