/*
 * Reports a revenue conversion for one content id to EvdeNorManager: the price is looked up, the
 * amount is chosen between the love and default prices, an event with quantity 1 is built, and it
 * is sent only when the opt-in, privacy and demo-mode checks pass.
 */
package com.mirivio.android.fcm.notificationsResponsys

import android.content.Context

import com.mirivio.android.content.LoyaltyType
import com.mirivio.android.content.Price
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.evdenor.manager.PIOConversionEvent
import com.evdenor.manager.EvdeNorManager

import java.math.BigDecimal

class UserTrackingResponsys(
    private val appContext: Context,
    private val deviceFactory: DeviceFactory,
    private val privacyPolicy: PrivacyPolicyGlobal,
    private val priceProvider: PriceProvider,
    private val userProvider: UserProvider
) {

    fun trackRevenueConversion(contentId: String) {
        val price = priceProvider.getPriceByContentId(contentId)
        // With no price for the id, nothing is built or sent.
        price?.let {
            val convertToDecimal = determinePrice(it)
            val conversionEvent = PIOConversionEvent()
                .apply {
                    // 3 is the revenue conversion type
                    setConversionType(3)
                    setOrderId(contentId)
                    // The BigDecimal amount is narrowed to a Double here, so it is sent in
                    // floating point.
                    setOrderAmount(convertToDecimal.toDouble())
                    setOrderQuantity(1)
                }

            track(conversionEvent)
        }
    }

    private fun determinePrice(price: Price): BigDecimal {
        // All three conditions must hold for the love price; for example, an eligible price for a
        // love-VIP user still yields defaultAmount when allowKoboLove() is false.
        val isLoveVip = userProvider.getLoyaltyType() == LoyaltyType.KOBO_LOVE_VIP
        return if (price.isEligibleForLoveDiscount &&
            isLoveVip &&
            deviceFactory.allowKoboLove()
        ) {
            price.loveAmount
        } else {
            price.defaultAmount
        }
    }

    private fun track(conversionEvent: PIOConversionEvent) {
        if (isPrivacyEnable()) {
            EvdeNorManager.getInstance(appContext).trackConversionEvent(conversionEvent, ResponsysConversionListener())
        }
    }

    private fun isPrivacyEnable(): Boolean {
        // Tracking needs analytics opt-in on, the Responsys privacy flag on and demo mode off; if
        // any one fails, the event is dropped without notice.
        return SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
                && privacyPolicy.isPrivacyPolicyResponsysEnabled
                && !deviceFactory.isDemoModeEnabled()
    }

}
