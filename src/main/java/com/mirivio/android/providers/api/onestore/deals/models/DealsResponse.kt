/*
 * Wraps the JSON "Deals" array, left as an empty list when the key is absent.
 */
package com.mirivio.android.providers.api.onestore.deals.models

import com.google.gson.annotations.SerializedName

class DealsResponse {
    @SerializedName("Deals")
    var dealList: List<Deal> = ArrayList()
}
