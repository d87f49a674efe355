/*
 * A frameless upgrade popup with learn more, close and remind-me-later choices, which can only be
 * closed through those controls. Learn more and close set the dismissed-popup flag.
 * Remind-me-later leaves that flag alone and instead stores the current time in a separate long
 * setting. Every handler records its own analytics event and then dismisses the dialog.
 */
package com.mirivio.android.ui

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.providers.settings.SettingsProvider

class UpgradePopupDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(2131493269, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131886398);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The learn more, close and remind-me-later controls all use click listeners.
        this.view!!.findViewById<TextView>(R.id.learnMoreButton)!!.setOnClickListener { onLearnMorePressed() }
        this.view!!.findViewById<ImageView>(R.id.closeImageView)!!.setOnClickListener { onClosePressed() }
        this.view!!.findViewById<Button>(R.id.remindMeLaterButton)!!.setOnClickListener { onRemindMeLaterPressed() }

        // Back presses and outside touches are ignored, so every exit goes through a handler that
        // records the user's choice.
        this.isCancelable = false

        Application.getAppComponent().analytics().run {
            trackPageView(AnalyticsPageView.KOBO_PLUS_ACTIVE_SUBSCRIBER_POPUP)
        }
    }

    /**
     * This handler opens the same plan page, with the same request code 31, as the subscribe
     * popup's renew handler, and it records the same plan-page event.
     */
    private fun onLearnMorePressed(): Boolean {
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

    private fun onClosePressed(): Boolean {
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_DISMISSED_SUBSCRIPTION_POPUP.put(true)
        Application.getAppComponent().analytics().run {
            trackActiveSubscriberPopupDismissEvent()
        }
        this.dismiss()
        return true
    }

    private fun onRemindMeLaterPressed(): Boolean {
        // This stores a wall-clock timestamp in milliseconds rather than setting the dismissed
        // flag, so the choice is kept as a time, not as a permanent dismissal.
        SettingsProvider.LongPrefs.SETTINGS_SHOW_UPGRADE_KOBO_PLUS_TIME.put(System.currentTimeMillis())
        Application.getAppComponent().analytics().trackSubscriptionPopupRemindMeLaterEvent()
        this.dismiss()
        return true
    }

    private companion object {

    }
}
