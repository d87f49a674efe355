/*
 * Sends only lookup actions to an internal analytics service, and only while the privacy policy
 * enables internal analytics; every other UserTrackingVendor callback here returns without
 * recording anything. The AnalyticsManager is built lazily, so it is created on the first lookup
 * that passes the policy check and never if none does.
 */
package com.mirivio.android.analytics.user

import android.content.Context

import com.garridex.readerlibrary.analytics.AnalyticsManager
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration
import com.mirivio.android.usertesting.AnalyticsServiceEventFactory

class UserTrackingBigData(private val appContext: Context, private val privacyPolicyGlobal: PrivacyPolicyGlobal) : UserTrackingVendor {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first lookups still share one manager
     * built from the application context.
     */
    private val analyticsManager : AnalyticsManager by lazy {
        AnalyticsManager(appContext, ServiceConfiguration())
    }

    override fun trackPurchaseBook(productId: String){
    }

    override fun trackOverviewButtonPreview(productId: String){
    }

    override fun trackOverviewButtonDownload(productId: String){
    }

    override fun trackAcquireAudiobook(productId: String){
    }

    override fun trackFirstTimeBookPurchase(productId: String){
    }

    override fun trackFirstTimeAudiobookPurchase(productId: String){
    }

    override fun trackUpgradeToSuperPointsVip(){
    }

    override fun trackSubscribedKoboPlusEbookOnly(){
    }

    override fun trackAddKoboPlusEbook(productId: String){
    }

    override fun trackAudiobookSubscriptionTrial(){
    }

    override fun trackOptIn(optIn: Boolean){
    }

    override fun trackRegisterUser(userId: String){
    }

    override fun trackGetMoreAudiobookCredits() {
    }

    override fun trackSubscribedKoboPlusEbookAudiobookCombined() {
    }

    override fun trackUpgradedKoboPlusToEbookAudiobookCombined() {
    }

    override fun trackSubscribedKoboPlusAudiobookOnly() {
    }

    override fun trackAddKoboPlusAudiobook(productId: String) {
    }

    override fun trackLogin(userId: String){
    }

    override fun trackLookupAction(searchTerm : String, contentId : String, type: AbsLookupActivity.LookupType, path: String) {
        // The policy is checked on every call, before the event is built, so switching internal
        // analytics off stops tracking at once and no event object is made while it is off.
        if (privacyPolicyGlobal.isPrivacyPolicyInternalAnalyticsEnabled()) {
            // The factory turns the search term, content id, lookup type and path into one event,
            // which is passed straight to the manager.
            val event = AnalyticsServiceEventFactory.getInstance().newLookupEvent(searchTerm, contentId, type, path)
            analyticsManager.trackEvent(event)
        }
    }

}
