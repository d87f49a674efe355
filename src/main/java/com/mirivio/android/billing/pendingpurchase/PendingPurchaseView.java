/*
 * View contract for the pending purchase sheet: close and browse event streams, plus actions to
 * close the sheet and open the store.
 */
package com.mirivio.android.billing.pendingpurchase;

import io.reactivex.Observable;

import kotlin.Unit;

public interface PendingPurchaseView {
    void closeBottomSheet();

    Observable<Unit> getCloseEvents();

    Observable<Unit> getBrowseEvents();

    void goToStore();
}
