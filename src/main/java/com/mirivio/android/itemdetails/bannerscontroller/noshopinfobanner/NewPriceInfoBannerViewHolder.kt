/*
 * Holds the price info banner's container, price tag text and info icon, found once in the given
 * view; construction throws if any of the three ids is missing.
 */
package com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mirivio.android.R

class NewPriceInfoBannerViewHolder(view: View) {
    val container: RelativeLayout
    val priceTag: TextView
    val infoCta: ImageView

    init {
        container = view.findViewById(R.id.google_tax_layout)!!
        priceTag = view.findViewById(R.id.price_tag)!!
        infoCta = view.findViewById(R.id.info_cta)!!
    }
}
