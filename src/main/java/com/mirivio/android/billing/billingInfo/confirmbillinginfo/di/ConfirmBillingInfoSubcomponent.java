/*
 * Dagger subcomponent that injects a ConfirmBillingInfoBottomSheet once its Builder has been given
 * the view.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo.di;

import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoBottomSheet;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoView;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface ConfirmBillingInfoSubcomponent extends MembersInjector<ConfirmBillingInfoBottomSheet> {
    void inject(ConfirmBillingInfoBottomSheet confirmBillingInfoBottomSheet);

    public interface Builder extends SubcomponentBuilder {
        /**
         * Passes the view into the subcomponent while it is being built, and returns the Builder
         * so calls can be chained.
         */
        Builder billingInfoView(ConfirmBillingInfoView confirmBillingInfoView);
    }
}
