package com.valvilio.tech.mobile.analytics.geo.data

import java.util.Calendar
import java.util.Date

/**
 * A time of day, hours 0-23 and minutes 0-59.
 */
data class GeoTime(var hrs: UInt, var min: UInt) : Comparable<GeoTime> {
    internal fun minutesOfDay(): Long = hrs.toLong() * 60 + min.toLong()

    override fun compareTo(other: GeoTime): Int = minutesOfDay().compareTo(other.minutesOfDay())
}

/**
 * Minutes from this time to the other one on the same day; negative when the other is earlier.
 */
fun GeoTime.timeRange(other: GeoTime): Long = other.minutesOfDay() - minutesOfDay()

/**
 * The time of day of this date, in the default time zone.
 */
fun Date.dateToGeoTime(): GeoTime {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return GeoTime(calendar.get(Calendar.HOUR_OF_DAY).toUInt(), calendar.get(Calendar.MINUTE).toUInt())
}
