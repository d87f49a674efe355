/*
 * Dagger subcomponent contract for the edit-billing-info screen: its builder receives the
 * EditBillingInfoView instance, and inject fills the bottom sheet's fields, such as its presenter,
 * from that graph.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo.di;

import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoView;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface EditBillingInfoSubcomponent extends MembersInjector {
  void inject(EditBillingInfoBottomSheet editBillingInfoBottomSheet);

  interface Builder extends SubcomponentBuilder {
    Builder billingInfoView(EditBillingInfoView editBillingInfoView);
  }
}
