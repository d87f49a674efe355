package com.valvilio.tech.mobile.analytics.geo

import android.content.Context

import androidx.annotation.IntRange

import com.google.gson.Gson
import com.valvilio.tech.mobile.analytics.geo.data.GeoTime
import com.valvilio.tech.mobile.analytics.geo.utils.PreferenceUtil
import com.valvilio.tech.mobile.analytics.rat.RatLogger

/**
 * The configuration for location data.
 *
 * @property accuracy It's the param of [accuracy][com.google.android.gms.location.LocationRequest.setPriority].
 * @property timeInterval the interval of location collection. Default value is [DEFAULT_TIME_INTERVAL].
 * @property startTime start time.
 * @property endTime end time.
 */
class Configuration private constructor(
    val accuracy: Accuracy,
    val startTime: GeoTime,
    val endTime: GeoTime,
    val timeInterval: Int
) {
    /**
     * Value equality over all four properties, so a configuration rebuilt with the same settings
     * counts as unchanged.
     */
    override fun equals(other: Any?): Boolean =
        other is Configuration && accuracy == other.accuracy && timeInterval == other.timeInterval &&
            startTime == other.startTime && endTime == other.endTime

    /**
     * Uses the same four properties as equals, combined with the usual multiplier of 31, so equal
     * configurations hash alike.
     */
    override fun hashCode(): Int =
        ((accuracy.hashCode() * 31 + startTime.hashCode()) * 31 + endTime.hashCode()) * 31 + timeInterval

    class Builder constructor(
        context: Context,
        accuracy: Accuracy = DEFAULT_ACCURACY,
        startTime: GeoTime = DEFAULT_START_TIME,
        endTime: GeoTime = DEFAULT_END_TIME,
        timeInterval: Int = DEFAULT_TIME_INTERVAL
    ) {
        private val context: Context

        private var accuracy: Accuracy
        private var startTime: GeoTime
        private var endTime: GeoTime
        private var timeInterval: Int

        init {
            this.context = context

            this.accuracy = accuracy
            this.startTime = startTime
            this.endTime = endTime
            this.timeInterval = timeInterval
            // A cached configuration overrides every constructor argument, defaults included. Only
            // setter calls made after construction can change the restored values.
            PreferenceUtil.getString(context, Configuration.KEY, null)?.let {
                val result: Configuration = Gson().fromJson(it, Configuration::class.java)
                this.accuracy = result.accuracy
                this.timeInterval = result.timeInterval
                this.startTime = result.startTime
                this.endTime = result.endTime
            }
        }

        fun build(): Configuration {
            // Equal times are rejected too. Both times are reset together, so an invalid pair
            // never keeps one of the caller's values.
            if (endTime <= startTime) {
                RatLogger().warn("the endTime must be greater than startTime. Both two are set as default value.")
                this.startTime = Configuration.DEFAULT_START_TIME
                this.endTime = Configuration.DEFAULT_END_TIME
            }
            // Building has a side effect: the result is stored as JSON under KEY, and the next
            // Builder or getCache restores it.
            val config = Configuration(accuracy, startTime, endTime, timeInterval)
            val configString = Gson().toJson(config)
            PreferenceUtil.putString(context, Configuration.KEY, configString)
            return config
        }

        /**
         * The accuracy for location request. The default value is [Accuracy.HIGH].
         *
         * @param accuracy an [Accuracy] object.
         */
        fun accuracy(accuracy: Accuracy) = apply { this.accuracy = accuracy }

        /**
         * The time interval to collect the location. The default value is [DEFAULT_TIME_INTERVAL]
         * seconds. The valid range is [MIN_TIME_INTERVAL] to [MAX_TIME_INTERVAL] seconds.
         *
         * @param timeInterval an integer value in seconds.
         */
        fun timeInterval(@IntRange(from = MIN_TIME_INTERVAL.toLong(), to = MAX_TIME_INTERVAL.toLong()) timeInterval: Int) =
            apply {
                // Out-of-range values fall back to the default instead of being clamped. For
                // example, 30 or 3600 both become 300 seconds.
                this.timeInterval = if (timeInterval in MIN_TIME_INTERVAL..MAX_TIME_INTERVAL) {
                    timeInterval
                } else {
                    DEFAULT_TIME_INTERVAL
                }
            }

        /**
         * The start time of time duration. The default value is 00:00 AM.
         *
         * @param startTime a [GeoTime] object.
         */
        fun startTime(startTime: GeoTime) = apply {
            // This changes the passed GeoTime in place. An invalid hour resets the whole time to
            // the start of the day, for example 25:30 becomes 00:00. An invalid minute only zeroes
            // the minute, for example 10:75 becomes 10:00.
            if (startTime.hrs > 23u) {
                startTime.hrs = 0u
                startTime.min = 0u
            }
            if (startTime.min > 59u) {
                startTime.min = 0u
            }

            this.startTime = startTime
        }

        /**
         * The end time of time duration. The default value is 23:59 PM.
         *
         * @param endTime a [GeoTime] object.
         */
        fun endTime(endTime: GeoTime) = apply {
            // This also changes the argument in place, but clamps toward the end of the day. For
            // example, 25:10 becomes 23:59 and 10:75 becomes 10:59.
            if (endTime.hrs > 23u) {
                endTime.hrs = 23u
                endTime.min = 59u
            }
            if (endTime.min > 59u) {
                endTime.min = 59u
            }

            this.endTime = endTime
        }
    }

    companion object {
        /**
         * Default value for interval of location schedule logics.
         */
        const val DEFAULT_TIME_INTERVAL = 5 * 60 // 5 mins

        /**
         * Min value for interval of location schedule logics.
         */
        const val MIN_TIME_INTERVAL = 60 // 1 min

        /**
         * Max value for interval of location schedule logics.
         */
        const val MAX_TIME_INTERVAL = 30 * 60 // 30 mins

        /**
         * Key of the configuration cached by [PreferenceUtil].
         */
        const val KEY = "Configuration"

        /**
         * Together these defaults cover the whole day, 00:00 to 23:59.
         */
        internal val DEFAULT_START_TIME: GeoTime = GeoTime(0u, 0u)
        internal val DEFAULT_END_TIME: GeoTime = GeoTime(23u, 59u)
        internal val DEFAULT_ACCURACY = Accuracy.HIGH

        /**
         * Returns null when nothing has been built since the last clearCache.
         */
        internal fun getCache(context: Context): Configuration? =
            PreferenceUtil.getString(context, Configuration.KEY, null)?.let {
                Gson().fromJson(it, Configuration::class.java)
            }

        internal fun clearCache(context: Context) {
            PreferenceUtil.remove(context, Configuration.KEY)
        }
    }
}
