/*
 * Builds a PostPurchasePresenter from the five collaborators it is handed. Each is passed straight
 * through to the constructor, and the class keeps no state of its own, so every call creates a new
 * presenter.
 */
package com.mirivio.android.billing.postpurchase.di

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.billing.analytics.BillingAnalytics
import com.mirivio.android.billing.postpurchase.PostPurchasePresenter
import com.mirivio.android.billing.postpurchase.PostPurchaseView
import com.mirivio.android.library.sync.LibrarySyncManager
import com.mirivio.android.util.UserTracking

class PostPurchaseModule() {

    fun providePostPurchase(
        postPurchaseBottomSheet: PostPurchaseView,
        librarySyncManager: LibrarySyncManager,
        billingAnalytics: BillingAnalytics,
        userTracking: UserTracking,
        analytics: Analytics
    ): PostPurchasePresenter {
        // The arguments are positional, so their order has to match the order of the presenter
        // constructor's parameters.
        return PostPurchasePresenter(
            postPurchaseBottomSheet,
            librarySyncManager,
            billingAnalytics,
            userTracking,
            analytics
        )
    }
}
