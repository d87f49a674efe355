/*
 * Implements PurchasingOneStoreService from fixed in-memory objects built once per instance, with
 * no network calls. createOrder, refreshOrder and getOrderStatus emit their fixed values after a
 * two-second delay, while checkoutOrder and completeOrder succeed at once. Two DebugPrefs
 * switches, read only in the constructor, shape the created order: forceContentAvailableInGeo sets
 * the product's flag, and forcePlayBillingRequiresBilling sets refreshRequired.
 */
package com.mirivio.android.billing.network

import com.mirivio.android.billing.network.models.FailureReason
import com.mirivio.android.billing.network.models.OrderStatusResult
import com.mirivio.android.billing.network.models.OrderSummary
import com.mirivio.android.billing.network.models.PointsEarned
import com.mirivio.android.billing.network.models.ProductInfo
import com.mirivio.android.billing.network.models.ProductPriceInfo
import com.mirivio.android.billing.network.models.PurchaseQuote
import com.mirivio.android.billing.network.models.Taxes
import com.mirivio.android.billing.network.models.ThankYouPageData
import com.mirivio.android.billing.network.models.UserBillingInfo
import com.mirivio.android.billing.network.requests.CompleteOrderRequest
import com.mirivio.android.debug.DebugPrefs

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import retrofit2.Response

class MockPurchasingService(debugPrefs: DebugPrefs) : PurchasingOneStoreService {
    private val taxes =
        Taxes("HST", 0.0)

    /**
     * Shared by every quote built here; its single tax entry is the zero-rate taxes value above.
     */
    private val productPriceInfo = ProductPriceInfo(
        currency = "CAD",
        quantity = 1,
        price = 250.00,
        salesPrice = 10.0,
        listPrice = 10.0,
        tax = 2.00,
        discount = 1.50,
        isFree = true,
        priceTotal = 10.0,
        salesPriceTotal = 10.0,
        rakutenPointsIssued = 0,
        promotion = null,
        taxes = listOf(taxes),
        sellerAddress = "Example Books Inc., 100 Sample Street, Springfield",
        taxInvoiceExplanation = "explanation"
    )

    /**
     * forceContentAvailableInGeo is read from DebugPrefs when this instance is created, so
     * changing the preference later has no effect until a new instance is built.
     */
    private val productInfo = ProductInfo(
        productId = "1234-5678",
        crossRevisionId = "crossRevisionId",
        type = "type",
        title = "The Pull of the Stars",
        author = "Emma Donoghue",
        coverImageUrl = "url",
        sku = "sku",
        subtitle = null,
        description = null,
        forceContentAvailableInGeo = debugPrefs.forceContentAvailableInGeo(),
        revisionId = "revisionId"
    )

    private val purchaseQuote = PurchaseQuote(
        quoteId = "1",
        paymentPlatformId = null,
        productPriceInfo = productPriceInfo
    )

    private val billingInfo = UserBillingInfo(
        country = "CA",
        state = "ON",
        postalCode = "A1A1A1",
        userCurrency = null
    )

    /**
     * Unlike the refresh response below, refreshRequired here comes from
     * forcePlayBillingRequiresBilling and hasAnyProfile is false.
     */
    private val mockCreateResponse = OrderSummary(
        orderId = "0",
        product = productInfo,
        purchaseQuote = purchaseQuote,
        userBillingInfo = billingInfo,
        refreshRequired = debugPrefs.forcePlayBillingRequiresBilling(),
        isSubscription = null,
        expiredOrder = null,
        hasAnyProfile = false

    )

    /**
     * Uses the same order id, product, quote and billing data as the create response, but with
     * refreshRequired false and hasAnyProfile true.
     */
    private val mockRefreshResponse = OrderSummary(
        orderId = "0",
        product = productInfo,
        purchaseQuote = purchaseQuote,
        userBillingInfo = billingInfo,
        refreshRequired = false,
        isSubscription = null,
        expiredOrder = null,
        hasAnyProfile = true
    )

    private val mockPointsEarned = PointsEarned(
        earnedPoint = 10,
        expressPointEarned = 0,
        streamPointEarned = 0
    )

    private val mockThankYou = ThankYouPageData(
        latestProfileName = "username",
        emailAddress = "user@example.com",
        pointsEarned = mockPointsEarned,
        orderId = "orderId",
        title = "Volume"
    )

    /**
     * delay emits on RxJava's computation scheduler two seconds after subscription. The arguments
     * are ignored, so every product id gets the same order id "0".
     */
    override fun createOrder(productId: String, applicationPackage: String): Single<OrderSummary> {
        return Single.just(mockCreateResponse).delay(2, TimeUnit.SECONDS)
    }

    override fun refreshOrder(orderId: String): Single<OrderSummary> {
        return Single.just(mockRefreshResponse).delay(2, TimeUnit.SECONDS)
    }

    /**
     * There is no delay here and the orderId is ignored; Response.success(null) is a successful
     * response with an empty body.
     */
    override fun checkoutOrder(orderId: String): Single<Response<Void>> {
        return Single.just(Response.success(null))
    }

    /**
     * The billingResult request is ignored as well.
     */
    override fun completeOrder(orderId: String, billingResult: CompleteOrderRequest): Single<Response<Void>> {
        return Single.just(Response.success(null))
    }

    /**
     * Every call returns the same result, orderStatus 2 with the ItemAlreadyOwned failure code,
     * after two seconds, whatever orderId is passed.
     */
    override fun getOrderStatus(orderId: String): Single<OrderStatusResult> {
        return Single
            .just(
                OrderStatusResult(
                    orderStatus = 2,
                    offerId = "e4875f0752a24996ac7317fa03c7fe75",
                    productId = "offerId",
                    thankYou = mockThankYou,
                    failedReason = FailureReason.ItemAlreadyOwned.code,
                    googlePlayOrderId = null,
                    ioError = null
                )
            )
            .delay(2, TimeUnit.SECONDS)
    }
}
