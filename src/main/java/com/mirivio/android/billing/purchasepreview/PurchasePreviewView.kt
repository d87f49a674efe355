/*
 * Declares what the purchase preview screen must offer the presenter it is passed to. It covers
 * render calls for the order summary and terms link, user-action streams the presenter subscribes
 * to, and the navigation and feedback calls the presenter makes as the order moves through
 * checkout, confirmation and errors.
 */
package com.mirivio.android.billing.purchasepreview

import com.mirivio.android.billing.network.models.OrderSummary
import com.mirivio.android.billing.network.models.PointsEarned
import com.mirivio.android.screens.KoboActivity
import io.reactivex.Observable

interface PurchasePreviewView {
    fun setTermsAndConditionsLink(termsAndConditionsUrl: String?)
    fun loadContent(orderSummary: OrderSummary?)

    fun getPackageName(): String
    fun getKoboActivity(): KoboActivity
    /**
     * Each stream emits Unit, so it signals only that the action happened; any data the action
     * needs must be read elsewhere.
     */
    val promoCodeEvents: Observable<Unit>
    val rewardPointEvents: Observable<Unit>
    val checkoutEvents: Observable<Unit>
    val changeBillingAddressEvents: Observable<Unit>
    val dismissEvents: Observable<Unit>

    fun showBillingInfoUpdatedBanner()
    fun showEbookConfirmationBanner()
    fun showRewardPointsBottomSheet()
    fun showPromoCodeBottomSheet()
    fun showProcessingCheckoutCancel()
    fun onDismissPopupClientTimeout()
    fun onDismissPopupFulfillmentFailed()
    fun showProgressCheckoutBtn()
    fun showConfirmingOrder()
    fun goToPostPurchase(
        userName: String?,
        orderId: String?,
        emailId: String?,
        rewardPoints: PointsEarned?,
        contentType: String?,
        contentId: String?,
        billingCountry: String?,
        purchaseId: String?
    )
    fun goToPendingPurchase()

    fun goToErrorActivityOffline()
    fun goToErrorActivityItemNotAvailable(message: String?)
    fun goToErrorActivityContentOwned(message: String?)
    /**
     * The default lets callers omit the message, and implementers then receive null.
     */
    fun goToErrorActivityDefault(errorMessage: String? = null)
    fun showGPBInterstitial()
    fun confirmBillingInfo()
    fun editBillingInfo()
    fun showLoadingState()
    fun hideLoadingState()
    fun onDismissDialog()
}
