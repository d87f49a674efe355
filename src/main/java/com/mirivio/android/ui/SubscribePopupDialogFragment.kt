/*
 * A frameless popup that offers a subscription, which can only be closed through its own buttons.
 * When the view is created, it asks the subscription provider whether the user has only inactive
 * subscriptions. If so, the main button is relabelled and opens the plan page. Otherwise the
 * button opens the landing page for a free trial. Every handler, close included, sets the
 * dismissed-popup flag, records its own analytics event and dismisses the dialog. The two
 * navigation handlers also launch a web store page first, using the fragment's activity.
 */
package com.mirivio.android.ui

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.providers.settings.SettingsProvider

class SubscribePopupDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(2131493254, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131886398);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val subscriptionProvider = Application.getAppComponent().subscriptionProvider()
        // This branch is chosen once each time the view is created. When the provider reports only
        // inactive subscriptions, the renew path is taken with new button text. Any other result
        // takes the free trial path and keeps the layout's own button text.
        if(subscriptionProvider.hasInactiveSubscriptionOnly()) {
            // inactive user
            this.view!!.findViewById<Button>(R.id.startFreeTrailButton)!!.setText(2131822185)
            this.view!!.findViewById<Button>(R.id.startFreeTrailButton)!!.setOnClickListener { onRenewSubscriptionPressed() }
        } else {
            // offer the free trial
            this.view!!.findViewById<Button>(R.id.startFreeTrailButton)!!.setOnClickListener { onStartFreeTrialPressed() }
        }

        this.view!!.findViewById<ImageView>(R.id.closeImageView)!!.setOnClickListener { onClosePressed() }

        // Back presses and outside touches cannot dismiss the popup, so only the handlers below
        // end it, and each of them sets the dismissed flag.
        this.isCancelable = false

        // The page view is recorded once per view creation, before any button is pressed.
        Application.getAppComponent().analytics().run {
            trackPageView(AnalyticsPageView.KOBO_PLUS_NON_SUBSCRIBER_POPUP)
        }
    }

    private fun onStartFreeTrialPressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().navigationHelper().run {
            // Request code 32 tags this launch, while the renew handler uses 31.
            launchWebStoreSubscriptionLandingPage(activity, 32, Application.getContext().getString(R.string.purchase_event), null)
        }
        Application.getAppComponent().analytics().run {
            trackGoToSubscriptionLandingPageEvent(Origin.KOBO_PLUS_POPUP, "Home")
        }
        this.dismiss()
        return true
    }

    /**
     * Same sequence as the free trial handler, but it opens the plan page and records a plan-page
     * event.
     */
    private fun onRenewSubscriptionPressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().navigationHelper().run {
            launchWebStoreSubscriptionPlanPage(activity, 31,
                Application.getContext().getString(R.string.purchase_event), null)
        }
        Application.getAppComponent().analytics().run {
            trackGoToSubscriptionsPlanPageEvent(Origin.KOBO_PLUS_POPUP, "Home")
        }
        this.dismiss()
        return true
    }

    /**
     * Close still sets the dismissed flag, so closing is recorded the same way as choosing an
     * offer, but no page is launched.
     */
    private fun onClosePressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().analytics().run {
            trackNonSubscriberPopupDismissEvent()
        }
        this.dismiss()
        return true
    }

    private companion object {

    }
}
