/*
 * Shows the connection error dialog on the given activity, passing null and false to the dialog
 * factory.
 */
package com.mirivio.android.itemdetails.crosssell

import android.app.Activity

import com.mirivio.android.dialog.DialogFactory

class CrossSellErrorHandler {

    fun showNoConnectionDialog(activity: Activity) {
        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity)
    }
}
