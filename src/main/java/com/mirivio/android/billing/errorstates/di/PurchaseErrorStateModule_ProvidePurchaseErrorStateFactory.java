/*
 * Static provider that asks the module for the error-state presenter, passing in the view.
 * Preconditions.checkNotNullFromProvides throws if the module returns null, so the failure shows
 * at injection time instead of later in the activity.
 */
package com.mirivio.android.billing.errorstates.di;

import com.mirivio.android.billing.errorstates.PurchaseErrorStatePresenter;
import com.mirivio.android.billing.errorstates.PurchaseErrorStateView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PurchaseErrorStateModule_ProvidePurchaseErrorStateFactory implements Factory<PurchaseErrorStatePresenter> {
  public static PurchaseErrorStatePresenter providePurchaseErrorState(PurchaseErrorStateModule instance,
      PurchaseErrorStateView view) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseErrorState(view));
  }
}
