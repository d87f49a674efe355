/*
 * Stores the flag that allows the reduced-price offer to be shown, then asks the deals config
 * manager to request deals, so the flag is already true when that request begins.
 */
package com.mirivio.android.scheduledActions.fnacPriceReductionJob

import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions
import com.mirivio.android.providers.settings.SettingsProvider

class FnacReducedPriceJobPresenter(
    private val dealsConfigManagerActions: DealsConfigManagerActions
) {
    fun start() {
        SettingsProvider.BooleanPrefs.SETTINGS_CAN_SHOW_REDUCED_PRICE_OFFER.put(true)
        dealsConfigManagerActions.requestDeals()
    }
}
