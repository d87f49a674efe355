/*
 * Builds tax-row views in code: a full-width horizontal LinearLayout with a top margin taken from
 * resources, and TextViews in the subtotal text color that take equal shares of such a row.
 */
package com.mirivio.android.billing.purchasepreview

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.mirivio.android.R

class PurchasingTaxUIPopulator(private val context: Context) {

    fun buildHorizontalParentLayout(): LinearLayout {
        val parent = LinearLayout(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            0,
            context.resources.getDimension(R.dimen.purchase_review_taxes_margin_top).toInt(),
            0,
            0
        )
        parent.layoutParams = layoutParams
        parent.orientation = LinearLayout.HORIZONTAL
        return parent
    }

    fun buildTaxesTextView(gravity: Boolean): TextView {
        val textView = TextView(context)

        textView.id = View.generateViewId()
        textView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        // getDimension returns pixels and textSize is set in sp, so dividing by density turns, for
        // example, 32px at density 2 into 16.
        textView.textSize =
            context.resources.getDimension(R.dimen.purchase_review_common_text_size) / context.resources.displayMetrics.density
        val textColorHex = context.resources.getColor(
            R.color.gpb_subtotal_text_color,
            context.theme
        )
        textView.setTextColor(textColorHex)
        // true aligns the text to the end, false to the start.
        textView.gravity = if (gravity) Gravity.END else Gravity.START

        return textView
    }
}
