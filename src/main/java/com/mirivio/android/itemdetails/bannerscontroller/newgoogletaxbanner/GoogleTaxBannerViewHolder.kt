/*
 * Holds the wrapper layout and text view of a banner, found once in the given view; the !! makes
 * construction throw if either id is missing.
 */
package com.mirivio.android.itemdetails.bannerscontroller.newgoogletaxbanner

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.mirivio.android.R

class GoogleTaxBannerViewHolder(view: View) {
    val container: LinearLayout
    val banner: TextView

    init {
        container = view.findViewById(R.id.ll_banner_wrapper)!!
        banner = view.findViewById(R.id.banner_text)!!
    }
}
