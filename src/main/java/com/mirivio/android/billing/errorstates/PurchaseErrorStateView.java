/*
 * Contract between the purchase error screen and its presenter: one button event stream comes in,
 * and the presenter calls back to load each error layout, navigate away or finish.
 */
package com.mirivio.android.billing.errorstates;

import io.reactivex.Observable;

import kotlin.Unit;

public interface PurchaseErrorStateView {
    Observable<Unit> getMainBtnEvents();

    void loadItemNotAvailable(String message);

    void loadOffline();

    void loadContentAlreadyExist();

    void goToMyBooks(String library);

    void goToStore();

    void finishActivity();

    void showErrorStateGeneric(String message);
}
