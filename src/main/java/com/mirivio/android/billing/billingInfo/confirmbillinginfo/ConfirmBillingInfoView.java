/*
 * Lets a presenter close the view and watch its close events as a stream.
 */
package com.mirivio.android.billing.billingInfo.confirmbillinginfo;

import io.reactivex.Observable;
import kotlin.Unit;

public interface ConfirmBillingInfoView {
    void closeView();

    Observable<Unit> getCloseEvents();
}
