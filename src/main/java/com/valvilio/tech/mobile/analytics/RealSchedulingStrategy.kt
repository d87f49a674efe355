package com.valvilio.tech.mobile.analytics

/**
 * Default implementation of [SchedulingStrategy] which sets a delay to batch all the analytics data and
 * upload together to specified intervals.
 *
 * DEFAULT with a delay of 1 sec will send data to the analytics engine once per second
 * NO_DELAY with a delay of 0 will send data to the analytics engine as soon as it is available
 */
internal class RealSchedulingStrategy(private val delay: Int) : SchedulingStrategy() {
    companion object {
        val NO_DELAY = RealSchedulingStrategy(0)
        val DEFAULT = RealSchedulingStrategy(1)

        /**
         * Normalizes the given [SchedulingStrategy.batchingDelay()] to account in boundary values.
         */
        fun normalizedBatchingDelay(strategy: SchedulingStrategy): Int {
            val minSecs = 0
            val maxSecs = 60
            // Clamps the delay to the range 0 to 60 seconds. For example, -5 becomes 0, 90 becomes
            // 60 and 1 stays 1.
            return Math.min(Math.max(minSecs, strategy.batchingDelay()), maxSecs)
        }
    }

    override fun batchingDelay(): Int = delay
}
