/*
 * Declares the one callback, closeView, that the edit-billing-info screen implements so it can be
 * asked to close.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo;

public interface EditBillingInfoView {
  void closeView();
}
