package com.mirivio.android.analytics.user

import com.mirivio.android.lookup.AbsLookupActivity

/**
 * One user-tracking service that UserTracking forwards the user's milestones to.
 */
interface UserTrackingVendor {
    fun trackOptIn(optIn: Boolean)
    // Store visits of the older native store page; no vendor of this version reports them.
    fun trackStoreAccessed() {}
    fun trackRakutenBannerImpression() {}
    fun trackLogin(userId: String)
    fun trackRegisterUser(userId: String)
    fun trackPurchaseBook(productId: String)
    fun trackFirstTimeBookPurchase(productId: String)
    fun trackAcquireAudiobook(productId: String)
    fun trackFirstTimeAudiobookPurchase(productId: String)
    fun trackOverviewButtonPreview(productId: String)
    fun trackOverviewButtonDownload(productId: String)
    fun trackUpgradeToSuperPointsVip()
    fun trackSubscribedKoboPlusEbookOnly()
    fun trackSubscribedKoboPlusAudiobookOnly()
    fun trackSubscribedKoboPlusEbookAudiobookCombined()
    fun trackUpgradedKoboPlusToEbookAudiobookCombined()
    fun trackAudiobookSubscriptionTrial()
    fun trackGetMoreAudiobookCredits()
    fun trackAddKoboPlusEbook(productId: String)
    fun trackAddKoboPlusAudiobook(productId: String)
    fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String)
}
