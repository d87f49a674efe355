/*
 * Sets the presenter field of a ConfirmBillingInfoBottomSheet directly; a later call replaces any
 * presenter already set.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo;

import dagger.MembersInjector;

public abstract class ConfirmBillingInfoBottomSheet_MembersInjector implements MembersInjector<ConfirmBillingInfoBottomSheet> {
  public static void injectPresenter(ConfirmBillingInfoBottomSheet instance,
      ConfirmBillingInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
