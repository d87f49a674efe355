/*
 * Stores a list of strings as one JSON array string and rebuilds it.
 */
package com.mirivio.cart.data.local.typeConverter

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StringListTypeConverter {
    fun fromStringList(value: List<String>): String {
        return Json.encodeToString(value)
    }

    /**
     * For example, "[\"a\",\"b\"]" decodes to listOf("a", "b"); malformed text throws.
     */
    fun toStringList(value: String): List<String> {
        return Json.decodeFromString(value)
    }
}
