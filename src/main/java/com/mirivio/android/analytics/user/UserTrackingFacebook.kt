/*
 * Sends user-tracking callbacks to Facebook App Events, mostly by mapping each callback to one
 * fixed event name and passing it to the private track helper. That helper is the shared gate: the
 * Facebook analytics policy, the user's analytics opt-in setting and demo mode are all checked on
 * every call before anything is logged. Book purchases instead go through logPurchase with a zero
 * amount, and opt-in changes and lookup actions are not sent. The logger is created on first use
 * from an app id held in string resources.
 */
package com.mirivio.android.analytics.user

import android.content.Context

import com.facebook.appevents.AppEventsLogger
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.R
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.settings.SettingsProvider

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

class UserTrackingFacebook(private val appContext: Context,
                           private val deviceFactory : DeviceFactory,
                           private val privacyPolicy : PrivacyPolicyGlobal) : UserTrackingVendor {

    /**
     * The logger is built on first access, so the Facebook SDK is not touched until an event or
     * purchase is actually logged.
     */
    private val appEventsLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(appContext, appContext.getString(R.string.facebook_app_logger_id))
    }

    override fun trackLogin(userId: String) {
        track("fb_mobile_tutorial_completion")
    }

    override fun trackRegisterUser(userId: String) {
        track("fb_mobile_complete_registration")
    }

    // The product price isn't available here, so a zero amount in Canadian currency is logged.
    override fun trackPurchaseBook(productId: String) {
        appEventsLogger.logPurchase(BigDecimal.ZERO, Currency.getInstance(Locale.CANADA))
    }

    override fun trackFirstTimeBookPurchase(productId: String) {
        track("fb_mobile_level_achieved")
    }

    override fun trackAcquireAudiobook(productId: String) {
        track("fb_mobile_spent_credits")
    }

    override fun trackFirstTimeAudiobookPurchase(productId: String) {
        track("fb_mobile_achievement_unlocked")
    }

    override fun trackOverviewButtonPreview(productId: String) {
        track("fb_mobile_add_to_cart")
    }

    override fun trackOverviewButtonDownload(productId: String) {
        track("fb_mobile_add_to_wishlist")
    }

    override fun trackUpgradeToSuperPointsVip() {
        track("fb_mobile_content_view")
    }

    override fun trackSubscribedKoboPlusEbookOnly() {
        track("fb_mobile_search")
    }

    override fun trackAddKoboPlusEbook(productId: String) {
        track("fb_mobile_rate")
    }

    override fun trackAudiobookSubscriptionTrial() {
        track("fb_mobile_initiated_checkout")
    }

    /**
     * The opt-in value is not sent as an event; track reads the stored opt-in preference itself
     * each time instead.
     */
    override fun trackOptIn(optIn: Boolean) {
    }

    override fun trackGetMoreAudiobookCredits() {
        track("fb_mobile_add_payment_info")
    }

    /**
     * The four subscription callbacks from here down use the custom names in the companion object,
     * not the fb_mobile_ names used above.
     */
    override fun trackSubscribedKoboPlusEbookAudiobookCombined() {
        track(EVENT_NAME_SUBSCRIBE)
    }

    override fun trackSubscribedKoboPlusAudiobookOnly() {
        track(EVENT_NAME_START_TRIAL)
    }

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined() {
        track(EVENT_NAME_DONATE)
    }

    override fun trackAddKoboPlusAudiobook(productId: String) {
        track(EVENT_NAME_CONTACT)
    }

    /**
     * Lookup actions are not sent to Facebook.
     */
    override fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String) {
    }

    /**
     * Each call rereads the policy and opt-in state rather than caching them, so a change takes
     * effect on the next event. For example, with the policy enabled and opt-in true but demo mode
     * on, nothing is logged.
     */
    private fun track(eventName : String) {
        if (privacyPolicy.isPrivacyPolicyFacebookAnalyticsEnabled()) {
            // Read only after the policy passes; the !! throws if the preference returns null.
            val isOptedIn = SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()!!
            if (isOptedIn && !deviceFactory.isDemoModeEnabled()) {
                appEventsLogger.logEvent(eventName)
                // The debug line is written only when the event was actually passed to the logger.
                Log.d("UserTracking", "Tracking: $eventName")
            }
        }
    }

    /**
     * Plain-text event names shared by the subscription callbacks, kept as constants so each is
     * spelled in one place.
     */
    companion object {
        private val EVENT_NAME_START_TRIAL = "StartTrial"
        private val EVENT_NAME_SUBSCRIBE = "Subscribe"
        private val EVENT_NAME_DONATE = "Donate"
        private val EVENT_NAME_CONTACT = "Contact"
    }
}
