/*
 * Static helper that builds the edit-billing-info presenter by passing the view and the
 * BillingInfoConfirmedEmitter to the module's provideBillingInfoPresenter. The result goes through
 * Dagger's checkNotNullFromProvides, so a null from the module throws here instead of being
 * injected.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo.di;

import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoPresenter;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EditBillingInfoModule_ProvideBillingInfoPresenterFactory implements Factory<EditBillingInfoPresenter> {
  public static EditBillingInfoPresenter provideBillingInfoPresenter(
      EditBillingInfoModule module,
      EditBillingInfoView billingInfoView, BillingInfoConfirmedEmitter billingInfoConfirmedEmitter) {
    return Preconditions.checkNotNullFromProvides(module.provideBillingInfoPresenter(billingInfoView, billingInfoConfirmedEmitter));
  }
}
