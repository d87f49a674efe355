package io.opentelemetry.android.internal.tools.time

/**
 * "Semi-singleton" implementation of SystemTime which uses [gets current system time in milliseconds][System.currentTimeMillis]
 * by default. However, this can be replaced in tests to return mocked time values.
 */
interface SystemTime {
    /**
     * Returns the current time measured in milliseconds since the UNIX epoch.
     *
     * @return The current time as a UNIX timestamp in milliseconds.
     */
    fun getCurrentTimeMillis(): Long

    class DefaultSystemTime : SystemTime {
        override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
    }

    companion object {
        /**
         * Shared by every get() caller; setForTest swaps it process-wide, so all later get() calls
         * return the replacement instead of system time.
         */
        private var instance: SystemTime = DefaultSystemTime()

        fun get(): SystemTime = instance

        // test only
        fun setForTest(instance: SystemTime) {
            SystemTime.instance = instance
        }
    }
}
