/*
 * Wraps the Google Play BillingClient behind ProductPurchaser and reports every outcome through
 * the constructor callbacks. Each operation opens its own connection and does its work in
 * onBillingSetupFinished. The purchase path queries the product details, launches the billing flow
 * with the first result and reports the launch code. The final purchase result later reaches
 * purchasesUpdatedListener, which forwards it on the io scheduler and ends the connection. The
 * checkResult flag stops overlapping purchase queries.
 */
package com.mirivio.android.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.screens.KoboActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class GoogleProductPurchaser(
    private val activity: KoboActivity?,
    private val onPurchaseUpdate: (BillingResult, MutableList<Purchase>?) -> Unit,
    private val onBillingFlowResponse: (status: Int) -> Unit,
    private val billingServiceDisconnected: () -> Unit,
    private val onPurchaseAcknowledged: (BillingResult) -> Unit,
    private val onQuery: (BillingResult, List<Purchase>) -> Unit,
    private val onError: () -> Unit
) : ProductPurchaser {

    companion object {
        /**
         * Product type for one-time products, used both for the details query and for
         * queryPurchasesAsync.
         */
        private const val INAPP = "inapp"
    }

    /**
     * Called by the billing client with the outcome of a launched flow; onPurchaseUpdate runs on
     * an io thread rather than on the caller's thread.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        Single.just(Unit)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                onPurchaseUpdate(billingResult, purchases)
            }
        // This runs right away, not after onPurchaseUpdate, because subscribe only schedules that
        // work.
        googleBillingClient.endConnection()
    }

    /**
     * Assigned in init; the listener above reads it only when invoked, which is after
     * construction.
     */
    private lateinit var googleBillingClient: BillingClient
    /**
     * True while a purchase query is in flight; it is cleared when the query returns or setup
     * fails.
     */
    private var checkResult: AtomicBoolean = AtomicBoolean(false)

    override fun acknowledgePurchase(purchaseToken: String) {
        googleBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // explicitly left empty
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()
                    // The result reaches onPurchaseAcknowledged before the connection is closed.
                    googleBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { result ->
                        onPurchaseAcknowledged(result)
                        googleBillingClient.endConnection()
                    }
                }
            }
        })
    }

    override fun queryPurchases() {

        // Only start a check if one is not already running.
        if (!checkResult.get()) {
            checkResult.set(true)

            googleBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    Log.d("GoogleProductPurchaser", "querier disconnected")
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingResponseCode.OK) {
                        // The flag is cleared before onQuery, so onQuery itself may start another
                        // query.
                        googleBillingClient.queryPurchasesAsync(INAPP) { billingResultForQuery, purchases ->
                            checkResult.set(false)
                            onQuery(billingResultForQuery, purchases)
                            googleBillingClient.endConnection() // start at the beginning again for next run
                        }
                    } else {
                        // A failed setup also clears the flag, so a later call can try again.
                        checkResult.set(false)
                    }
                }
            })
        }
    }

    override fun purchaseProducts(sku: String, offerId: String, userId: String, environment: String) {
        googleBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                billingServiceDisconnected()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // Details are requested for this one sku, as an in-app product.
                    val productDetailsParams = buildProductDetailsParams(sku, offerId, INAPP)
                    val productDetailsResponseListener =
                        ProductDetailsResponseListener { billingResult, productDetailsList ->
                            launchBillingFlow(billingResult, productDetailsList, offerId, userId, environment)
                        }

                    googleBillingClient.queryProductDetailsAsync(productDetailsParams, productDetailsResponseListener)
                } else {
                    // No billing on the device: the purchase fails through the error callback.
                    onError()
                }
            }
        })
    }

    fun buildProductDetailsParams(
        sku: String,
        offerId: String,
        productType: String
    ): QueryProductDetailsParams {
        // Builds a query for a single product with the given id and type.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sku)
            .setProductType(productType)
            .build()

        // Billing client 7.1.1 queries under the running application id; offerId goes to the billing flow.
        return QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(product))
            .build()
    }

    private fun buildBillingFlowParams(
        productDetails: ProductDetails,
        offerToken: String,
        obfuscatedProfileId: String,
        obfuscatedAccountId: String
    ): BillingFlowParams {
        // A one-element list, so each flow buys one product; the offer token selects which of its
        // offers.
        val productDetailsParamsList = listOf(
            BillingFlowParams
                .ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        return BillingFlowParams
            .newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(obfuscatedProfileId)
            .setObfuscatedProfileId(obfuscatedAccountId)
            .build()
    }

    private fun launchBillingFlow(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>?,
        offerToken: String,
        obfuscatedProfileId: String,
        obfuscatedAccountId: String
    ) {
        Log.d("GoogleProductPurchaser", "Billing result: $billingResult")
        // A null or empty list (unknown sku or failed query) reports onError, and no flow is
        // launched.
        if (productDetailsList.isNullOrEmpty()) {
            onError()
        } else {
            // Launch the billing flow
            val billingFlowParams = buildBillingFlowParams(
                productDetailsList[0],
                offerToken,
                obfuscatedProfileId,
                obfuscatedAccountId
            )
            // Only the immediate launch code is reported here; the purchase outcome arrives later
            // at purchasesUpdatedListener.
            onBillingFlowResponse(
                googleBillingClient.launchBillingFlow(activity!!, billingFlowParams).responseCode
            )
        }
    }

    init {
        // A null activity throws NullPointerException here, so the nullable parameter must in
        // practice be non-null. The listener property is declared above this block and is
        // therefore already initialised when it is passed in.
        googleBillingClient = BillingClient.newBuilder(activity!!)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
    }
}
