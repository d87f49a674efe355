package com.valvilio.tech.mobile.analytics.geo

import com.google.android.gms.location.LocationRequest

/**
 * How precise collected locations are, from most to least power used.
 */
enum class Accuracy(val value: Int) {
    HIGH(0),
    BALANCED(1),
    LOW(2),
    NO_POWER(3)
}

/**
 * Returns the priority value based on the provided accuracy level.
 *
 * @return priority value. Defaults to 100 which is PRIORITY_HIGH_ACCURACY.
 */
fun accuracyValueToPriority(value: Int): Int = when (value) {
    Accuracy.BALANCED.value -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    Accuracy.LOW.value -> LocationRequest.PRIORITY_LOW_POWER
    Accuracy.NO_POWER.value -> LocationRequest.PRIORITY_NO_POWER
    else -> LocationRequest.PRIORITY_HIGH_ACCURACY
}
