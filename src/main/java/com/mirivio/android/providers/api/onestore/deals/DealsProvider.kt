/*
 * A singleton facade that owns one DealsDbProvider, built from the application context, and
 * forwards deal reads and writes to it. Empty server responses are logged instead of saved.
 * Marking a deal shown sets its IsShown flag to true, which removes it from getDeals.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.Application
import com.mirivio.android.providers.api.onestore.deals.models.Deal
import com.mirivio.android.providers.api.onestore.deals.models.DealsResponse
import com.mirivio.android.util.issue.logTitleMessage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DealsProvider @Inject constructor() {

    private val dealsDbProvider: DealsDbProvider = DealsDbProvider(Application.getContext())
    fun saveDeals(deals: DealsResponse) {
        if (deals.dealList.isNotEmpty()) {
            dealsDbProvider.saveDeals(deals)
        } else {
            // Nothing is written in this case, so deals already stored stay as they were.
            logTitleMessage(DealsProvider::class.java.simpleName, "cannot save deals list is empty")
        }
    }

    fun getActiveDeal(): Deal? = dealsDbProvider.getActiveDeal()

    fun getExpiredDeals(): List<Deal> = dealsDbProvider.getExpiredDeals()

    fun getUnshownActiveDeal(): Deal? = dealsDbProvider.getUnshownActiveDeal()

    fun getDeals(): List<Deal> = dealsDbProvider.getDealsList()

    fun updateDealShownStatus(deal: Deal?) {
        // A null deal is ignored, as is a deal with a null id inside updateFlag.
        deal?.let { dealsDbProvider.updateFlag(deal.id, true) }
    }

    fun deleteAllExpiredDeals(expiredDeals: List<Deal>) {
        // Deletes by Id; an empty list does nothing.
        return dealsDbProvider.deleteAllDeals(expiredDeals)
    }
}
