package com.mirivio.android.screens.home

import android.app.Activity
import android.view.View
import android.widget.TextView

/**
 * The home banner: one view that shows the banner's text and opens a page when tapped. The title
 * and the button text both go on that view when it is a TextView; the last one set is shown.
 */
class HomeBannerView(private val activity: Activity, private val bannerLayout: View) {

    val y: Float
        get() = bannerLayout.y

    fun setBannerVisibility(visibility: Int) {
        bannerLayout.visibility = visibility
    }

    fun setBannerTitleText(pluralsId: Int, quantity: Int) {
        (bannerLayout as? TextView)?.text = activity.resources.getQuantityString(pluralsId, quantity, quantity)
    }

    fun setBannerButtonText(stringId: Int) {
        (bannerLayout as? TextView)?.setText(stringId)
    }

    fun setBannerButtonOnClick(onClick: (Activity) -> Unit) {
        bannerLayout.setOnClickListener { onClick(activity) }
    }
}
