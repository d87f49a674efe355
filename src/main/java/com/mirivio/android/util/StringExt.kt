/*
 * Parses an Int and gives 0 for empty, non-numeric or out-of-range text.
 */
package com.mirivio.android.util

fun String.toIntOrZero(): Int {
    return this.toIntOrNull() ?: 0
}
