/*
 * Fills a vertical list with one detail row per non-null product. Each row shows the cover, title,
 * authors, an ebook or audiobook label, the price, any discount and a VIP price, plus a delete
 * button. populate can run more than once, since it clears the container first. Delete taps are
 * not handled here; each tap emits the row's product on the given subject for a subscriber to act
 * on.
 */
package com.mirivio.android.billing.purchasepreview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mirivio.android.R
import com.mirivio.android.billing.network.models.ProductInfo
import com.mirivio.android.content.Price
import com.mirivio.android.views.CoverItemView
import com.mirivio.android.views.coverview.CoverViewPresenter
import io.reactivex.subjects.PublishSubject
import kotlin.math.abs

/**
 * Populates the list of products with the information about each product.
 *
 * @param products                  The list of products to display
 * @param context                   Context to use
 * @param containerView             Container (List) to populate
 * @param coverViewPresenter        coverViewPresenter for fetching covers
 * @param deleteClickEvents         subject emitting delete click events.
 */
class MultiItemListDetailPopulator(
    private val products: List<ProductInfo?>,
    private val context: Context,
    private val containerView: LinearLayout,
    private val coverViewPresenter: CoverViewPresenter,
    private val deleteClickEvents: PublishSubject<ProductInfo>
) {

    /**
     * Null entries in products are skipped, so there can be fewer rows than list entries.
     */
    fun populate()  {
        val inflater = LayoutInflater.from(context)

        // Remove child views in case we're recycling this view
        containerView.removeAllViews()

        for (productInfo in products) {
            if (productInfo != null) {
                // Inflated with a null parent, so the root's layout attributes from XML are not
                // applied. addView later gives the row default LinearLayout parameters.
                val view = inflater.inflate(R.layout.multi_item_detail_view, null)

                val cover = view.findViewById<CoverItemView>(R.id.cover_item_view)!!
                val title = view.findViewById<TextView>(R.id.title)!!
                val audiobook_badge = view.findViewById<ImageView>(R.id.audiobook_badge)!!
                val author = view.findViewById<TextView>(R.id.author)!!
                val bookType = view.findViewById<TextView>(R.id.book_type)!!
                val price = view.findViewById<TextView>(R.id.price)!!
                val discountPrice = view.findViewById<TextView>(R.id.discount_price)!!
                val deleteButton = view.findViewById<ImageButton>(R.id.delete)!!
                val vipLabel = view.findViewById<ImageView>(R.id.vip_label)!!
                val divider = view.findViewById<View>(R.id.divider)!!


                // Each listener captures its own product, so a tap emits exactly the item shown in
                // that row.
                deleteButton.setOnClickListener { _ ->
                    deleteClickEvents.onNext(productInfo)
                }
                title.text = productInfo.title
                author.text = author.context.getString(
                    R.string.purchase_review_authors,
                    getAuthorsList(productInfo)
                )
                // The type is compared to "Book" ignoring case. Every other type, including null,
                // is treated as an audiobook.
                if (productInfo.type.equals("Book", ignoreCase = true)) {
                    audiobook_badge.visibility = View.GONE
                    bookType.text = bookType.context.getText(R.string.purchase_review_ebook_label)
                } else {
                    audiobook_badge.visibility = View.VISIBLE
                    bookType.text = bookType.context.getText(R.string.purchase_review_audiobook_label)
                }

                // The price is set only when both price and currency are present; otherwise the
                // text from the layout stays.
                productInfo.price?.let { productPriceValue ->
                    productInfo.currency?.let { currency ->
                        price.text =
                            addCurrencySymbol(productPriceValue, currency)
                    }
                }
                // Only a positive discount is shown, and it is shown as a negative amount. For
                // example, a discount of 2.5 is formatted as -2.5 in the item's currency.
                productInfo.dealDiscount?.let { dealDiscountPrice ->
                    if (dealDiscountPrice > 0) {
                        productInfo.currency?.let { currency ->

                            val finalPriceValue = -abs(dealDiscountPrice)
                            discountPrice.text = addCurrencySymbol(finalPriceValue, currency)

                            discountPrice.contentDescription = discountPrice.context.getString(
                                R.string.discounted_price_content_description,
                                discountPrice.text
                            )
                        }
                    }
                }
                // Runs after the regular price is set. When the VIP price applies, it replaces
                // that text and makes the VIP label visible.
                productInfo.koboLoveEnabled?.let { koboLoveEnabled ->
                    if (koboLoveEnabled) {
                        productInfo.koboLovePrice?.let { koboLovePrice ->
                            productInfo.currency?.let { currency ->
                                vipLabel.visibility = View.VISIBLE
                                vipLabel.contentDescription =
                                    vipLabel.context.getString(R.string.vip_price_content_description)
                                price.text = addCurrencySymbol(koboLovePrice, currency)
                            }
                        }
                    }

                }

                // The cover is fetched only when both the id and the image URL exist; otherwise
                // the cover view stays as inflated.
                if (productInfo.productId != null && productInfo.imageUrl != null) {
                    coverViewPresenter.updateImage(
                        cover, productInfo.productId!!, productInfo.imageUrl!!,
                        null
                    )
                }
                // Built from the texts already set on the views, so it must come after all of
                // them. The title is passed twice to the format string.
                view.contentDescription = context.getString(
                    R.string.purchase_review_action_remove_from_cart,
                    title.text, author.text, bookType.text, price.text, title.text
                )
                deleteButton.contentDescription =
                    context.getString(R.string.purchase_review_remove_from_cart, title.text)

                // Add populated list item to the list container view
                containerView.addView(view)
            }
        }
    }

    /**
     * Formatting comes from Price.createFormat for the given currency code and is used for
     * regular, discount and VIP prices alike.
     */
    private fun addCurrencySymbol(productPriceValue: Double, currency: String): String =
        Price.createFormat(currency, false).format(productPriceValue)


    /**
     * Uses the same joining rule as the cover row: authors are separated by a bare comma. Returns
     * an empty string when the product or its author list is null or empty.
     */
    private fun getAuthorsList(productInfo: ProductInfo?): String {
        var authorsToDisplay = ""
        val authorList = productInfo?.authors
        if (!authorList.isNullOrEmpty() && productInfo != null) {
            val authors = productInfo.authors
            authors?.let { auth ->
                auth.forEachIndexed { index, author ->
                    authorsToDisplay =
                        authorsToDisplay.plus(author)
                    if (index != auth.size - 1) {
                        authorsToDisplay = authorsToDisplay.plus(",")
                    }

                }
            }
        }
        return authorsToDisplay
    }

}
