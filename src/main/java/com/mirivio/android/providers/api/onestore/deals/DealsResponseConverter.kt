/*
 * Turns a list of deals into a DealsConfig. The first deal named ORANGE_INCLUSION_REDUCED_PRICE
 * enables that offer and supplies its URL when the URL is non-null. Later matches are ignored, and
 * no match leaves the defaults.
 */
package com.mirivio.android.providers.api.onestore.deals

import com.mirivio.android.providers.api.onestore.deals.models.Deal
import com.mirivio.android.providers.api.onestore.deals.models.DealsConfig

class DealsResponseConverter {

    fun toConfig(deals: List<Deal>): DealsConfig {
        val config = DealsConfig()

        for (deal in deals) {
            if (deal?.name == DealsConfigManager.ORANGE_INCLUSION_REDUCED_PRICE) {
                config.isOrangeInclusionReducedPriceEnabled = true
                deal.url?.let { config.orangeInclusionReducedPriceUrl = it }
                break
            }
        }
        return config
    }
}
