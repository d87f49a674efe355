/*
 * Contract the subscription popup screen exposes: two event streams, dismissal, and display or
 * logging of asset and deal data.
 */
package com.mirivio.android.screens.home.subscriptionPopup;

import io.reactivex.Observable;

import java.util.HashMap;

import kotlin.Unit;

public interface SubscriptionPopupView {
    void onDismiss();
    Observable<Unit> getStartTrialEvents();
    Observable<Unit> getCloseEvents();
    void logEmptyAssetsOrDeals();
    /**
     * The map is raw, so its key and value types are not checked here.
     */
    void displayAssets(HashMap assetsAndDeals, String countryCode);
}
