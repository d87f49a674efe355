package com.mirivio.android.billing.purchasepreview

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirivio.android.databinding.BillingItemCheckoutBinding

/**
 * Holds direct references to the views of the checkout layout. The view group passed in must
 * already contain that layout, because binding happens at construction and ViewBinding throws if a
 * required id is missing.
 */
class PurchaseItemViewHolder(private val viewGroup: ViewGroup) {

    /**
     * bind finds existing children instead of inflating, so no new views are created. Every
     * property below reads this binding while the object is built, so it has to stay declared
     * first. Moved lower, it would still be null when they run.
     */
    private val layoutBinding: BillingItemCheckoutBinding = BillingItemCheckoutBinding.bind(viewGroup)

    /**
     * The main container of the purchase review
     */
    val mainContainer: View = layoutBinding.purchaseReviewMainContainer

    /**
     * The loading state view
     */
    val loadingState: View = layoutBinding.purchaseReviewLoadingState.root

    /**
     * The gpb interstitial view
     */
    val gpbInterstitialState: View = layoutBinding.purchaseReviewGpbInterstitial.root
    /**
     * Returns the binding root, which is the view group given to the constructor, not a new
     * container.
     */
    fun getLayout(): ViewGroup {
        return layoutBinding.root
    }
    /**
     * The toolbar for the shopping cart
     */
    val toolbar: Toolbar = layoutBinding.purchaseReviewToolbar

    /**
     * The container for the updated cart
     */

    val updateCartContainer: ConstraintLayout = layoutBinding.purchaseReviewCartUpdatedContainer

    /**
     * The container for a first time ebook purchase
     */
    val firstTimeBuyingEBookContainer: ConstraintLayout = layoutBinding.purchaseReviewBuyingBookContainer

    /**
     * The cover image of the book being purchased
     */
    val bookCoverImg: ImageView = layoutBinding.purchaseReviewBookDetailsContainerLayout.purchaseReviewBookCover

    /**
     * The title of the book being purchased
     */
    val bookTitleText: TextView = layoutBinding.purchaseReviewBookDetailsContainerLayout.purchaseReviewBookTitle

    /**
     * The authors of the book being purchased
     */

    val authorsText: TextView =
        layoutBinding.purchaseReviewBookDetailsContainerLayout.purchaseReviewBookDescription

    /**
     * The VIP access label
     */
    val vipLabel: ImageView = layoutBinding.purchaseReviewBookDetailsContainerLayout.purchaseReviewVipLabel

    /**
     * The price of the book
     */

    val bookPriceText: TextView = layoutBinding.purchaseReviewBookDetailsContainerLayout.purchaseReviewBookPrice

    /**
     * The container that shows the billing country
     */
    val billingCountryContainer: ConstraintLayout = layoutBinding.purchaseReviewCountryContainer

    /**
     * The billing country text
     */
    val billingCountryText: TextView = layoutBinding.purchaseReviewCountry

    /**
     * The promo code container
     */

    val promoCodeContainer: ConstraintLayout = layoutBinding.purchaseReviewPromoCodeContainer

    /**
     * The rewards container section
     */

    val rewardPointsContainer: ConstraintLayout = layoutBinding.purchaseReviewRewardsContainer

    /**
     * The sub total container
     */

    val subTotalContainer: ConstraintLayout = layoutBinding.purchaseReviewSubtotalContainer

    /**
     * The taxes container
     */

    val taxesContainer: LinearLayout = layoutBinding.taxesContainer

    /**
     * The sub total text
     */
    val bookSubtotalText: TextView = layoutBinding.purchaseReviewBookSubtotal

    /**
     * The total amount of the book
     */

    val bookTotalText: TextView = layoutBinding.purchaseReviewBookTotal

    /**
     * The terms and conditions text
     */

    val termsAndConditionsText: TextView = layoutBinding.termsAndConditionsTextId

    /**
     * The billing address text
     */
    val billingAddressText: TextView = layoutBinding.purchaseReviewBillingAddress

    /**
     * The Payment cta button
     */

    val paymentBtn: Button = layoutBinding.purchaseReviewPaymentBtn

    /**
     * The animation image of the gpb interstitial
     */
    val progressAnimationImage: ImageView = layoutBinding.purchaseReviewGpbInterstitial.gpbInterstitialAnimation

    /**
     * The progress bar displayed on the cta
     */
    val progressBar: ProgressBar = layoutBinding.progressBarBtn


    /**
     * The container for progress bar
     */

    val checkoutProcessingLayout: ConstraintLayout = layoutBinding.btnCheckoutProcessingLayout

    /**
     * The gpb interstitial layout
     */
    val gpbInterstitialLayout: LinearLayout = layoutBinding.purchaseReviewGpbInterstitial.gpbInterstitialLayout

    /**
     * This view and the confirming views below sit inside the gpb interstitial include. They can
     * show only while gpbInterstitialState is visible, and hiding that root hides all of them.
     */
    val gpbConfirmingOrderLayout: LinearLayout = layoutBinding.purchaseReviewGpbInterstitial.confirmingOrderLayout

    /**
     * The loading state shown while confirming the order
     */
    val progressBarConfirming: View = layoutBinding.purchaseReviewGpbInterstitial.confirmingLoadingState.root

    /**
     * Progress bar animation
     */
    val progressBarConfirm: ProgressBar = layoutBinding.purchaseReviewGpbInterstitial.confirmingLoadingState.progressBar

    /**
     * Text shown while confirming the order
     */

    val confirmingText: TextView = layoutBinding.purchaseReviewGpbInterstitial.confirmingOrderText

}
