/*
 * Reports user-tracking callbacks as Google Ads conversions. Each reported callback passes one of
 * the label constants, together with the same conversion id, to the private track helper. That
 * helper gates every report on the stored analytics opt-in and the Google analytics privacy
 * policy. There is no demo-mode check here. The four subscription callbacks, opt-in changes and
 * lookup actions report nothing.
 */
package com.mirivio.android.analytics.user

import android.content.Context

import com.google.ads.conversiontracking.AdWordsConversionReporter
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.settings.SettingsProvider

class UserTrackingGoogle(private val appContext: Context, private val deviceFactory: DeviceFactory, private val privacyPolicy: PrivacyPolicyGlobal) : UserTrackingVendor {

    /**
     * Conversion id sent with every report; the constants below are the per-event labels that go
     * with it.
     */
    private val AD_WORDS_ID = "ADWORDS_CONVERSION_ID_PLACEHOLDER"
    /**
     * One label per reported callback; track forwards the label unchanged as the conversion label
     * argument.
     */
    private val LOGIN = "35WNCLu-xWEQ5LinvgM"
    private val REGISTRATION = "tOXZCO2xxWEQ5LinvgM"
    private val PURCHASE = "AiZmCMe-xWEQ5LinvgM"
    private val LEVEL_ACHIEVED = "KNRGCLjzy2EQ5LinvgM"
    private val SPENT_CREDITS = "uNHOCMaPmnUQ5LinvgM"
    private val ACHIEVEMENT_UNLOCKED = "VWdOCM_SlHUQ5LinvgM"
    private val ADD_TO_CART = "nOfhCN--xWEQ5LinvgM"
    private val ADD_TO_WISHLIST = "Ua1lCKT9y2EQ5LinvgM"
    private val CONTENT_VIEW = "Zb4LCK2amnUQ5LinvgM"
    private val SEARCH = "bCaVCIjugXUQ5LinvgM"
    private val RATED = "ErbOCNDogXUQ5LinvgM"
    private val CHECKOUT_INITIATED = "Sph6CKHsgXUQ5LinvgM"
    private val ADDED_PAYMENT_INFO = "QzIwCKqRmnUQ5LinvgM"

    override fun trackPurchaseBook(productId: String) {
        track(PURCHASE)
    }

    override fun trackOverviewButtonPreview(productId: String) {
        track(ADD_TO_CART)
    }

    override fun trackOverviewButtonDownload(productId: String) {
        track(ADD_TO_WISHLIST)
    }

    override fun trackAcquireAudiobook(productId: String) {
        track(SPENT_CREDITS)
    }

    override fun trackFirstTimeBookPurchase(productId: String) {
        track(LEVEL_ACHIEVED)
    }

    override fun trackFirstTimeAudiobookPurchase(productId: String) {
        track(ACHIEVEMENT_UNLOCKED)
    }

    override fun trackUpgradeToSuperPointsVip() {
        track(CONTENT_VIEW)
    }

    override fun trackSubscribedKoboPlusEbookOnly() {
        track(SEARCH)
    }

    override fun trackAddKoboPlusEbook(productId: String) {
        track(RATED)
    }

    override fun trackAudiobookSubscriptionTrial() {
        track(CHECKOUT_INITIATED)
    }

    override fun trackOptIn(optIn: Boolean) {
    }

    override fun trackRegisterUser(userId: String) {
        track(REGISTRATION)
    }

    override fun trackGetMoreAudiobookCredits() {
        track(ADDED_PAYMENT_INFO)
    }

    /**
     * The four subscription callbacks from here to trackAddKoboPlusAudiobook send no conversion.
     */
    override fun trackSubscribedKoboPlusEbookAudiobookCombined() {
        //do nothing
    }

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined() {
    //do nothing
    }

    override fun trackSubscribedKoboPlusAudiobookOnly() {
        //do nothing
    }

    override fun trackAddKoboPlusAudiobook(productId: String) {
        //do nothing
    }

    override fun trackLogin(userId: String) {
        track(LOGIN)
    }

    /**
     * Lookup actions are not reported to Google.
     */
    override fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String) {
    }

    private fun track(eventName : String) {
        // Opt-in is read before the policy check, so the !! throws on a null preference even when
        // Google analytics is disabled.
        val isOptedIn = SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()!!
        if (isOptedIn && privacyPolicy.isPrivacyPolicyGoogleAnalyticsEnabled()) {
            // Every conversion carries the value "0.00", and the final true marks it repeatable,
            // so repeated calls such as several purchases each report again rather than only the
            // first.
            AdWordsConversionReporter.reportWithConversionId(appContext, AD_WORDS_ID, eventName, "0.00", true)
            Log.d("UserTracking", "Tracking: $eventName")
        }
    }
}
