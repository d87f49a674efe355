/*
 * Sets the presenter field of an EditBillingInfoBottomSheet directly from a Dagger-supplied
 * presenter; the abstract class offers only this static helper.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo;

import dagger.MembersInjector;

public abstract class EditBillingInfoBottomSheet_MembersInjector implements MembersInjector<EditBillingInfoBottomSheet> {
  public static void injectPresenter(EditBillingInfoBottomSheet instance,
      EditBillingInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
