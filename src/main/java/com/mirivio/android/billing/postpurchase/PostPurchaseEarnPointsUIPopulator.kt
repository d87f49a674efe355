/*
 * Builds the views for one earned-points row: a full-width horizontal container, a bullet, and a
 * text view that takes the remaining width. The caller adds the bullet and then the text to the
 * container in that order, which places the bullet on the left. Margins, padding and text sizes
 * come from dimension resources, and colors from a color resource.
 */
package com.mirivio.android.billing.postpurchase

import android.content.Context
import android.text.Html
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.mirivio.android.R

class PostPurchaseEarnPointsUIPopulator(private val context: Context) {
    fun buildHorizontalParentLayout(): LinearLayout {
        val purchaseReviewTaxes = LinearLayout(context)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        // Only the top margin is set, which spaces each row below the one above it in the points
        // container.
        layoutParams.setMargins(
            0,
            context.resources.getDimension(R.dimen.purchase_review_taxes_margin_top).toInt(),
            0,
            0
        )

        purchaseReviewTaxes.layoutParams = layoutParams
        purchaseReviewTaxes.orientation = LinearLayout.HORIZONTAL
        return purchaseReviewTaxes
    }

    fun buildBulletTextView(): TextView {
        val textView = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = layoutParams
        // getDimension returns pixels and the textSize setter treats its value as sp, so dividing
        // by density converts back. For example, 28px at density 2 is set as 14.
        textView.textSize =
            context.resources.getDimension(R.dimen.post_purchase_order_info_text_size) / context.resources.displayMetrics.density
        textView.setTextColor(context.resources.getColor(R.color.black_to_white_bg, null))
        // Html.fromHtml turns the numeric entity into its character for display.
        textView.text = Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY)
        return textView
    }

    fun buildEarnPointTextView(): TextView {
        val earnPointsTextView = TextView(context)
        // A width of zero with weight 1 lets this view fill whatever space the bullet leaves, so
        // long text wraps within the row.
        val earnPointLayoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        )
        earnPointsTextView.layoutParams = earnPointLayoutParams
        earnPointsTextView.textSize =
            context.resources.getDimension(R.dimen.post_purchase_order_info_text_size) / context.resources.displayMetrics.density
        earnPointsTextView.setTextColor(context.resources.getColor(R.color.black_to_white_bg, null))
        // Left padding only, which separates the text from the bullet before it.
        earnPointsTextView.setPadding(
            context.resources.getDimension(R.dimen.post_purchase_order_info_text_padding_left).toInt(),
            0,
            0,
            0
        )
        return earnPointsTextView
    }
}
