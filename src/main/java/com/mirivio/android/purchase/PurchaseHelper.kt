package com.mirivio.android.purchase

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.garridex.readerlibrary.content.Price
import com.mirivio.android.Application
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.device.UniqueIdProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Starts purchases and subscription flows. Every purchase happens on the web store page
 * (WebStoreSlideOut, page numbers as WebStoreHelper reads them); this class only opens it and
 * tells whether an item can still be bought, from the user's entitlements.
 */
@Singleton
class PurchaseHelper @Inject constructor(
    private val uniqueIdProvider: UniqueIdProvider,
    private val entitlementsProvider: EntitlementsProvider,
    private val bookHelper: BookHelper,
    private val userProvider: UserProvider,
    private val analytics: Analytics,
    private val navigation: Navigation,
    private val rakutenNavigationDelegate: IRakutenNavigationDelegate,
    private val priceProvider: PriceProvider,
    private val deviceFactory: DeviceFactory,
    private val ga4Analytics: GA4Analytics,
) {

    /** Outcome of a store purchase request. */
    enum class PurchaseResult {
        OK,
        CURRENCY_CODE_CHANGED,
        PRICE_BEFORE_TAX_CHANGED,
        NO_BILLING_INFO,
        INVALID_BILLING_INFORMATION,
        ITEM_ALREADY_PURCHASED,
        MISSING_REQUIRED_FIELDS,
        NOT_CONNECTED_FOR_CHECK_PRODUCT,
        NOT_CONNECTED_FOR_PURCHASE_CONFIRMATION,
        GENERAL_ERROR_FOR_CHECK_PRODUCT,
        PURCHASE_DOWNLOAD_FAILED,
    }

    /**
     * False for sideloaded content and for content the user already owns: an entitlement that is
     * neither a preview nor removed.
     */
    fun isPurchasable(contentHolder: ContentHolderInterface?): Boolean {
        val content = contentHolder?.content ?: return false
        if (content.isSideloaded) {
            return false
        }
        val id = content.id
        return entitlementsProvider.getEntitlementByContentId(id) == null
                || entitlementsProvider.isPreview(id)
                || entitlementsProvider.isRemoved(id)
    }

    /**
     * Quick buy's product check: the network must be up, the item not owned already, and the
     * store's price (fetched with the product, then read from PriceProvider) is copied into
     * updatedPrice. A price the caller showed (price, may be null) must still match it.
     */
    fun makeCheckProductRequest(contentId: String, price: Price?, updatedPrice: Price, clientPurchaseId: String?): PurchaseResult {
        if (!Application.getAppComponent().connectionUtil().isConnected) {
            return PurchaseResult.NOT_CONNECTED_FOR_CHECK_PRODUCT
        }
        if (entitlementsProvider.getEntitlementByContentId(contentId) != null
                && !entitlementsProvider.isPreview(contentId) && !entitlementsProvider.isRemoved(contentId)) {
            return PurchaseResult.ITEM_ALREADY_PURCHASED
        }
        Application.getAppComponent().oneStore().getBook(contentId, null)
            ?: return PurchaseResult.GENERAL_ERROR_FOR_CHECK_PRODUCT
        val storePrice = priceProvider.getPriceByContentId(contentId)
        val amount = storePrice?.defaultAmount
        val currency = storePrice?.defaultCurrency
        if (amount == null || currency.isNullOrEmpty()) {
            return PurchaseResult.GENERAL_ERROR_FOR_CHECK_PRODUCT
        }
        updatedPrice.amount = amount.toDouble()
        updatedPrice.currencyCode = currency
        return when {
            price == null -> PurchaseResult.OK
            !currency.equals(price.currencyCode, ignoreCase = true) -> PurchaseResult.CURRENCY_CODE_CHANGED
            !price.isSameAmount(updatedPrice.amount) -> PurchaseResult.PRICE_BEFORE_TAX_CHANGED
            else -> PurchaseResult.OK
        }
    }

    /**
     * Quick buy's purchase confirmation. This version takes payment only on the store's purchase
     * page (startPurchase) and holds no billing details of its own for a one-tap order, so it
     * answers NO_BILLING_INFO, on which quick buy hands over to that page.
     */
    fun makePurchaseConfirmationRequest(contentId: String, price: Price?, clientPurchaseId: String?): PurchaseResult {
        return PurchaseResult.NO_BILLING_INFO
    }

    fun startPurchase(activity: Activity, contentId: String?) {
        startPurchase(activity, null, contentId)
    }

    /** Opens the store's purchase page for the item; the store does the purchase. */
    fun startPurchase(activity: Activity, handler: Handler?, contentId: String?) {
        val extras = storePage(PAGE_PURCHASE)
        extras.putString("ContentID", contentId)
        extras.putBoolean("IS_PURCHASE", true)
        navigation.launchWebStoreSlideOut(activity, extras)
    }

    fun launchRedemptionPage(activity: Activity, contentId: String?) {
        val extras = storePage(PAGE_REDEEM)
        extras.putString("ContentID", contentId)
        navigation.launchWebStoreSlideOut(activity, extras)
    }

    fun launchKoboLoveVIPPurchasePage(activity: Activity) {
        val extras = storePage(PAGE_VIP_PURCHASE)
        extras.putBoolean("IS_PURCHASE", true)
        navigation.launchWebStoreSlideOut(activity, extras)
    }

    fun launchPurchaseSubscriptionPage(activity: Activity, subscriptionId: String?, tierId: String?, contentId: String?) {
        val extras = storePage(PAGE_SUBSCRIPTION_PURCHASE)
        extras.putString("SubscriptionId", subscriptionId)
        extras.putString("TierId", tierId)
        extras.putString("ContentID", contentId)
        extras.putBoolean("IS_PURCHASE", true)
        navigation.launchWebStoreSlideOut(activity, extras)
    }

    fun launchSubsManagementPage(activity: Activity) {
        navigation.launchWebStoreSlideOut(activity, storePage(PAGE_SUBSCRIPTION_MANAGEMENT))
    }

    fun launchAudiobookSubsGetCreditsPage(activity: Activity, contentId: String?) {
        launchAudiobookPage(activity, PAGE_AUDIOBOOK_GET_CREDITS, contentId)
    }

    fun launchAudiobookSubsManagementPage(activity: Activity) {
        navigation.launchWebStoreSlideOut(activity, storePage(PAGE_AUDIOBOOK_MANAGEMENT))
    }

    fun launchAudiobookSubsPurchasePage(activity: Activity, contentId: String?) {
        launchAudiobookPage(activity, PAGE_AUDIOBOOK_PURCHASE, contentId)
    }

    fun launchAudiobookSubsTiersPage(activity: Activity, contentId: String?) {
        launchAudiobookPage(activity, PAGE_AUDIOBOOK_TIERS, contentId)
    }

    fun launchWebCartCheckoutPage(activity: FragmentActivity) {
        navigation.launchWebStoreSlideOut(activity, storePage(PAGE_CART))
    }

    /** Signs a web purchase request (URIFactory sends it as pwspkey next to the timestamp as pwst). */
    fun generatePurchaseKeyHash(affiliateItemId: String?, purchaseTimestamp: String): String {
        val key = userProvider.user.userKey + uniqueIdProvider.getDeviceId(true) + affiliateItemId + purchaseTimestamp
        return java.security.MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun launchAudiobookPage(activity: Activity, page: Int, contentId: String?) {
        val extras = storePage(page)
        extras.putString("ContentID", contentId)
        navigation.launchWebStoreSlideOut(activity, extras)
    }

    private fun storePage(page: Int): Bundle {
        val extras = Bundle()
        extras.putInt("WebStorePage", page)
        return extras
    }

    private companion object {
        // WebStorePage numbers, as WebStoreHelper.getUrlFromIntent maps them to URLs.
        const val PAGE_PURCHASE = 4
        const val PAGE_REDEEM = 12
        const val PAGE_VIP_PURCHASE = 13
        const val PAGE_SUBSCRIPTION_PURCHASE = 16
        const val PAGE_SUBSCRIPTION_MANAGEMENT = 17
        const val PAGE_AUDIOBOOK_GET_CREDITS = 18
        const val PAGE_AUDIOBOOK_MANAGEMENT = 19
        const val PAGE_AUDIOBOOK_PURCHASE = 20
        const val PAGE_AUDIOBOOK_TIERS = 21
        const val PAGE_CART = 22
    }
}
