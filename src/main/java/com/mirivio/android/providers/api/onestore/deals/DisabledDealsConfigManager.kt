/*
 * Implements the deals actions with nothing enabled. Each call returns a fresh default
 * DealsConfig, the observable emits one config and completes, and requestDeals does nothing.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig
import io.reactivex.Observable
import javax.inject.Inject

class DisabledDealsConfigManager @Inject constructor() : DealsConfigManagerActions {

    override fun getDealsConfig(): DealsConfig = DealsConfig()

    override fun listenToDealsConfigChanges(): Observable<DealsConfig> {
        return Observable.just(getDealsConfig())
    }

    override fun requestDeals() {}
}
