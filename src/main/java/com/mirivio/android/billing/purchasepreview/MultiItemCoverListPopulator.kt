/*
 * Lays out one horizontal row of product covers inside a given LinearLayout. Each cover's size
 * comes from the window width, minus the container's padding and the spacing between columns.
 * setContents clears the container and fills each slot with either an inflated cover view or a
 * "+N" show-more card, wrapped in a vertical LinearLayout. It then sets the slot's accessibility
 * description and gives it a height from a book or audiobook ratio. A maximum cover width, set
 * earlier through setMaxCoverWidth, caps each cover's width and can lower the number of slots.
 */
package com.mirivio.android.billing.purchasepreview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mirivio.android.R
import com.mirivio.android.billing.network.models.ProductInfo
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.factories.UIFactory
import com.mirivio.android.views.CoverItemView
import com.mirivio.android.views.coverview.CoverViewPresenter

/**
 * Takes a list of product info and populates the container
 * with a row of covers sized to the available width, with accessibility descriptions
 */
class MultiItemCoverListPopulator(
    private val mContainer: LinearLayout,
    private val coverViewPresenter: CoverViewPresenter,
    private val mActivity: FragmentActivity,
    private val deviceFactory: DeviceFactory
) {
    /**
     * A value of -1 means setContents uses one slot per product in the list.
     */
    private var mMaxNumItems = -1
    /**
     * Zero or a negative value, including the default -1, means there is no cap on cover width.
     */
    private var mMaxCoverWidth = -1
    /**
     * Starts at the book ratio; setContents overwrites it for every cover it lays out.
     */
    private var mCoverHeightRatio: Float = 0F

    init {
        mCoverHeightRatio = UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio)
    }

    /**
     * Only takes effect if called before setContents, because the cap is read only while laying
     * out.
     */
    fun setMaxCoverWidth(maxCoverWidth: Int) {
        mMaxCoverWidth = maxCoverWidth
    }


    /**
     * totalItems may be larger than productInfos.size. When it is larger than the number of slots,
     * the last slot becomes a show-more card counting the items not shown.
     */
    fun setContents(productInfos: List<ProductInfo?>, totalItems: Int) {

        var nMaxCovers = if (mMaxNumItems == -1) productInfos.size else mMaxNumItems
        val nSpacingPixels =
            mContainer.resources.getDimensionPixelSize(R.dimen.new_home_carousel_column_spacing_gpb)

        val nAvailableSpace = deviceFactory.windowWidth - mContainer.paddingLeft -
                mContainer.paddingRight

        // Each cover gets an equal share of the width left after the gaps. With 1080 px available,
        // 16 px spacing and 4 covers, (1080 - 3 * 16) / 4 = 258 px.
        var nCoverWidth = (nAvailableSpace - ((nMaxCovers - 1) * nSpacingPixels)) / nMaxCovers

        // Determining the number of covers to fit on a row based on the desired maximum cover width.
        if (mMaxCoverWidth > 0 && nCoverWidth > mMaxCoverWidth) {
            // Fits as many capped covers as the cap divides into the available width, but never
            // more than the products given. With 1080 px and a 200 px cap, 1080 / 200 = 5, and
            // min(4, 5) gives 4 covers of 200 px each.
            nMaxCovers = Math.min(
                productInfos.size.toDouble(),
                (nAvailableSpace / mMaxCoverWidth).toDouble()
            ).toInt()
            nCoverWidth = mMaxCoverWidth
        }
        // Setting the width (based on availability) and height (based on ratio) of the cover.
        mContainer.removeAllViews()

        // The container was just emptied, so childCount tracks i. The bound on productInfos.size
        // keeps the index inside the list.
        var i = 0
        while (i < nMaxCovers &&
            mContainer.childCount < nMaxCovers &&
            i < productInfos.size
        ) {

            val productInfo = productInfos[i]
            val rowContainer = LinearLayout(mActivity)
            val containerLayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            containerLayoutParams.rightMargin = nSpacingPixels
            rowContainer.layoutParams = containerLayoutParams

            // With 10 total items and 4 slots, the first three slots show covers. The fourth
            // becomes a card reading "+7", since 10 - (4 - 1) = 7.
            val currentView: View = if (totalItems > nMaxCovers) {
                if (i == nMaxCovers - 1) {
                    val remainingItemsCount = totalItems - (nMaxCovers - 1)
                    buildShowMoreLastCoverView(remainingItemsCount)
                } else {
                    buildCoverView(productInfo)
                }
            } else buildCoverView(productInfo)

            // On a show-more card, the description still comes from the product at that index.
            setContentDescription(mActivity, productInfo, currentView)

            // Chosen per item. A type of "Book", in any case, takes the book ratio; any other
            // type, or a null product, takes the audiobook ratio.
            mCoverHeightRatio =
                if (productInfo?.type.equals("Book", ignoreCase = true)) {
                    UIFactory.getFloat(R.dimen.new_home_carousel_item_ratio)
                } else {
                    UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio)
                }

            // For example, a ratio of 1.5 on a 200 px cover gives a 300 px height.
            val nDefaultCoverHeight = Math.round(mCoverHeightRatio * nCoverWidth)

            val coverViewLayoutParams =
                LinearLayout.LayoutParams(nCoverWidth, nDefaultCoverHeight)
            // The last slot gets no right margin on the cover itself; the wrapping row container
            // keeps its own right margin on every slot.
            if (i != nMaxCovers - 1) {
                coverViewLayoutParams.rightMargin = nSpacingPixels
            }
            rowContainer.orientation = LinearLayout.VERTICAL
            rowContainer.addView(currentView, coverViewLayoutParams)
            mContainer.addView(rowContainer)
            i++
        }
    }

    /**
     * Needs a non-null product with a non-null productId and imageUrl, or the !! operators throw a
     * NullPointerException. The view is inflated without being attached, so the caller decides
     * where it goes.
     */
    private fun buildCoverView(productInfo: ProductInfo?): View {
        val layoutInflater =
            mContainer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val coverItemView = layoutInflater.inflate(
            R.layout.new_home_carousel_item,
            mContainer,
            false
        ) as CoverItemView

        coverViewPresenter.updateImage(
            coverItemView, productInfo!!.productId!!,
            productInfo.imageUrl!!, null
        )

        setAudioBadgeVisibility(productInfo, coverItemView)
        return coverItemView
    }

    /**
     * Shows only the count text; no image is loaded for this card.
     */
    private fun buildShowMoreLastCoverView(remainingItemsCount: Int): View {
        val layoutInflater =
            mContainer.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val coverItemView: View = layoutInflater.inflate(
            R.layout.multi_item_show_more_card,
            mContainer,
            false
        )

        val coverText =
            coverItemView.findViewById<TextView>(R.id.remaining_items)!!
        coverText.text = "+$remainingItemsCount"
        return coverItemView
    }

    /**
     * The safe call leaves the view unchanged when the layout has no badge view.
     */
    private fun setAudioBadgeVisibility(productInfo: ProductInfo, coverItemView: CoverItemView) {
        val audioBadge = coverItemView.findViewById<ImageView>(R.id.audiobook_badge)
        audioBadge?.visibility =
            if (productInfo.type.equals("Book", ignoreCase = true)) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Leaves any existing description in place unless both title and authors are non-null. The
     * string resource used depends on whether the type is "Book".
     */
    private fun setContentDescription(
        activity: FragmentActivity,
        productInfo: ProductInfo?,
        currentView: View
    ) {
        if (productInfo?.title != null && productInfo.authors != null) {
            if (productInfo.type.equals("Book", ignoreCase = true)) {
                currentView.contentDescription =
                    activity.getString(
                        R.string.by_talkback_home_cover,
                        productInfo.title, getAuthorsList(productInfo)
                    )
            } else {
                currentView.contentDescription =
                    activity.getString(
                        R.string.by_talkback_home_cover_audiobook,
                        productInfo.title, getAuthorsList(productInfo)
                    )
            }
        }
    }

    /**
     * Joins authors with a bare comma and no space, so ["A", "B"] gives "A,B". A null product,
     * null authors or an empty list all give an empty string.
     */
    private fun getAuthorsList(productInfo: ProductInfo?): String {
        var authorsToDisplay = ""
        productInfo?.authors?.let { authors ->

            if (authors.isNotEmpty()) {
                authors.forEachIndexed { index, author ->
                    authorsToDisplay = authorsToDisplay.plus(author)
                    if (index != authors.size - 1) {
                        authorsToDisplay = authorsToDisplay.plus(",")
                    }
                }
            }
        }
        return authorsToDisplay
    }
}
