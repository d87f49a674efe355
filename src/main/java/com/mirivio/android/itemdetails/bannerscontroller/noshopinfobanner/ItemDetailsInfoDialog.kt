/*
 * Shows a two-button information dialog as soon as it is constructed, built from string resources,
 * with one button action that opens a help web page.
 */
package com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner

import android.app.Activity

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.helpers.navigation.Navigation

class ItemDetailsInfoDialog(private val activity: Activity) {
    init {
        showDialog(activity)
    }

    private fun showDialog(activity: Activity) {
        // A finishing activity gets no dialog, so nothing is shown while it is closing.
        if (activity.isFinishing) {
            return
        }
        val title = activity.getString(R.string.item_details_no_shop_info_title)
        val body = activity.getString(R.string.item_details_no_shop_fte_body, activity.getString(R.string.noshop_partner_link_description), "")
        val buttonText = activity.getString(R.string.no_shop_popup_button_text)
        // Looks up the navigation helper only when run, then opens the help link from the current
        // activity.
        val negativeClick = Runnable {
            val navigation = Application.getAppComponent().navigationHelper()
            val url = activity.getString(R.string.no_shop_help_link)
            navigation.goToWebPage(activity, url)
        }
        val negativeButtonText = activity.getString(R.string.item_details_no_shop_info_negative)
        val negativeClickLoggable = null
        DialogFactory.getTwoButtonDialog(title, body, negativeButtonText, buttonText, negativeClickLoggable, negativeClick, true, null).show(activity)
    }

}
