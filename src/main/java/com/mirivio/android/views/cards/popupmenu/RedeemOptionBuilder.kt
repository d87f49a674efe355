/*
 * Supplies the points-redemption entry of a card's popup menu. build looks up the price,
 * purchasability and device rule to decide visibility and label. onClick opens the redemption page
 * and then records an analytics event. Both methods fetch the price again by content id, so each
 * sees whatever the price provider holds at that moment.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.content.ContentHolderHelper
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.purchase.PurchaseHelper

/**
 * Redeem the item with loyalty points. Shown only for a purchasable item with a price the device
 * lets the user redeem.
 */
class RedeemOptionBuilder: CardViewOptionBuilder {
    /**
     * Passed through to analytics as the screen name; may be null.
     */
    private val screen: String?
    private val purchaseHelper: PurchaseHelper
    private val analytics: Analytics
    private val priceProvider: PriceProvider
    private val deviceFactory: DeviceFactory
    private val userProvider: UserProvider

    constructor(screen: String?, purchaseHelper: PurchaseHelper, analytics: Analytics, priceProvider: PriceProvider,
                deviceFactory: DeviceFactory, userProvider: UserProvider) {
        this.screen = screen
        this.purchaseHelper = purchaseHelper
        this.analytics = analytics
        this.priceProvider = priceProvider
        this.deviceFactory = deviceFactory
        this.userProvider = userProvider
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        val price = priceProvider.getPriceByContentId(contentHolder.id)
        // Any failed check, a missing price included, yields a hidden option with an empty label,
        // so the label is only formatted when a price exists.
        if (price == null || !purchaseHelper.isPurchasable(contentHolder)
            || !deviceFactory.allowKoboLovePointsRedemption(contentHolder.content.type, price)) {
            return CardViewOption(false, "")
        }
        return CardViewOption(true, activity.getString(R.string.redeem_x_points, price.lovePoints))
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        purchaseHelper.launchRedemptionPage(activity, contentHolder.id)
        // The page opens even without a price; only the tracking needs one.
        val price = priceProvider.getPriceByContentId(contentHolder.id) ?: return
        // Compares the user's current loyalty balance with the item's points price; a balance of
        // 500 against a price of 500 counts as affordable.
        val canAffordBook = userProvider.loyaltyCurrentBalance >= price.lovePoints
        analytics.trackKoboSuperPointsRedeem(screen, Origin.NOT_APPLICABLE, contentHolder.id, contentHolder.content.type,
            ContentHolderHelper.isPreview(contentHolder), canAffordBook)
    }
}
