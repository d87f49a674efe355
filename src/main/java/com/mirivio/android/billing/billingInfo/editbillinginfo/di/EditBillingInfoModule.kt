/*
 * Provides the edit-billing-info presenter, built from the screen's view and from the emitter
 * whose events make the presenter close that view.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo.di

import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoPresenter
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoView
import dagger.Provides

class EditBillingInfoModule {
    @Provides
    fun provideBillingInfoPresenter(
        editBillingInfoView: EditBillingInfoView,
        billingInfoConfirmedEmitter: BillingInfoConfirmedEmitter
    ): EditBillingInfoPresenter {
        // Arguments follow the presenter's constructor order: view first, then emitter.
        return EditBillingInfoPresenter(editBillingInfoView, billingInfoConfirmedEmitter)
    }
}
