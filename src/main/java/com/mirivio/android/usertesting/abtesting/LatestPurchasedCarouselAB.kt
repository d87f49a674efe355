/*
 * Decides whether the latest-purchases carousel is shown and keeps that flag in companion state
 * shared by every caller of getShowing. loadDefaults has to run first; until it does, getShowing
 * returns false. A debug group setting overrides the remote test configuration.
 */
package com.mirivio.android.usertesting.abtesting

import com.garridex.readerlibrary.analytics.AnalyticsProvider
import com.mirivio.android.Application
import com.mirivio.android.debug.DebugPrefs

abstract class LatestPurchasedCarouselAB {

    companion object {
        @JvmStatic
        val registeredTests = ArrayList<String>()
        private var isShowing = false

        fun setShowing(isShowing: Boolean) {
            this.isShowing = isShowing
        }

        @JvmStatic
        fun getShowing(): Boolean = isShowing

        fun loadDefaults() {
            val analyticsProvider = AnalyticsProvider(Application.getContext())
            val abTest = analyticsProvider.getTestConfiguration("AndroidLatestPurchasesTest")
            val abTestingGroup = Application.getAppComponent().deviceFactory().latestPurchaseGroupValue()

            // GROUP_A forces false and GROUP_B forces true, and neither records a test id; any
            // other group falls back to the remote configuration.
            when (abTestingGroup) {
                DebugPrefs.DebugABTestingGroup.GROUP_A -> {
                    setShowing(false)
                }
                DebugPrefs.DebugABTestingGroup.GROUP_B -> {
                    setShowing(true)
                }
                else -> {
                    if (abTest != null) {
                        // Each call with a configuration adds the id again, so repeated calls
                        // leave duplicates.
                        registeredTests.add(abTest.id)
                        // Throws if the "Show" variable is absent; any value other than "true",
                        // ignoring case, gives false.
                        val showLatestPurchases = abTest.variables["Show"]!!
                        setShowing(showLatestPurchases.toBoolean())
                    } else {
                        setShowing(false)
                    }
                }
            }
        }
    }
}
