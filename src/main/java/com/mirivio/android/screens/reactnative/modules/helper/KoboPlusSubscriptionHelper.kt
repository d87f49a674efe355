/*
 * Turns the subscription provider's book entitlements into the numeric type codes and status
 * strings that React Native screens read. getKoboPlusStateParams packs them into a bridge map: an
 * expired state that is always marked inactive, and a current state whose status needs both a
 * subscribed user and available subscriptions.
 */
package com.mirivio.android.screens.reactnative.modules.helper

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement
import com.mirivio.android.providers.subscriptions.SubscriptionProvider

class KoboPlusSubscriptionHelper(
    private val subscriptionProvider: SubscriptionProvider
) {
    /**
     * This is a getter, so every read queries the provider anew instead of caching a result.
     */
    val activeSubscription
        get() = subscriptionProvider.getBookSubscriptionEntitlement(true)

    val inactiveSubscription
        get() = subscriptionProvider.getBookSubscriptionEntitlement(false)

    /**
     *  0 - unknown
     *  1 - ebook
     *  2 - audiobook
     *  3 - ebook/audiobook
     */
    fun getSubscriptionType(bookSubscriptionEntitlement: BookSubscriptionEntitlement?): Int {
        // The checks run in this order and the first true flag wins, so an entitlement flagged as
        // both ebook-only and combined yields 1; a null entitlement, or one with no flag set,
        // yields 0.
        return if (bookSubscriptionEntitlement?.isEbookOnly == true) {
            1
        } else if (bookSubscriptionEntitlement?.isAudiobookOnly == true) {
            2
        } else if (bookSubscriptionEntitlement?.isEbookAudiobookCombined == true) {
            3
        } else {
            0
        }
    }

    /**
     * Both provider checks must hold, so a subscribed user where subscriptions are not available
     * still reports inactive.
     */
    val activeSubscriptionStatus
        get() = if (subscriptionProvider.isUserSubscribed && subscriptionProvider.areSubsAvailable()) {
            "active"
        } else {
            "inactive"
        }

    fun areMultiSubsAvailable() = subscriptionProvider.areMultiSubsAvailable()

    fun getKoboPlusStateParams(): WritableMap {
        val params = Arguments.createMap()
        // Each entitlement is read once, so the type and crossRevisionId below come from the same
        // object.
        val nonActiveSubscriptionEntitlement = inactiveSubscription
        val activeSubscriptionEntitlement = activeSubscription
        params.putBoolean("isMultiPlanGeo", areMultiSubsAvailable())
        params.putMap("expiredState", Arguments.createMap().apply {
            putInt("type", getSubscriptionType(nonActiveSubscriptionEntitlement))
            putString("status", "inactive")
        })
        params.putMap("currentState", Arguments.createMap().apply {
            putInt("type", getSubscriptionType(activeSubscriptionEntitlement))
            putString("status", activeSubscriptionStatus)
            // Null when there is no active entitlement.
            putString("crossRevisionId", activeSubscriptionEntitlement?.mCrossRevisionId)
        })

        return params
    }
}
