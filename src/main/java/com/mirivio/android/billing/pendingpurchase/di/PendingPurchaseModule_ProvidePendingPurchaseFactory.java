/*
 * Static provider for the pending purchase presenter. It calls the module with the view and checks
 * that the result is not null, throwing at injection time otherwise.
 */
package com.mirivio.android.billing.pendingpurchase.di;

import com.mirivio.android.billing.pendingpurchase.PendingPurchasePresenter;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PendingPurchaseModule_ProvidePendingPurchaseFactory implements Factory<PendingPurchasePresenter> {
  public static PendingPurchasePresenter providePendingPurchase(PendingPurchaseModule instance,
      PendingPurchaseView view) {
    return Preconditions.checkNotNullFromProvides(instance.providePendingPurchase(view));
  }
}
