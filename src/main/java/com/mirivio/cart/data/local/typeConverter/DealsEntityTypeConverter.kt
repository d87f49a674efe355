/*
 * Turns a list of CartDealsEntity into JSON text and back with the default Json instance, so the
 * whole list is kept as one string.
 */
package com.mirivio.cart.data.local.typeConverter

import com.mirivio.cart.data.local.entity.CartDealsEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DealsEntityTypeConverter {
    fun fromCartDealsEntityList(value: List<CartDealsEntity>): String {
        return Json.encodeToString(value)
    }

    /**
     * Decoding is the inverse of the method above; the default Json throws on malformed text or
     * unknown keys.
     */
    fun toCartDealsEntityList(value: String): List<CartDealsEntity> {
        return Json.decodeFromString(value)
    }
}
