/*
 * Shows the order review bottom sheet that comes before checkout, acting as the passive view of a
 * presenter that is built and injected together with it. onCreate reads the "ContentId" or
 * "OrderId" argument, builds the injection subcomponent with this fragment as the view, and gives
 * the order id to the presenter. onCreateView then wires the view holder, toolbar, animation and
 * click listeners before it calls presenter.onCreate, so every callback finds its views ready.
 * User actions leave as Unit events on the overridden subjects, and the presenter's results come
 * back through the override methods, which mostly swap visibility among the loading, main and
 * interstitial containers or open other sheets and screens. Cover image loads are held in a
 * CompositeDisposable that onDestroy clears.
 */
package com.mirivio.android.billing.purchasepreview

import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.billing.AbstractBillingBottomSheet
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoBottomSheet
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet
import com.mirivio.android.billing.errorstates.ErrorStates
import com.mirivio.android.billing.network.models.OrderSummary
import com.mirivio.android.billing.network.models.PointsEarned
import com.mirivio.android.billing.network.models.ProductPriceInfo
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseBottomSheet
import com.mirivio.android.billing.promocodeandrewards.PromoCodeBottomSheet
import com.mirivio.android.billing.promocodeandrewards.RewardPointsBottomSheet
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewSubcomponent
import com.mirivio.android.billing.utils.CheckoutCancelPopup
import com.mirivio.android.content.Price
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.images.ImageProvider
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType
import com.mirivio.android.util.rx.RxHelper
import com.mirivio.android.util.rxError
import com.mirivio.android.util.debounceclick.setOnDebouncedClickListener
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject

/**
 * Implements PurchasePreviewView, so each override below is either an event source or a callback
 * of that contract; none of them start network work themselves.
 */
class PurchasePreviewBottomSheet : AbstractBillingBottomSheet(), PurchasePreviewView {

    /**
     * Notified only through dismissDialog (timeout, fulfillment-failed and cancel popups, and
     * onDismissDialog); the goTo* navigation paths dismiss the dialog directly and do not notify
     * it.
     */
    private var listener: PurchasePreviewListener? = null

    //views for animating events of GPBInterstitial
    private lateinit var progressAnimation: AnimationDrawable

    /**
     * Must be assigned before the PurchasePreviewModule is built in onCreate, so arguments must
     * already be set, as both factory methods do; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentId: String
    /**
     * PublishSubject delivers only to current subscribers, so a toolbar close or other event fired
     * before anything subscribes is dropped, not replayed.
     */
    override val dismissEvents: PublishSubject<Unit> = PublishSubject.create()
    override val checkoutEvents: PublishSubject<Unit> = PublishSubject.create()
    override val promoCodeEvents: PublishSubject<Unit> = PublishSubject.create()
    override val rewardPointEvents: PublishSubject<Unit> = PublishSubject.create()
    override val changeBillingAddressEvents: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Every loadAndShowImage call adds one disposable here; earlier loads are not cancelled by a
     * new one, only by clear() in onDestroy, which leaves the container reusable.
     */
    private val loadCoverImageSubscription = CompositeDisposable()

    //dependencies
    @Inject
    lateinit var purchasePreviewPresenter: PurchasePreviewPresenter

    /**
     * Created in onCreateView; every view callback reads it, so the presenter must not call back
     * before onCreateView has run.
     */
    lateinit var purchaseItemViewHolder: PurchaseItemViewHolder

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var imageConfigFactory: ImageConfigFactory

    @Inject
    lateinit var navigation: Navigation

    companion object {
        /**
         * Also used as the log tag when mandatory prices are missing.
         */
        val TAG: String = PurchasePreviewBottomSheet::class.java.simpleName

        /**
         * The "ContentId" key written here is the one onCreate reads back.
         */
        fun newInstance(contentId: String): PurchasePreviewBottomSheet {
            val bottomSheet = PurchasePreviewBottomSheet()
            val args = Bundle()
            args.putString("ContentId", contentId)
            bottomSheet.arguments = args
            return bottomSheet
        }

        /** For an order already placed (from the cart): the presenter loads it instead of creating one. */
        fun newInstanceForOrder(orderId: String): PurchasePreviewBottomSheet {
            val bottomSheet = PurchasePreviewBottomSheet()
            val args = Bundle()
            args.putString("OrderId", orderId)
            bottomSheet.arguments = args
            return bottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before injection because contentId is a constructor argument of the module; the
        // host activity is cast for the module, so a detached or different host throws
        // ClassCastException.
        arguments?.let {
            contentId = it.getString("ContentId", "")
        }
        (Application.getAppComponent().purchasePreviewSubcomponentBuilder()
            .purchasePreviewModule(PurchasePreviewModule(activity as KoboActivity, contentId))
            .purchasePreviewView(this)
            .build() as PurchasePreviewSubcomponent)
            .injectMembers(this)
        // Assigned after injectMembers, since the presenter exists only then; for sheets made by
        // newInstance there is no "OrderId" and this is null.
        purchasePreviewPresenter.orderId = arguments?.getString("OrderId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // The view holder wraps this inflated view and every later visibility change goes through
        // it.
        val view = inflater.inflate(R.layout.billing_item_checkout, container)
        purchaseItemViewHolder = PurchaseItemViewHolder(view as ViewGroup)
        setupToolbar()
        setupInterstitialAnimation()
        setClickEvents()
        // Called last, after listeners and the animation drawable exist, so any immediate
        // presenter callback or event finds them in place.
        purchasePreviewPresenter.onCreate()
        return purchaseItemViewHolder.getLayout()
    }


    /**
     * The presenter is torn down first, then any pending cover load is disposed, before the
     * fragment's own teardown.
     */
    override fun onDestroy() {
        purchasePreviewPresenter.onDestroy()
        loadCoverImageSubscription.clear()
        super.onDestroy()
    }

    override fun onDismissDialog() {
        dismissDialog()
    }

    /**
     * Passes "ClientTimeOut" under CHECKOUT_POPUP_KEY to the popup, then closes this sheet through
     * dismissDialog so the listener hears of it.
     */
    override fun onDismissPopupClientTimeout() {
        val checkoutCancelPopup = CheckoutCancelPopup()
        val bundle = Bundle()
        bundle.putString("CHECKOUT_POPUP_KEY", "ClientTimeOut")
        checkoutCancelPopup.arguments = bundle
        checkoutCancelPopup.show(getKoboActivity().supportFragmentManager, "CheckoutClientTimeoutPopup")
        dismissDialog()
    }

    /**
     * Same as the timeout case but with the "FulfillmentFailed" key and its own fragment tag.
     */
    override fun onDismissPopupFulfillmentFailed() {
        val checkoutCancelPopup = CheckoutCancelPopup()
        val bundle = Bundle()
        bundle.putString("CHECKOUT_POPUP_KEY", "FulfillmentFailed")
        checkoutCancelPopup.arguments = bundle
        checkoutCancelPopup.show(getKoboActivity().supportFragmentManager, "CheckoutFulfillmentFailedPopup")
        dismissDialog()
    }

    /**
     * Shows the popup with no arguments bundle, unlike the two keyed variants above.
     */
    override fun showProcessingCheckoutCancel() {
        val checkoutCancelPopup = CheckoutCancelPopup()
        checkoutCancelPopup.show(getKoboActivity().supportFragmentManager, "CheckoutCancelPopup")
        dismissDialog()
    }

    /**
     * Each field is read null-safely: with a null summary the title is null, authors is empty, the
     * country text is untouched, the reward section is hidden, and price texts keep their old
     * values.
     */
    override fun loadContent(orderSummary: OrderSummary?) {
        purchaseItemViewHolder.bookTitleText.text = orderSummary?.productInfo?.title
        purchaseItemViewHolder.authorsText.text = getAuthorsList(orderSummary)
        displayCountry(orderSummary?.userBillingInfo?.country)
        loadAndShowImage(orderSummary?.productInfo?.imageUrl)
        displayAmountWithCurrencySymbol(orderSummary?.purchaseQuote?.productPriceInfo)
        displayRakutenRewardPointsSection(orderSummary?.userBillingInfo?.country)
        displayTaxes(orderSummary?.purchaseQuote?.productPriceInfo)
        displayBillingAddress(orderSummary?.purchaseQuote?.productPriceInfo?.taxEntity)
        purchaseItemViewHolder.toolbar.title =
            activity?.resources?.getString(R.string.billing_purchase_review_toolbar_title)
    }

    /**
     * Nothing here hides this banner or the one below; once shown they stay for the life of the
     * view.
     */
    override fun showEbookConfirmationBanner() {
        purchaseItemViewHolder.firstTimeBuyingEBookContainer.visibility = View.VISIBLE
    }

    override fun showBillingInfoUpdatedBanner() {
        purchaseItemViewHolder.updateCartContainer.visibility = View.VISIBLE
    }

    /**
     * The path is substituted into the link string, which is then substituted into the terms
     * string and parsed as legacy HTML; LinkMovementMethod is what makes the resulting anchors
     * respond to taps.
     */
    override fun setTermsAndConditionsLink(koboTermsPath: String?) {
        val intentLink = resources.getString(R.string.billing_purchase_review_kobo_terms_link, koboTermsPath)
        purchaseItemViewHolder.termsAndConditionsText.text = Html.fromHtml(
            resources.getString(
                R.string.billing_purchase_review_terms_and_conditions,
                intentLink
            ),
            Html.FROM_HTML_MODE_LEGACY
        )
        purchaseItemViewHolder.termsAndConditionsText.movementMethod = LinkMovementMethod.getInstance()
        purchaseItemViewHolder.termsAndConditionsText.setLinkTextColor(requireActivity().getColor(R.color.lighter_grey))
    }

    /**
     * Dismisses without notifying the listener, then hands every value unchanged to navigation,
     * including nulls.
     */
    override fun goToPostPurchase(
        userName: String?,
        orderId: String?,
        emailId: String?,
        rewardPoints: PointsEarned?,
        contentType: String?,
        contentId: String?,
        billingCountry: String?,
        purchaseId: String?
    ) {
        dialog?.dismiss()
        navigation.launchPostPurchase(
            activity as KoboActivity,
            userName,
            orderId,
            emailId,
            rewardPoints,
            contentType,
            contentId,
            billingCountry,
            purchaseId
        )
    }

    /**
     * Each error route builds a bundle keyed "ERROR_STATE" with the enum name, then adds its own
     * extra; here "COUNTRY".
     */
    override fun goToErrorActivityItemNotAvailable(countryName: String?) {
        dialog?.dismiss()
        val bundle = getArgumentsForErrorStates(ErrorStates.ITEM_NOT_AVAILABLE)
        bundle.putString("COUNTRY", countryName)
        navigation.launchPurchaseErrorActivity(activity as KoboActivity, bundle)
    }

    override fun goToErrorActivityContentOwned(contentType: String?) {
        dialog?.dismiss()
        val bundle = getArgumentsForErrorStates(ErrorStates.CONTENT_ALREADY_OWNED)
        bundle.putString("CONTENT_TYPE", contentType)
        navigation.launchPurchaseErrorActivity(activity as KoboActivity, bundle)
    }

    override fun goToErrorActivityOffline() {
        dialog?.dismiss()
        val bundle = getArgumentsForErrorStates(ErrorStates.OFFLINE)
        navigation.launchPurchaseErrorActivity(activity as KoboActivity, bundle)
    }

    /**
     * The generic state carries the presenter's error text under "KNOWN_ERRORS", which may be
     * null.
     */
    override fun goToErrorActivityDefault(knownError: String?) {
        dialog?.dismiss()
        val bundle = getArgumentsForErrorStates(ErrorStates.GENERIC)
        bundle.putString("KNOWN_ERRORS", knownError)
        navigation.launchPurchaseErrorActivity(activity as KoboActivity, bundle)
    }

    /**
     * This sheet is dismissed first; the pending sheet is only shown while an activity is still
     * attached.
     */
    override fun goToPendingPurchase() {
        dialog?.dismiss()
        activity?.let {
            val pendingPurchaseBottomSheet = PendingPurchaseBottomSheet()
            pendingPurchaseBottomSheet.show(it.supportFragmentManager, PendingPurchaseBottomSheet.TAG)
        }
    }

    /**
     * Unlike the pending route, this sheet stays open and the confirm sheet opens over it;
     * editBillingInfo below does the same.
     */
    override fun confirmBillingInfo() {
        activity?.let {
            val confirmBillingInfoBottomSheet = ConfirmBillingInfoBottomSheet()
            confirmBillingInfoBottomSheet.show(it.supportFragmentManager, ConfirmBillingInfoBottomSheet.TAG)
        }
    }

    override fun editBillingInfo() {
        activity?.let {
            val editBillingInfoBottomSheet = EditBillingInfoBottomSheet()
            editBillingInfoBottomSheet.show(it.supportFragmentManager, EditBillingInfoBottomSheet.TAG)
        }
    }

    /**
     * The interstitial root is shown with its animation layout made INVISIBLE rather than GONE, so
     * it keeps its space while the confirming text and spinner show; the spinner is tinted with
     * SRC_ATOP so only its drawn pixels take the colour.
     */
    override fun showConfirmingOrder() {
        purchaseItemViewHolder.gpbInterstitialState.visibility = View.VISIBLE
        purchaseItemViewHolder.loadingState.visibility = View.GONE
        purchaseItemViewHolder.mainContainer.visibility = View.GONE
        purchaseItemViewHolder.toolbar.visibility = View.GONE
        purchaseItemViewHolder.gpbConfirmingOrderLayout.visibility = View.VISIBLE
        purchaseItemViewHolder.gpbInterstitialLayout.visibility = View.INVISIBLE
        purchaseItemViewHolder.confirmingText.visibility = View.VISIBLE
        purchaseItemViewHolder.progressBarConfirming.visibility = View.VISIBLE
        purchaseItemViewHolder.progressBarConfirm.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.black_to_white_bg, null),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * The main container is INVISIBLE rather than GONE, so the sheet keeps its measured height
     * while loading.
     */
    override fun showLoadingState() {
        purchaseItemViewHolder.loadingState.visibility = View.VISIBLE
        purchaseItemViewHolder.mainContainer.visibility = View.INVISIBLE
        purchaseItemViewHolder.gpbInterstitialState.visibility = View.GONE
        purchaseItemViewHolder.toolbar.visibility = View.VISIBLE
    }

    /**
     * Restores the content and toolbar and hides both the loader and any interstitial.
     */
    override fun hideLoadingState() {
        purchaseItemViewHolder.loadingState.visibility = View.GONE
        purchaseItemViewHolder.mainContainer.visibility = View.VISIBLE
        purchaseItemViewHolder.gpbInterstitialState.visibility = View.GONE
        purchaseItemViewHolder.toolbar.visibility = View.VISIBLE
    }

    /**
     * Clears the button label so only the spinner shows; nothing in this class sets the label
     * back.
     */
    override fun showProgressCheckoutBtn() {
        purchaseItemViewHolder.progressBar.visibility = View.VISIBLE
        purchaseItemViewHolder.paymentBtn.text = ""
    }

    /**
     * progressAnimation exists only after setupInterstitialAnimation in onCreateView, so this must
     * not be called earlier.
     */
    override fun showGPBInterstitial() {
        progressAnimation.start()
        purchaseItemViewHolder.gpbInterstitialState.visibility = View.VISIBLE
        purchaseItemViewHolder.loadingState.visibility = View.GONE
        purchaseItemViewHolder.mainContainer.visibility = View.GONE
        purchaseItemViewHolder.toolbar.visibility = View.GONE
    }

    override fun showPromoCodeBottomSheet() {
        activity?.let {
            val promoCodeBottomSheet = PromoCodeBottomSheet()
            promoCodeBottomSheet.show(it.supportFragmentManager, PromoCodeBottomSheet.TAG)
        }
    }

    override fun showRewardPointsBottomSheet() {
        activity?.let {
            val rewardPointsBottomSheet = RewardPointsBottomSheet()
            rewardPointsBottomSheet.show(it.supportFragmentManager, RewardPointsBottomSheet.TAG)
        }
    }

    override fun getKoboActivity(): KoboActivity {
        return activity as KoboActivity
    }

    override fun getPackageName(): String {
        return requireContext().packageName
    }

    /**
     * The listener is told before the dialog is dismissed.
     */
    private fun dismissDialog() {
        listener?.onPurchasePreviewDismissed()
        dialog?.dismiss()
    }

    /**
     * Joins with a bare comma and no space: ["A", "B", "C"] gives "A,B,C"; a null product, null
     * list or empty list gives "".
     */
    private fun getAuthorsList(orderSummary: OrderSummary?): String {
        var authors = ""
        if (orderSummary?.productInfo != null &&
            (orderSummary.productInfo.authors != null && orderSummary.productInfo.authors!!.isNotEmpty())
        ) {
            orderSummary.productInfo.authors?.forEachIndexed() { i, it ->
                authors += it;
                authors += if (i != orderSummary.productInfo.authors!!.size - 1) "," else ""
            }
        }
        return authors
    }

    /**
     * The close icon only emits dismissEvents; closing the sheet is left to whoever handles that
     * event.
     */
    private fun setupToolbar() {
        purchaseItemViewHolder.toolbar.elevation = 4F
        purchaseItemViewHolder.toolbar.setNavigationIcon(R.drawable.ic_x_close)
        purchaseItemViewHolder.toolbar.title =
            activity?.resources?.getString(R.string.billing_purchase_review_toolbar_title)
        purchaseItemViewHolder.toolbar.setNavigationOnClickListener {
            dismissEvents.onNext(Unit)
        }
    }

    private fun setupInterstitialAnimation() {
        val progressAnimationImg = purchaseItemViewHolder.progressAnimationImage
        progressAnimationImg.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.gpb_interstitial_animation)
        )

        // The cast requires the drawable resource to be an animation list; any other drawable type
        // throws ClassCastException here.
        progressAnimation = progressAnimationImg.drawable as AnimationDrawable
    }

    /**
     * Billing country, promo code and reward rows use plain listeners, so fast repeat taps emit
     * repeat events.
     */
    private fun setClickEvents() {
        purchaseItemViewHolder.billingCountryContainer.setOnClickListener {
            changeBillingAddressEvents.onNext(Unit)
        }

        purchaseItemViewHolder.promoCodeContainer.setOnClickListener {
            promoCodeEvents.onNext(Unit)
        }

        purchaseItemViewHolder.rewardPointsContainer.setOnClickListener {
            rewardPointEvents.onNext(Unit)
        }
        // Debounced so a double tap does not emit two checkouts; the button is hidden and the
        // processing layout shown before the event goes out.
        purchaseItemViewHolder.paymentBtn.setOnDebouncedClickListener {
            purchaseItemViewHolder.paymentBtn.visibility = View.INVISIBLE
            purchaseItemViewHolder.checkoutProcessingLayout.visibility = View.VISIBLE
            checkoutEvents.onNext(Unit)
        }
    }

    /**
     * Only the enum name is stored, so the receiving screen must map it back by name.
     */
    private fun getArgumentsForErrorStates(errorStates: ErrorStates): Bundle {
        val bundle = android.os.Bundle()
        bundle.putString(
            "ERROR_STATE", errorStates.name
        )
        return bundle
    }

    /**
     * The image config is built inside fromCallable, so it runs only on subscribe; its request URL
     * is fetched and saved through imageProvider, and any failure goes to rxError with the message
     * below instead of crashing.
     */
    private fun loadAndShowImage(imageUrl: String?) {
        loadCoverImageSubscription.add(
            Single
                .fromCallable { imageConfigFactory.create(imageUrl, ImageType.Cover) }
                .compose(RxHelper.asyncToUiSingle())
                .map { it.imageRequestURL }
                .flatMap { imageProvider.start(it).save() }
                .subscribe(
                    {
                        purchaseItemViewHolder.bookCoverImg.setImageDrawable(
                            BitmapDrawable(
                                resources,
                                it.unwrap()
                            )
                        )
                    },
                    rxError(
                        this,
                        "Error while loading cover image"
                    )
                )
        )
    }


    /**
     * Texts are updated only when price info, currency, total and sell price are all present;
     * otherwise it logs and returns, leaving old texts in place.
     */
    private fun displayAmountWithCurrencySymbol(productPriceInfo: ProductPriceInfo?) {
        val currencyCode = productPriceInfo?.currencyCode
        val priceTotalAmount = productPriceInfo?.total
        val listPrice = productPriceInfo?.totalSellPrice
        if (productPriceInfo == null ||
            currencyCode == null ||
            priceTotalAmount == null ||
            listPrice == null
        ) {
            Log.d(TAG, "some mandatory prices are null")
            return
        }

        val vipPriceTotal = productPriceInfo.totalVipPrice
        val vipPriceDiscount = productPriceInfo.totalVipDiscount
        // Example: VIP total 8.0 and VIP discount 2.0 shows the VIP label and 8.0; VIP total 8.0
        // with discount 0 skips the label and shows the sell price if there are taxes, or the
        // total if there are none.
        val bookPriceTxt =
            if (vipPriceTotal != null && vipPriceTotal > 0 && vipPriceDiscount != null && vipPriceDiscount > 0) {
                displayVIPLabel()
                addCurrencySymbol(vipPriceTotal, currencyCode)
            } else {
                if (productPriceInfo.taxes.isNullOrEmpty()) {
                    addCurrencySymbol(priceTotalAmount, currencyCode)
                } else {
                    addCurrencySymbol(listPrice, currencyCode)
                }
            }
        // The subtotal uses the VIP total whenever it is positive, whatever the discount, so in
        // the 8.0 and 0 case above the subtotal still reads 8.0.
        val bookSubtotal =
            if (vipPriceTotal != null && vipPriceTotal > 0) {
                addCurrencySymbol(vipPriceTotal, currencyCode)
            } else {
                addCurrencySymbol(listPrice, currencyCode)
            }

        // The total line always shows the quote total, whichever branch set the price line.
        val totalLabel = addCurrencySymbol(priceTotalAmount, currencyCode)

        purchaseItemViewHolder.bookPriceText.text = bookPriceTxt
        purchaseItemViewHolder.bookSubtotalText.text = bookSubtotal
        purchaseItemViewHolder.bookTotalText.text = totalLabel

    }

    /**
     * The pattern comes from Price.createFormat for the given code, so symbol placement and
     * decimals follow that format.
     */
    private fun addCurrencySymbol(price: Double, currencyCode: String): String {
        val format = Price.createFormat(currencyCode, false)
        return format.format(price)
    }


    /**
     * Locale("", "CA").displayCountry gives the country's name in the device's default locale; a
     * null country leaves the text unchanged.
     */
    private fun displayCountry(country: String?) {
        country?.let {
            val countryName = Locale("", it).displayCountry
            purchaseItemViewHolder.billingCountryText.text = countryName
        }
    }


    /**
     * Compares with the ISO codes "JP" and "TW"; any other country, or null, hides the reward
     * points row.
     */
    private fun displayRakutenRewardPointsSection(country: String?) {
        if (country == Locale.JAPAN.country || country == Locale.TAIWAN.country) {
            purchaseItemViewHolder.rewardPointsContainer.visibility = View.VISIBLE
        } else {
            purchaseItemViewHolder.rewardPointsContainer.visibility = View.GONE
        }
    }


    /**
     * Existing rows are removed first, so repeated loadContent calls do not stack duplicate tax
     * rows.
     */
    private fun displayTaxes(productPriceInfo: ProductPriceInfo?) {
        purchaseItemViewHolder.taxesContainer.removeAllViews()
        val context = requireContext()
        val purchasingTaxUIPopulator = PurchasingTaxUIPopulator(context)
        val taxList = productPriceInfo?.taxes
        if (!taxList.isNullOrEmpty()) {
            // The subtotal row is shown whenever the list is non-empty, even if every entry is
            // then skipped for a missing or non-positive amount.
            purchaseItemViewHolder.subTotalContainer.visibility = View.VISIBLE

            taxList.forEach { taxes ->
                // taxes without a positive amount are skipped
                if (taxes.amount == null || taxes.amount <= 0) {
                    return@forEach
                }
                // Each row is a horizontal layout holding the tax type on one side and, with the
                // other gravity setting, its amount.
                val parentLayout = purchasingTaxUIPopulator.buildHorizontalParentLayout()
                val taxTextView = purchasingTaxUIPopulator.buildTaxesTextView(gravity = false)
                taxTextView?.text = taxes.taxType

                parentLayout.addView(taxTextView)

                var taxAmtTextView = purchasingTaxUIPopulator.buildTaxesTextView(gravity = true)
                // With no currency code the amount view is added with no text, so the row shows
                // the tax type alone.
                val currencyCode = productPriceInfo?.currencyCode
                if (currencyCode != null) {
                    taxAmtTextView?.text = addCurrencySymbol(taxes.amount, currencyCode)
                }

                parentLayout.addView(taxAmtTextView)
                purchaseItemViewHolder.taxesContainer.addView(parentLayout)
            }
        } else {
            purchaseItemViewHolder.subTotalContainer.visibility = View.GONE
        }
    }

    private fun displayBillingAddress(billingAddress: String?) {
        // A null, empty or whitespace-only address hides the line; otherwise the address is
        // substituted into the string resource.
        if (!billingAddress.isNullOrBlank()) {
            purchaseItemViewHolder.billingAddressText.text = resources.getString(
                R.string.billing_purchase_review_kobo_billing_address, billingAddress
            )
        } else {
            purchaseItemViewHolder.billingAddressText.visibility = View.GONE
        }
    }

    /**
     * Called only from the VIP price branch.
     */
    private fun displayVIPLabel() {
        purchaseItemViewHolder.vipLabel.visibility = View.VISIBLE
    }

    /**
     * Passing null detaches the listener so later dismissals notify nobody.
     */
    fun setListener(listener: PurchasePreviewListener?) {
        this.listener = listener
    }

}
