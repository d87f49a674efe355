package com.mirivio.android.screens.home

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mirivio.android.screens.MainNavActivity

/**
 * Custom lifecycle listener that is given a chance on the activity "onResume"
 * to check the pending purchases.
 */
class CheckGooglePendingPurchase : Application.ActivityLifecycleCallbacks {

    /**
     * Must be set before the first MainNavActivity is created, or onActivityCreated throws.
     */
    lateinit var mGooglePurchasePollingFactory: GooglePurchasePollingFactory
    private var mGooglePurchasePolling: GooglePurchasePolling? = null

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?
    ) {
        if (activity is MainNavActivity) {
            // One polling instance is built from the first MainNavActivity and reused for later
            // ones until that activity is destroyed.
            if (mGooglePurchasePolling == null) {
                mGooglePurchasePolling = mGooglePurchasePollingFactory.create(activity)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainNavActivity) {
            // Does nothing until a MainNavActivity has been created. A polling whose activity is
            // destroyed is built again from this one.
            if (mGooglePurchasePolling?.activity?.isDestroyed == true) {
                mGooglePurchasePolling = mGooglePurchasePollingFactory.create(activity)
            }
            mGooglePurchasePolling?.checkForPurchasesAsync()
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit
}
