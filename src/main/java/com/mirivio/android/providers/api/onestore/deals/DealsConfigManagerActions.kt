package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig
import io.reactivex.Observable

/**
 * What the rest of the app may ask of the deals configuration manager.
 */
interface DealsConfigManagerActions {

    fun getDealsConfig(): DealsConfig

    fun listenToDealsConfigChanges(): Observable<DealsConfig>

    fun requestDeals()
}
