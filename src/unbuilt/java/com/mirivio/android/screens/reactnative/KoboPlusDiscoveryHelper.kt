/*
 * Builds the data a React Native discovery screen needs, and turns book maps coming back from it
 * into app Content. The initial props are built as a Bundle from subscription entitlements, server
 * settings, the auth header, the app name and the colour scheme. getKoboPlusState returns the same
 * subscription summary as a bridge WritableMap. Both fetch one entitlement with true and one with
 * false from SubscriptionProvider, and encode each as a numeric type plus a status string. No
 * mutable state is kept, so every call queries the injected providers afresh.
 */
package com.mirivio.android.screens.reactnative

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.content.Content
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStoreTransformers
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler
import com.mirivio.android.providers.api.onestore.deals.DealsProvider
import com.mirivio.android.providers.api.onestore.remoteAssets.AssetProvider
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook
import com.mirivio.android.providers.settings.SettingsHelper
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.util.parsing.JsonParser
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException

@Singleton
class KoboPlusDiscoveryHelper @Inject constructor(
    private val appContext: Context,
    private val deviceFactory: DeviceFactory,
    private val jsonParser: JsonParser,
    private val subscriptionProvider: SubscriptionProvider,
    private val settingsHelper: SettingsHelper,
    private val userProvider: UserProvider,
    private val assetProvider: AssetProvider,
    private val dealsProvider: DealsProvider,
    private val authenticationHandler: AuthenticationHandler,
) {
    companion object

    /**
     * Recomputed on every read, so the next props build reflects the device's current dark-theme
     * choice.
     */
    val kpdColorScheme: KBReactNativeColorScheme
        get() =
            if (deviceFactory.shouldUseDarkTheme())
                KBReactNativeColorScheme.DARK
            else
                KBReactNativeColorScheme.LIGHT

    /**
     * The expired entry always carries status "inactive" and only its type varies, while the
     * current entry takes its status from getActiveSubscriptionStatus. For example, an ebook-only
     * entitlement for a subscribed user where subscriptions are available gives type 1 and status
     * "active".
     */
    fun koboPlusDiscoveryScreenProps(): Bundle {
        val subscriptionState =
            subscriptionProvider.getBookSubscriptionEntitlement(true)
        val expiredSubscriptionState =
            subscriptionProvider.getBookSubscriptionEntitlement(false)

        val props = Bundle()
        props.putBundle(
            "expiredSubscriptionState",
            Bundle().apply {
                putInt("type", getSubscriptionType(expiredSubscriptionState))
                putString("status", "inactive")
            },
        )
        props.putBundle(
            "subscriptionState",
            Bundle().apply {
                putInt("type", getSubscriptionType(subscriptionState))
                putString("status", getActiveSubscriptionStatus())
            },
        )
        props.putString("oneStoreUrl", settingsHelper.oneStoreApiServerAddress)
        props.putString("headerBarLogoPath", "")
        props.putBoolean("isMultiPlanGeo", subscriptionProvider.areMultiSubsAvailable())
        props.putInt("variant", getVariant())
        props.putDouble("tabBarHeight", 0.0)
        props.putString("partnerName", appContext.getString(R.string.app_name))
        // The header value is read once when the Bundle is built, so the screen keeps that string
        // until the props are rebuilt.
        props.putString("authToken", authenticationHandler.getAuthHeaderValue())
        props.putString("colorScheme", kpdColorScheme.colorScheme)
        return props
    }

    /**
     * Encodes the subscriptions the same way as the props, but under the keys "expiredState" and
     * "currentState". Keep both methods in step if the type or status encoding changes.
     */
    fun getKoboPlusState(): WritableMap {
        val subscriptionState = subscriptionProvider.getBookSubscriptionEntitlement(true)
        val expiredSubscriptionState =
            subscriptionProvider.getBookSubscriptionEntitlement(false)

        val state = Arguments.createMap()
        state.putBoolean("isMultiPlanGeo", subscriptionProvider.areMultiSubsAvailable())
        state.putMap(
            "expiredState",
            Arguments.createMap().apply {
                putInt("type", getSubscriptionType(expiredSubscriptionState))
                putString("status", "inactive")
            },
        )
        state.putMap(
            "currentState",
            Arguments.createMap().apply {
                putInt("type", getSubscriptionType(subscriptionState))
                putString("status", getActiveSubscriptionStatus())
            },
        )
        return state
    }

    /**
     * Returns null when parsing yields no object or throws a JSONException, so callers must handle
     * a null result.
     */
    fun bookMapToContent(bookMap: ReadableMap): Content? {
        var content: Content?
        try {
            content = null
            // Round-trips the map through JSON so the existing response models can parse it.
            val json = jsonParser.toJson(bookMap.toHashMap())
            // Only audiobooks carry a duration
            if (bookMap.hasKey("Duration")) {
                val audiobook = jsonParser.fromJson(json, Audiobook::class.java)
                if (audiobook != null) {
                    content = OneStoreTransformers.audiobook2Audiobook(audiobook)
                }
            } else {
                val book = jsonParser.fromJson(
                    json,
                    com.mirivio.android.providers.api.onestore.responses.products.Book::class.java,
                )
                if (book != null) {
                    content = OneStoreTransformers.book2Volume(book)
                }
            }
        } catch (e: JSONException) {
            content = null
            Log.e("", "")
        }
        return content
    }

    /**
     * The flags are checked in order, so an entitlement flagged both ebook-only and combined
     * reports 1. A null entitlement, or one with none of the flags set, reports 0.
     */
    private fun getSubscriptionType(entitlement: BookSubscriptionEntitlement?): Int {
        return when {
            entitlement == null -> 0
            entitlement.isEbookOnly -> 1
            entitlement.isAudiobookOnly -> 2
            entitlement.isEbookAudiobookCombined -> 3
            else -> 0
        }
    }

    /**
     * Both checks must pass: a subscribed user for whom areSubsAvailable is false still reports
     * "inactive".
     */
    private fun getActiveSubscriptionStatus(): String {
        return if (subscriptionProvider.isUserSubscribed && subscriptionProvider.areSubsAvailable()) "active" else "inactive"
    }

    /**
     * The first matching app flag decides the value. A build with none of these flags falls back
     * to 1, the same as the global flag, and 5 is never returned.
     */
    private fun getVariant(): Int {
        val variant: Int

        if (Application.IS_GLOBAL_APP) {
            variant = 1
        } else if (Application.IS_JAPAN_APP) {
            variant = 2
        } else if (Application.IS_FNAC_APP) {
            variant = 3
        } else if (Application.IS_BOL_APP) {
            variant = 4
        } else if (Application.IS_ORBILE_APP) {
            variant = 6
        } else if (Application.IS_EBOOK_ASIA_APP) {
            variant = 7
        } else if (Application.IS_FELTRINELLI_APP) {
            variant = 8
        } else if (Application.IS_WALMART_APP) {
            variant = 9
        } else if (Application.IS_BOOKTOPIA_APP) {
            variant = 10
        } else {
            variant = 1
        }
        return variant
    }
}
