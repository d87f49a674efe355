/*
 * Creates analytics events for a points scheme's VIP upgrade and redeem actions, in legacy form
 * through AnalyticsEvent.createBigDataEvent and in GA4 form as an AnalyticsGA4Event with a Bundle.
 * No state is kept between calls.
 */
package com.mirivio.android.analytics.constants.events

import android.os.Bundle

import androidx.core.util.Pair

import com.mirivio.android.analytics.ga4analytics.FirebaseEvents
import com.mirivio.android.analytics.ga4analytics.FirebaseParams

class SuperPointsAnalyticsEventFactory {
    fun createKoboSuperPointsUpgradeToVipEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "KoboSuperPointsUpgradeToVIP",
            Pair("Screen", null),  Pair("Origin", null),
            Pair("volumeid", null),  Pair("contenttype", null)
        )
    }

    /**
     * The legacy redeem event declares a HaveEnoughPoints key with a null value, and the GA4
     * version below has no matching parameter.
     */
    fun createSuperPointsRedeemEvent(): AnalyticsEvent {
        return AnalyticsEvent.createBigDataEvent(
            "KoboSuperPointsRedeem",
            Pair("Screen", null),
            Pair("Origin", null),
            Pair("volumeid", null),
            Pair("contenttype", null),
            Pair("HaveEnoughPoints", null)
        )
    }

    /**
     * contentType must be non-null while bookId may be null, and a null bookId is still stored
     * under BOOK_ID. The GA4 form carries neither screen nor origin.
     */
    fun createKoboSuperPointsUpgradeToVipEventGA4(
        bookId: String?,
        contentType: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.KOBO_SUPER_POINTS_UPGRADE_TO_VIP.value, Bundle().apply {
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
        })
    }

    fun createSuperPointsRedeemEventGA4(
        bookId: String?,
        contentType: String
    ): AnalyticsGA4Event {
        return AnalyticsGA4Event(FirebaseEvents.KOBO_SUPER_POINTS_REDEEM.value, Bundle().apply {
            putString(FirebaseParams.CONTENT_TYPE.value, contentType)
            putString(FirebaseParams.BOOK_ID.value, bookId)
        })
    }
}
