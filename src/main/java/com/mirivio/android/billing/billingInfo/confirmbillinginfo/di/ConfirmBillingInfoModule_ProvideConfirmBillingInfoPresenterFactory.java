/*
 * Supplies ConfirmBillingInfoPresenter objects to Dagger by passing the view, the confirmation
 * emitter and the close emitter to the module's provider method.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo.di;

import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoPresenter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfirmBillingInfoModule_ProvideConfirmBillingInfoPresenterFactory implements Factory<ConfirmBillingInfoPresenter> {
  public static ConfirmBillingInfoPresenter provideConfirmBillingInfoPresenter(
      ConfirmBillingInfoModule instance, ConfirmBillingInfoView view,
      BillingInfoConfirmedEmitter billingInfoConfirmedEmitter,
      ConfirmBillingInfoCloseEmitter closeEmitter) {
    // The argument order must match the module method's parameters, and a null result from the
    // module throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideConfirmBillingInfoPresenter(view, billingInfoConfirmedEmitter, closeEmitter));
  }
}
