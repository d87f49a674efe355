/*
 * Turns a list of CartTaxesEntity into JSON text and back with the default Json instance, so the
 * list is stored as one string.
 */
package com.mirivio.cart.data.local.typeConverter

import com.mirivio.cart.data.local.entity.CartTaxesEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class TaxesEntityTypeConverter {
    fun fromCartTaxesEntityList(value: List<CartTaxesEntity>): String {
        return Json.encodeToString(value)
    }

    /**
     * Each amount is read back as a Double; malformed text or unknown keys make the default Json
     * throw.
     */
    fun toCartTaxesEntityList(value: String): List<CartTaxesEntity> {
        return Json.decodeFromString(value)
    }
}
