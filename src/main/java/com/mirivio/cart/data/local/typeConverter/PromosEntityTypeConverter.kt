/*
 * Turns a list of CartPromosEntity into JSON text and back with the default Json instance, so the
 * list is stored as one string.
 */
package com.mirivio.cart.data.local.typeConverter

import com.mirivio.cart.data.local.entity.CartPromosEntity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PromosEntityTypeConverter {
    /**
     * List order is kept, and an empty list encodes as "[]".
     */
    fun fromCartPromosEntityList(value: List<CartPromosEntity>): String {
        return Json.encodeToString(value)
    }

    /**
     * Malformed text or unknown keys make the default Json throw instead of returning a partial
     * list.
     */
    fun toCartPromosEntityList(value: String): List<CartPromosEntity> {
        return Json.decodeFromString(value)
    }
}
