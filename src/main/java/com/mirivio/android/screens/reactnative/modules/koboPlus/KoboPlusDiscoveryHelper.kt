/*
 * Assembles the launch properties for the React Native discovery screen and passes through the
 * calls that screen's module needs. Host values come from ModuleHelper and subscription data from
 * KoboPlusSubscriptionHelper. koboPlusDiscoveryScreenProps builds a Bundle up front, while the
 * other three methods only delegate.
 */
package com.mirivio.android.screens.reactnative.modules.koboPlus

import android.os.Bundle
import android.os.LocaleList
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.mirivio.android.content.Content
import com.mirivio.android.screens.reactnative.modules.helper.KoboPlusSubscriptionHelper
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper
import java.io.IOException

class KoboPlusDiscoveryHelper(
    private val moduleHelper: ModuleHelper,
    private val koboPlusSubscriptionHelper: KoboPlusSubscriptionHelper
) {
    private val kpdColorScheme = moduleHelper.krnColorScheme

    /**
     * Carries the same subscription data as getKoboPlusStateParams, but as Bundles under the keys
     * expiredSubscriptionState and subscriptionState. Each entitlement is read once, so the
     * current state's type and crossRevisionId match.
     */
    fun koboPlusDiscoveryScreenProps(): Bundle {
        val nonActiveSubscriptionEntitlement =
            koboPlusSubscriptionHelper.inactiveSubscription
        val activeSubscriptionEntitlement = koboPlusSubscriptionHelper.activeSubscription

        val props = Bundle()

        props.putBundle("expiredSubscriptionState", Bundle().apply {
            putInt("type", koboPlusSubscriptionHelper.getSubscriptionType(nonActiveSubscriptionEntitlement))
            putString("status", "inactive")
        })
        props.putBundle("subscriptionState", Bundle().apply {
            putInt(
                "type",
                koboPlusSubscriptionHelper.getSubscriptionType(activeSubscriptionEntitlement)
            )
            putString("status", koboPlusSubscriptionHelper.activeSubscriptionStatus)
            putString("crossRevisionId", activeSubscriptionEntitlement?.mCrossRevisionId)
        })

        props.putString("headerBarLogoPath", "")
        props.putBoolean("isMultiPlanGeo", koboPlusSubscriptionHelper.areMultiSubsAvailable())
        props.putDouble("tabBarHeight", 0.0)
        props.putInt("variant", moduleHelper.variant)
        props.putString("partnerName", moduleHelper.partnerName)
        // Taken from the current header without renewal; getFreshAuthToken supplies a renewed one.
        props.putString("authToken", moduleHelper.authToken)
        props.putString("oneStoreUrl", moduleHelper.oneStoreURL)
        props.putString("colorScheme", moduleHelper.krnColorScheme.colorScheme)
        props.putBundle("deviceHeaders", Bundle().apply {
            // Lists all default locales in preference order as comma-separated language tags, for
            // example en-US,fr-FR.
            putString("Accept-Language", LocaleList.getDefault().toLanguageTags())
        })

        return props
    }

    fun getKoboPlusState(): WritableMap = koboPlusSubscriptionHelper.getKoboPlusStateParams()

    fun bookMapToContent(bookMap: ReadableMap): Content? = moduleHelper.bookMapToContent(bookMap)

    /**
     * Any IOException raised while renewing or redoing device auth passes through to the caller.
     */
    @Throws(IOException::class)
    fun getFreshAuthToken(): String = moduleHelper.getFreshAuthToken()
}
