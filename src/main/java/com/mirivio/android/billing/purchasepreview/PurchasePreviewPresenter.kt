/*
 * Drives a purchase preview screen: it loads or creates an order, keeps it in step with
 * billing-info changes, then runs checkout through Google Play Billing and the order service.
 * onCreate starts the view and service subscriptions. The order summary that comes back is stored
 * by loadContent, and most later steps read it, including analytics events and the checkout chain.
 * Checkout is one reactive chain: server checkout, a failure-reason check, the Play purchase,
 * completeOrder, polling, acknowledgement, removal of the pending record, then the post-purchase
 * screen. Failures travel as Throwables whose message text handleCheckoutError maps to view
 * screens. onDestroy clears all subscriptions and polling.
 */
package com.mirivio.android.billing.purchasepreview

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.billing.analytics.BillingAnalytics
import com.mirivio.android.billing.analytics.models.BDEvent
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter
import com.mirivio.android.billing.db.PendingPurchasesDao
import com.mirivio.android.billing.network.FunnelMetricsProvider
import com.mirivio.android.billing.network.models.FailureReason
import com.mirivio.android.billing.network.models.OrderStatus
import com.mirivio.android.billing.network.models.OrderStatusResult
import com.mirivio.android.billing.network.models.OrderSummary
import com.mirivio.android.billing.network.models.PendingPurchase
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.WebStoreHelper
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider
import com.mirivio.android.util.Base64
import com.mirivio.android.util.ConnectionUtil
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * contentId is the item ordered through createOrder when orderId has not been set before onCreate.
 */
class PurchasePreviewPresenter(val view: PurchasePreviewView,
                               val purchaseService: PurchaseService,
                               private val contentId: String,
                               private val billingInfoConfirmedEmitter: BillingInfoConfirmedEmitter,
                               private val connectionUtil: ConnectionUtil,
                               private val billingAnalytics: BillingAnalytics,
                               private val userProvider: UserProvider,
                               val funnelMetricsProvider: FunnelMetricsProvider,
                               private val configurationProvider: UrlConfigurationProvider,
                               private val deviceFactory: DeviceFactory,
                               private val webStoreHelper: WebStoreHelper,
                               private val confirmBillingInfoCloseEmitter: ConfirmBillingInfoCloseEmitter,
                               private val pendingPurchasesDb: PendingPurchasesDao,
                               private val debugPrefs: DebugPrefs,
                               private val gA4Analytics: GA4Analytics
) {
    /**
     * The log tag is the fully qualified class name.
     */
    private val TAG = PurchasePreviewPresenter::class.java.name
    /**
     * Shared log suffix used when the order summary, or a field read from it, is absent.
     */
    private val ORDER_SUMMARY_MISSING_ERROR = "Invalid or missing order summary data"

    /**
     * UI event subscriptions; serviceSubscriptions below holds the order requests and the checkout
     * chain, and onDestroy clears both.
     */
    private val viewSubscriptions = CompositeDisposable()
    private val serviceSubscriptions = CompositeDisposable()

    /**
     * Set only by loadContent and null until the first order response arrives, so the steps that
     * read orderId through !! need an order to be loaded first.
     */
    private var orderSummary: OrderSummary? = null
    /**
     * Set by onOrderCompleted only when the status is Completed; goToPostPurchase reads its
     * thank-you data.
     */
    private var lastOrderStatus: OrderStatusResult? = null
    /**
     * Play response code of the last purchase attempt, as text. It starts empty and is sent with
     * every billing analytics event.
     */
    private var billingResponseCode : String = ""
    /**
     * Billing country of the first order summary, which sendBillingInfoChangedEvent reports next
     * to the current country.
     */
    private var initialBillingCountry: String? = null
    /**
     * Stored by completeOrder; acknowledgeOrder reads its purchase token.
     */
    private var purchase: Purchase? = null
    /**
     * Offer id of the last successful checkout status, written into the pending record.
     */
    private var latestOfferId: String? = null
    /**
     * True from startCheckout until handleOrderStatus receives the checkout result; while it is
     * true, a dismiss asks about cancelling instead of closing.
     */
    private var isCheckoutStarted : Boolean = false
    /** An order already placed (from the cart), loaded instead of creating one for contentId. */
    var orderId: String? = null

    companion object

    /**
     * Subscriptions are wired before any check, so the order request and UI events are observed
     * from the start. The loading state is shown even after the offline redirect, and only
     * loadContent clears it.
     */
    fun onCreate() {
        startViewSubscriptions()
        startServiceSubscriptions()

        if (!connectionUtil.isConnected()) {
            view.goToErrorActivityOffline()
        }

        view.showLoadingState()
    }

    private fun startViewSubscriptions() {
        // Button events map directly to view actions, with no state change here.
        viewSubscriptions.add(view.changeBillingAddressEvents.subscribe {
            view.editBillingInfo()
        })

        viewSubscriptions.add(view.promoCodeEvents.subscribe {
            view.showPromoCodeBottomSheet()
        })

        viewSubscriptions.add(view.rewardPointEvents.subscribe {
            view.showRewardPointsBottomSheet()
        })

        // Closing during checkout shows a processing-cancel prompt instead of dismissing the
        // dialog.
        viewSubscriptions.add(view.dismissEvents
            .subscribe {
                if (isCheckoutStarted) {
                    view.showProcessingCheckoutCancel()
                } else {
                    view.onDismissDialog()
                }
            })

        // The close event from the confirm billing info screen also dismisses this dialog.
        viewSubscriptions.add(closeConfirmBillingInfoSubscription())

        // Each checkout event passes through these stages in order, and each stage starts only
        // after the previous Single succeeds. Any error skips the rest and goes to
        // handleCheckoutError. The observeOn switches keep view calls on the main thread and
        // polling and database work on io.
        val checkoutStream = view.checkoutEvents
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle {
                startCheckout()
            }
            .flatMapSingle {
                handleOrderStatus(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { (billingResult, purchase) ->
                completeOrder(billingResult, latestOfferId, purchase)
            }
            .observeOn(Schedulers.io())
            .flatMapSingle {
                // Polls with the order id from the order summary, not the Play order id.
                purchaseService.pollForPurchaseComplete(orderSummary?.orderId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { orderStatusResult ->
                onOrderCompleted(orderStatusResult)
            }
            .flatMapSingle {
                // Acknowledges the Play purchase only after the server reports the order
                // completed.
                acknowledgeOrder()
            }
            .observeOn(Schedulers.io())
            .flatMapSingle {
                // The last stage removes the pending record; the subscriber then opens the
                // post-purchase screen.
                removeSuccessOrderFromPending(it)
            }
            .observeOn(AndroidSchedulers.mainThread())


        serviceSubscriptions.add(
            checkoutStream.subscribe(
                { goToPostPurchase() },
                { error ->
                    handleCheckoutError(error)
                }
            )
        )
    }

    /**
     * Error messages are matched exactly, so the texts thrown in handleOrderStatus and
     * handleGooglePurchaseResult must match these strings. For example, "FraudDetected",
     * "ItemUnavailable" or "GoogleError: 6" fall to the else branch, which shows the default error
     * with "Error in checkout flow: " plus the message.
     */
    private fun handleCheckoutError(error: Throwable) {
        val errorMessage = "Error in checkout flow: ${error.message}"
        logError(errorMessage)

        when (error.message) {
            "UserCancel" -> view.onDismissDialog()
            "ItemAlreadyOwned" -> view.goToErrorActivityContentOwned(orderSummary?.productInfo?.type)
            "PendingTransaction" -> view.goToPendingPurchase()
            "ClientTimeOut" -> view.onDismissPopupClientTimeout()
            "FulfillmentFailed" -> view.onDismissPopupFulfillmentFailed()
            else -> view.goToErrorActivityDefault(errorMessage)
        }
    }

    /**
     * Clears isCheckoutStarted, then chooses by failure reason. Success continues into the Play
     * purchase. Each listed code becomes an error named after the code. An unknown code gives a
     * Throwable with no message, which reaches the default error screen.
     */
    private fun handleOrderStatus(result: OrderStatusResult): Single<Pair<BillingResult, Purchase?>> {
        isCheckoutStarted = false
        var failureReason = result.failureReason

        // A device debug setting replaces the server's reason with ItemAlreadyOwned, so checkout
        // ends on the content-owned screen.
        if (deviceFactory.shouldEnableForceBookOwnedStatus()) {
            failureReason = FailureReason.ItemAlreadyOwned.code
            Log.d(TAG, "debug option force book owned status On")
        }

        return when (failureReason) {
            FailureReason.Success.code -> startGooglePurchase(result)
            FailureReason.FulfillmentVerificationFailed.code -> Single.error(
                Throwable(
                    "FulfillmentVerificationFailed"
                )
            )
            FailureReason.FraudDetected.code -> Single.error(Throwable("FraudDetected"))
            FailureReason.NoOfferId.code -> Single.error(Throwable("NoOfferId"))
            FailureReason.ExternalPaymentFailed.code -> Single.error(Throwable("ExternalPaymentFailed"))
            FailureReason.ItemAlreadyOwned.code -> Single.error(Throwable("ItemAlreadyOwned"))
            FailureReason.FulfillmentFailed.code -> Single.error(Throwable("FulfillmentFailed"))
            FailureReason.ClientTimeOut.code -> Single.error(Throwable("ClientTimeOut"))
            else -> Single.error(Throwable())
        }
    }

    /**
     * Shows progress, marks checkout as started and sends the analytics event before calling the
     * API. The !! requires an order summary with an orderId.
     */
    private fun startCheckout(): Single<OrderStatusResult> {
        view.showProgressCheckoutBtn()
        isCheckoutStarted = true
        sendBillingEvent(BDEvent.CheckoutOrderEvent)

        logCrashlytics("checkout order API with orderId ${orderSummary?.orderId!!})")
        return purchaseService.checkout(orderSummary?.orderId!!)
    }

    /**
     * Shows the interstitial and emits the result unchanged. zip waits for both sources, so the
     * result arrives after the five-second timer.
     */
    private fun showGPBGoogleRedirectInfo(result: OrderStatusResult): Single<OrderStatusResult> {
        view.showGPBInterstitial()

        return Single.zip(
            Single.timer(5, TimeUnit.SECONDS),
            Single.just(result),
            { _, orderStatusResult -> orderStatusResult }
        )
    }

    /**
     * Stores the offer id first, because savePendingRecord reads it. It then saves the record on
     * io and starts the Play purchase on the main thread, since the purchase needs the activity.
     */
    private fun startGooglePurchase(
        result: OrderStatusResult
    ): Single<Pair<BillingResult, Purchase?>> {
        latestOfferId = result.offerId
        sendBillingEvent(BDEvent.GoogleCheckoutStartedEvent)

        return showGPBGoogleRedirectInfo(result)
            .observeOn(Schedulers.io())
            .flatMap { savePendingRecord(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {  purchaseWithGooglePlay(result) }
    }

    /**
     * Saves only when the order id, SKU and offer id are all present. The record is written before
     * the Play purchase and deleted only after acknowledgement, so it stays for any order whose
     * flow stops in between.
     */
    private fun savePendingRecord(result: OrderStatusResult): Single<OrderStatusResult> {
        if (orderSummary?.orderId != null && result.sku != null && latestOfferId != null) {
            pendingPurchasesDb.save(
                PendingPurchase(orderSummary?.orderId!!, latestOfferId!!, result.sku)
            )
        }

        return Single.just(result)
    }

    private fun purchaseWithGooglePlay(
        result: OrderStatusResult
    ): Single<Pair<BillingResult, Purchase?>> {
        // Passes the current user id and the debug server name, Base64-encoded, along with the
        // SKU, offer and order ids.
        return purchaseService.purchaseWithGooglePlay(
            view.getKoboActivity(),
            result.sku,
            result.offerId,
            orderSummary?.orderId!!,
            userProvider.getUser().getUserID(),
            Base64.encodeBytes(debugPrefs.getServerName().toByteArray())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                logError("PurchasePreviewPresenter got an error in google purchase, null product or no products")
            }
            .flatMap { handleGooglePurchaseResult(it, result.offerId) }
    }

    /**
     * Records the response code first so later events carry it. Response codes are checked before
     * purchase state: USER_CANCELED fails as "UserCancel" even if a purchase is present. Only a
     * PURCHASED purchase is passed on, and it later feeds completeOrder in the chain.
     */
    private fun handleGooglePurchaseResult(
        pair: Pair<BillingResult, Purchase?>,
        offerId: String?
    ): Single<Pair<BillingResult, Purchase?>> {
        billingResponseCode = pair.first.responseCode.toString()
        when {
            pair.first.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                completeOrder(pair.first, offerId, null)
                return Single.error(Throwable("UserCancel"))
            }
            pair.first.responseCode == BillingClient.BillingResponseCode.ERROR
                    || pair.first.responseCode == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                    || pair.first.responseCode == BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                completeOrder(pair.first, offerId, null)
                return Single.error(Throwable("GoogleError: ${pair.first.responseCode}"))
            }
            pair.first.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                completeOrder(pair.first, offerId, null)
                return Single.error(Throwable("ItemAlreadyOwned"))
            }
            pair.first.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                completeOrder(pair.first, offerId, null)
                return Single.error(Throwable("ItemUnavailable"))
            }
            // A pending purchase fails without calling completeOrder, and handleCheckoutError
            // opens the pending-purchase screen.
            pair.second?.purchaseState == Purchase.PurchaseState.PENDING -> {
                return Single.error(Throwable("PendingTransaction"))
            }
            pair.second?.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                completeOrder(pair.first, offerId, pair.second)
                return Single.error(Throwable("PurchaseStateFailed"))
            }
            pair.second?.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                return Single.just(Pair(pair.first, pair.second))
            }
            else -> {
                completeOrder(pair.first, offerId, null)
                return Single.error(Throwable("GoogleError: ${pair.first.responseCode}"))
            }
        }
    }

    /**
     * Stores the purchase for acknowledgeOrder, sends the event and shows the confirming state
     * before the API call. A response that is not successful becomes "CompletePaymentFailure",
     * which leads to the default error screen.
     */
    private fun completeOrder(result: BillingResult,
                              offerId: String?,
                              purchase: Purchase?): Single<Response<*>> {
        this.purchase = purchase
        sendBillingEvent(BDEvent.GoogleCheckoutCompleteEvent)
        view.showConfirmingOrder()

        logCrashlytics("complete order API with orderId ${orderSummary?.orderId!!})")
        return purchaseService.completeOrder(
            orderSummary?.orderId!!,
            result.responseCode,
            offerId,
            purchase?.orderId,
            purchase?.purchaseToken).subscribeOn(Schedulers.io()).flatMap { response ->
            if (response.isSuccessful) {
                Single.just(response)
            } else {
                Single.error(Throwable("CompletePaymentFailure"))
            }
        }
    }

    private fun acknowledgeOrder(): Single<BillingResult> {
        // The !! depends on completeOrder having stored the non-null purchase, which the chain
        // passes only from the PURCHASED branch.
        return purchaseService.acknowledgePurchase(
            view.getKoboActivity(),
            purchase!!.purchaseToken)
    }

    /**
     * Deletes the record that savePendingRecord keyed by the same order id, then passes the
     * billing result through unchanged.
     */
    private fun removeSuccessOrderFromPending(result: BillingResult): Single<BillingResult> {
        if (orderSummary?.orderId != null) {
            pendingPurchasesDb.deletePurchase(orderSummary?.orderId!!)
        }
        return Single.just(result)
    }

    /**
     * Thank-you details come from lastOrderStatus; the product id and billing country come from
     * the order summary.
     */
    private fun goToPostPurchase() {
        view.goToPostPurchase(
            lastOrderStatus?.thankYouPage?.userName,
            lastOrderStatus?.thankYouPage?.orderId,
            lastOrderStatus?.thankYouPage?.email,
            lastOrderStatus?.thankYouPage?.pointsEarned,
            lastOrderStatus?.thankYouPage?.productType,
            orderSummary?.productInfo?.productId,
            orderSummary?.userBillingInfo?.country,
            lastOrderStatus?.purchaseId) }

    /**
     * Completed stores the status and continues the chain. Failed shows the error screen. Any
     * other status is only logged.
     */
    private fun onOrderCompleted(lastOrderStatus: OrderStatusResult?): Single<OrderStatusResult> {
        if (lastOrderStatus == null) {
            logError("onOrderCompleted: no orderStatusResult data")
            view.goToErrorActivityDefault()
            return Single.just(null)
        } else {
            // Both analytics calls happen for any non-null result, before its status is checked.
            sendBillingEvent(BDEvent.OrderCompleteEvent)
            gA4Analytics.trackPurchase(orderSummary)

            when (lastOrderStatus.orderStatus) {
                OrderStatus.Completed.code -> {
                    this.lastOrderStatus = lastOrderStatus
                    return Single.just(lastOrderStatus)
                }
                OrderStatus.Failed.code -> {
                    val errorInfo = "onOrderCompleted: order status = failed"
                    logError(errorInfo)
                    view.goToErrorActivityDefault(errorInfo)
                }
                else -> {
                    val errorInfo = "onOrderCompleted: unexpected response received " +
                            "$lastOrderStatus"
                    logError(errorInfo)
                }
            }
        }

        return Single.just(null)
    }

    /**
     * Sends the event only when the summary and all five fields are present; otherwise it only
     * logs. Exceptions from analytics are logged and not passed to the caller, so the calling step
     * continues.
     */
    private fun sendBillingEvent(event: BDEvent) {
        val purchaseId = orderSummary?.purchaseId
        val skuId = orderSummary?.productInfo?.productId
        val contentType = orderSummary?.productInfo?.type
        val countryName = orderSummary?.userBillingInfo?.country
        val orderId = orderSummary?.orderId

        if (orderSummary == null || purchaseId == null || skuId == null || contentType == null
                || countryName == null || orderId == null) {
            logError("sendBillingEvent($event) - $ORDER_SUMMARY_MISSING_ERROR")
        } else {
            try {
                billingAnalytics.sendBillingEvent(event, purchaseId, skuId, contentType, countryName, orderId, billingResponseCode)
            } catch (e: Exception) {
                logError("error sending billing event")
            }
        }
    }

    /**
     * Same checks as sendBillingEvent, and it also needs the initial country recorded by
     * checkBillingRequired.
     */
    private fun sendBillingInfoChangedEvent() {
        val purchaseId = orderSummary?.purchaseId
        val skuId = orderSummary?.productInfo?.productId
        val contentType = orderSummary?.productInfo?.type
        val countryName = orderSummary?.userBillingInfo?.country
        val initialCountryName = initialBillingCountry
        val orderId = orderSummary?.orderId

        if (orderSummary == null || purchaseId == null || skuId == null || contentType == null
                || countryName == null || initialCountryName == null || orderId == null) {
            logError("sendBillingEvent billing info changed - $ORDER_SUMMARY_MISSING_ERROR")
        } else {
            try {
                billingAnalytics.sendBillingInfoChangedEvent(purchaseId, skuId, contentType, countryName, initialCountryName, orderId, billingResponseCode)
            } catch (e: Exception) {
                logError("error sending billing info changed event")
            }
        }
    }

    private fun startServiceSubscriptions() {
        // With orderId set, the existing order is refreshed; otherwise a new order is created for
        // contentId. orderId must be assigned before onCreate to take effect.
        val createOrderStream = (orderId?.let { purchaseService.refreshOrder(it) } ?: purchaseService
            .createOrder(contentId, view.getPackageName()))
            .observeOn(AndroidSchedulers.mainThread())

        serviceSubscriptions.add(
            createOrderStream.subscribe(
            { orderSummary ->
                handleCreateOrderResponse(orderSummary)
            },
            { error ->
                val errorInfo = "createOrder: Error when creating order $error"
                logError(errorInfo)
                view.goToErrorActivityDefault(errorInfo)
            }
        ))

        serviceSubscriptions.add(billingInfoSubscription())
    }

    /**
     * Writes to the platform log and also passes the message to RxHelper.errorAction.
     */
    private fun logError(errorMessage: String) {
        Log.e(TAG, errorMessage)
        RxHelper.errorAction(TAG, errorMessage)
    }

    /**
     * subscribes to successfully updated billing info changes
     */
    private fun billingInfoSubscription(): Disposable {
        // Each confirmation requests funnel metrics, then refreshes the order by the current
        // summary's orderId, which must already be loaded.
        val billingInfoStream = billingInfoConfirmedEmitter.listenToEvents()
            .flatMapSingle {
                funnelMetricsProvider.fetchFunnelMetrics()
                purchaseService.refreshOrder(orderSummary?.orderId!!)
            }
            .observeOn(AndroidSchedulers.mainThread())

        // The refresh is handled before the change event, so the event reads the updated country.
        return billingInfoStream.subscribe({
            handleRefreshOrderResponse(it)
            sendBillingInfoChangedEvent()
        }, {
            logError(it.message.toString())
        })
    }

    /**
     * subscribes to the confirm billing info close event
     */
    private fun closeConfirmBillingInfoSubscription(): Disposable {
        val billingInfoStream = confirmBillingInfoCloseEmitter.listenToEvents()
            .observeOn(AndroidSchedulers.mainThread())
        return billingInfoStream.subscribe({
            view.onDismissDialog()
        }, {
            logError(it.message.toString())
        })
    }

    /**
     * Order matters: error check, billing check, then loadContent stores the summary. The
     * analytics calls come last because sendBillingEvent reads the stored summary.
     */
    private fun handleCreateOrderResponse(orderSummary: OrderSummary?) {
        if (orderSummary == null) {
            logError("handleCreateOrderResponse: $ORDER_SUMMARY_MISSING_ERROR")
            view.goToErrorActivityDefault()
        } else {
            handleErrorState(orderSummary)
            checkBillingRequired(orderSummary)
            loadContent(orderSummary)

            sendBillingEvent(BDEvent.ReviewPurchaseEvent)
            gA4Analytics.trackCheckout(orderSummary)
        }
    }

    /**
     * Stores the summary that all later steps read and removes the loading state shown by
     * onCreate.
     */
    private fun loadContent(orderSummary: OrderSummary?) {
        this.orderSummary = orderSummary
        view.hideLoadingState()
        view.loadContent(orderSummary)

        val productInfo = orderSummary?.productInfo
        showFirstTimeBuyingEbookBanner(productInfo?.type)
        setTermsAndConditionsLink()
    }

    /**
     * Records the initial country and then takes one of three paths. Missing billing info or a
     * missing requiresBilling flag opens confirmation. false refreshes the order. true opens
     * billing editing.
     */
    private fun checkBillingRequired(orderSummary: OrderSummary?) {
        if (orderSummary == null || orderSummary.orderId == null) {
            logError("checkBillingRequired - orderId missing")
            view.goToErrorActivityDefault()
        } else {
            val userBillingInfo = orderSummary.userBillingInfo
            initialBillingCountry = userBillingInfo?.country

            if (orderSummary.userBillingInfo == null || orderSummary.requiresBilling == null) {
                view.confirmBillingInfo()
            } else {
                if (orderSummary.requiresBilling == false) {
                    // The refreshed summary replaces the stored one through
                    // handleRefreshOrderResponse.
                    serviceSubscriptions.add(purchaseService.refreshOrder(orderSummary.orderId!!)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ refreshedSummary ->
                            handleRefreshOrderResponse(refreshedSummary)
                        }, { error ->
                            val errorInfo = "checkBillingRequired - ${error.message}"
                            logError(errorInfo)
                            view.goToErrorActivityDefault(errorInfo)
                        }))
                } else {
                    view.editBillingInfo()
                }
            }
        }
    }

    /**
     * Shared by the billing-info stream and checkBillingRequired. The banner shows only when the
     * alternative-product flag is true.
     */
    internal fun handleRefreshOrderResponse(orderSummary: OrderSummary?) {
        if (orderSummary == null) {
            logError("handleRefreshOrderResponse: $ORDER_SUMMARY_MISSING_ERROR")
            view.goToErrorActivityDefault()
        } else {
            handleErrorState(orderSummary)
            loadContent(orderSummary)

            if ( orderSummary.orderIsUpdatedWithAlternativeProduct != null &&
                    orderSummary.orderIsUpdatedWithAlternativeProduct!!) {
                view.showBillingInfoUpdatedBanner()
            }
        }
    }

    /**
     * A missing purchaseQuote opens the not-available screen for the billing country. With no
     * billing info, nothing is shown, because there is no country to report.
     */
    private fun handleErrorState(orderSummary: OrderSummary?) {
        if (orderSummary == null) {
            logError("handleErrorState: $ORDER_SUMMARY_MISSING_ERROR")
            return
        }

        val errorState = orderSummary.purchaseQuote == null
        val userBillingInfo = orderSummary.userBillingInfo

        if (errorState && userBillingInfo != null) {
            view.goToErrorActivityItemNotAvailable(userBillingInfo.country)
        }
    }

    /**
     * The type check ignores case, and a null type gives false, so no banner appears.
     */
    private fun showFirstTimeBuyingEbookBanner(productInfoType: String?) {
        val isFirstEbookPurchase = !userProvider.hasPurchasedBook()
        val isEbook = productInfoType.equals("Book", true)

        if (isFirstEbookPurchase && isEbook) {
            view.showEbookConfirmationBanner()
        }
    }

    /**
     * The link is set only when a terms URL is configured; the web store helper adds the culture
     * to it.
     */
    private fun setTermsAndConditionsLink() {
        val url = configurationProvider.getUrls().terms_of_sale_page
        if(url != null) {
            view.setTermsAndConditionsLink(webStoreHelper.setCulture(url))
        }
    }

    /**
     * clear() disposes the current subscriptions but leaves both containers usable; the service's
     * polling subscriptions are cleared too.
     */
    fun onDestroy() {
        viewSubscriptions.clear()
        serviceSubscriptions.clear()
        purchaseService.cleanPollingSubscriptions()
    }

    /**
     * Adds a breadcrumb to the Crashlytics log, which later crash reports include.
     */
    private fun logCrashlytics(logMessage: String) {
        FirebaseCrashlytics.getInstance().log(logMessage)
    }
}
