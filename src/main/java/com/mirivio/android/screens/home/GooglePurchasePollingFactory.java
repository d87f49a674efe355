/*
 * Builds GooglePurchasePolling objects from four dependencies taken from injected providers plus a
 * KoboActivity that the caller passes to each create call. Every provider, and every value create
 * gets from one, is null-checked. A missing binding therefore fails fast with a
 * NullPointerException naming its argument index, before the GooglePurchasePolling constructor is
 * reached.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.billing.KoboBilling;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.purchasepreview.PurchaseService;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.KoboActivity;

import javax.inject.Provider;

public final class GooglePurchasePollingFactory {
  private final Provider purchaseServiceProvider;

  private final Provider koboBillingProvider;

  private final Provider pendingPurchasesDbProvider;

  private final Provider navigationProvider;

  /**
   * Rejects a null provider at construction time; indices 1 to 4 follow the argument order and
   * match the indices create uses for the values those providers return.
   */
  public GooglePurchasePollingFactory(Provider purchaseServiceProvider, Provider koboBillingProvider, Provider pendingPurchasesDbProvider, Provider navigationProvider) {
    this.purchaseServiceProvider = (Provider) checkNotNull(purchaseServiceProvider, 1);
    this.koboBillingProvider = (Provider) checkNotNull(koboBillingProvider, 2);
    this.pendingPurchasesDbProvider = (Provider) checkNotNull(pendingPurchasesDbProvider, 3);
    this.navigationProvider = (Provider) checkNotNull(navigationProvider, 4);
  }

  /**
   * Calls get on every provider afresh for each call, so whether polling objects share dependency
   * instances depends on each provider's own scoping; the activity is checked last, as argument 5.
   */
  public GooglePurchasePolling create(KoboActivity koboActivity) {
    return new GooglePurchasePolling((PurchaseService) checkNotNull((PurchaseService) purchaseServiceProvider.get(), 1), (KoboBilling) checkNotNull((KoboBilling) koboBillingProvider.get(), 2), (PendingPurchasesDao) checkNotNull((PendingPurchasesDao) pendingPurchasesDbProvider.get(), 3), (Navigation) checkNotNull((Navigation) navigationProvider.get(), 4), (KoboActivity) checkNotNull(koboActivity, 5));
  }

  /**
   * Returns the reference unchanged so checks can be nested inline around casts; the index only
   * feeds the exception message.
   */
  private static Object checkNotNull(Object reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
    } else {
      return reference;
    }
  }
}
