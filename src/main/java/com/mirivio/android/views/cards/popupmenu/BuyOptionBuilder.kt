/*
 * Builds the buy option for a card, labelled with the price from the price provider, and starts a
 * purchase of the content id when chosen. build hides the option unless all of these hold: the
 * holder is a purchasable library item, a price is known, tax rules are off and pre-order purchase
 * is not disabled.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity
import com.mirivio.android.R
import com.mirivio.android.billing.utils.disablePurchasePreOrder
import com.mirivio.android.content.ContentHolderInterface
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.purchase.PurchaseHelper

class BuyOptionBuilder: CardViewOptionBuilder {
    private val priceProvider: PriceProvider
    private val purchaseHelper: PurchaseHelper
    private val deviceFactory: DeviceFactory

    constructor(priceProvider: PriceProvider, purchaseHelper: PurchaseHelper, deviceFactory: DeviceFactory) {
        this.priceProvider = priceProvider
        this.purchaseHelper = purchaseHelper
        this.deviceFactory = deviceFactory
    }

    override fun build(activity: Activity, contentHolder: ContentHolderInterface): CardViewOption {
        val price = priceProvider.getPriceByContentId(contentHolder.id)
        // Only Volume content can disable pre-order purchase; any other content counts as not
        // disabled.
        val preOrderDisabled =
            if (contentHolder.content is Volume) (contentHolder.content as Volume).disablePurchasePreOrder(
                deviceFactory
            ) else false

        // Any failing condition yields a hidden option with an empty title, so price is non-null
        // below.
        if (contentHolder !is LibraryItem || !purchaseHelper.isPurchasable(contentHolder) || price == null || deviceFactory.shouldEnableGoogleTaxRules() || preOrderDisabled) {
            return CardViewOption(false, "")
        }

        // Both branches use the buy_for string with only the price text differing; the love
        // display string is used when the device factory allows it for this price.
        if (deviceFactory.allowKoboLovePrice(price)) {
            val displayText = activity.getString(R.string.buy_for, price.loveDisplayString)
            return CardViewOption(true, displayText)
        } else {
            val displayText = activity.getString(R.string.buy_for, price.defaultDisplayString)
            return CardViewOption(true, displayText)
        }
    }

    override fun onClick(activity: Activity, contentHolder: ContentHolderInterface) {
        purchaseHelper.startPurchase(activity, null, contentHolder.id)
    }
}
