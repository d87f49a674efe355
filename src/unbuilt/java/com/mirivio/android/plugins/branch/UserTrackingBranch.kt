/*
 * Reports user and purchase milestones to Branch as standard events, behind privacy checks. Each
 * UserTrackingVendor callback maps to one fixed BRANCH_STANDARD_EVENT and passes it to track().
 * track() logs only when analytics opt-in, the Branch privacy setting and non-demo mode all hold.
 * Login and registration first set the Branch identity, and skip everything when no Branch
 * instance exists.
 */
package com.mirivio.android.plugins.branch

import android.content.Context

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.user.UserTrackingVendor
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.factories.PrivacyPolicyGlobal
import com.mirivio.android.lookup.AbsLookupActivity
import com.mirivio.android.providers.settings.SettingsProvider

import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BRANCH_STANDARD_EVENT.*
import io.branch.referral.util.BranchEvent

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserTrackingBranch @Inject constructor(
    private val appContext: Context,
    private val deviceFactory: DeviceFactory,
    private val privacyPolicy: PrivacyPolicyGlobal,
): UserTrackingVendor {

    /**
     * setIdentity runs before track(). When Branch.getInstance() is null, neither step runs and
     * nothing is logged.
     */
    override fun trackLogin(userId: String) {
        if (Branch.getInstance() != null) {
            Branch.getInstance().setIdentity(userId)
            track(LOGIN)
        }
    }

    override fun trackRegisterUser(userId: String) {
        if (Branch.getInstance() != null) {
            Branch.getInstance().setIdentity(userId)
            track(COMPLETE_REGISTRATION)
        }
    }

    /**
     * These mappings ignore the product ID: only the fixed event type reaches Branch.
     */
    override fun trackPurchaseBook(productId: String) = track(PURCHASE)

    override fun trackFirstTimeBookPurchase(productId: String) = track(ACHIEVE_LEVEL)

    override fun trackAcquireAudiobook(productId: String) = track(SPEND_CREDITS)

    override fun trackFirstTimeAudiobookPurchase(productId: String) = track(UNLOCK_ACHIEVEMENT)

    override fun trackOverviewButtonPreview(productId: String) = track(ADD_TO_CART)
    override fun trackOverviewButtonDownload(productId: String) = track(ADD_TO_WISHLIST)

    override fun trackUpgradeToSuperPointsVip() = track(VIEW_ITEM)

    /**
     * Lookup and opt-in callbacks send nothing to Branch.
     */
    override fun trackLookupAction(searchTerm: String, contentId: String, type: AbsLookupActivity.LookupType, path: String) = Unit

    override fun trackOptIn(isOptedIn: Boolean) = Unit

    override fun trackSubscribedKoboPlusEbookOnly() = track(SEARCH)
    override fun trackAddKoboPlusEbook(productId: String) = track(RATE)

    override fun trackAudiobookSubscriptionTrial() = track(INITIATE_PURCHASE)
    override fun trackGetMoreAudiobookCredits() = track(ADD_PAYMENT_INFO)
    override fun trackSubscribedKoboPlusAudiobookOnly() = track(SHARE)

    override fun trackSubscribedKoboPlusEbookAudiobookCombined() = track(RESERVE)
    override fun trackUpgradedKoboPlusToEbookAudiobookCombined() = track(COMPLETE_TUTORIAL)
    override fun trackAddKoboPlusAudiobook(productId: String) = track(INVITE)

    /**
     * All three checks must pass. For example, a user who is opted in with Branch enabled but has
     * demo mode on logs nothing. Unlike the login path, this path does not check
     * Branch.getInstance() first.
     */
    private fun track(event: BRANCH_STANDARD_EVENT) {
        // The opt-in preference is read on every call, so a settings change applies to the next
        // event.
        val isOptIn = SettingsProvider.BooleanPrefs.SETTINGS_IS_ANALYTICS_OPT_IN.get()
        if (isOptIn && privacyPolicy.isPrivacyPolicyBranchEnabled && !deviceFactory.isDemoModeEnabled) {
            BranchEvent(event).logEvent(appContext)
            Log.d("UserTracking", "Tracking: $event")
        }
    }
}
