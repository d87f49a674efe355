package com.valvilio.tech.mobile.analytics

import android.content.Context

import com.valvilio.tech.mobile.analytics.geo.data.LocationModel
import com.valvilio.tech.mobile.analytics.rat.RealRatTracker

import java.util.concurrent.Executors

/**
 * Tracker to be used internally within apps to track user's behaviours.
 */
abstract class RatTracker(var eventDelivery: EventDelivery) : InternalTracker() {

    companion object {

        private const val RAT_PREFIX = "rat."

        /**
         * RatTracker Instance.
         */
        internal var instance: RatTracker? = null

        internal fun initialize(
            context: Context,
            config: RealRatTracker.RatConfig
        ): RatTracker {
            // Each call replaces any earlier instance and creates a new database handle and a new
            // 10-thread pool; the earlier ones are not shut down here.
            instance = RealRatTracker(
                context,
                config,
                RatBackend.create(
                    SqlEventDatabase.create(context, "database_analytics"),
                    Executors.newFixedThreadPool(10),
                    RatHttpClient.create(config.url, false, -1),
                    null,
                    context
                )
            )
            return instance as RatTracker
        }

        /**
         * Prefixes the type, so event("pv", null) is named "rat.pv".
         */
        @JvmStatic
        fun event(type: String, data: Map<String, Any>?) = Event("$RAT_PREFIX$type", data)

        /**
         * Named plain "loc" without the rat. prefix, with the model stored under the key "loc".
         */
        internal fun locEvent(locationModel: LocationModel): Event = Event("loc", mapOf("loc" to locationModel))

        /**
         * Throws TrackerNotInitializedException until initialize has run.
         */
        @JvmStatic
        fun instance(): RatTracker = instance
            ?: throw TrackerNotInitializedException("RatTracker not initialized")

        @JvmStatic
        fun shouldDuplicateRATEventHandler(handler: (eventName: String, accountId: Int) -> Boolean) {
            // Stored on RealRatTracker's companion, so the handler is global and a later call
            // replaces the earlier one.
            RealRatTracker.trackEventHandler = handler
        }
    }

    abstract fun trackAdvertisingIdentifier(checkLimitAdTracking: Boolean)

    internal abstract fun trackMnoParams(requestPermission: Boolean)

    /**
     * Returns the unique [guid] of the current user.
     */
    abstract fun getGuid(): String

    /**
     * Add the duplicate account
     * @param primaryAccountId Primary account id.
     * @param duplicateAccountId Duplicate account id.
     * @return true if the account addition is successful.
     */
    abstract fun addDuplicateAccount(
        primaryAccountId: Int,
        duplicateAccountId: Int
    ): Boolean
}
