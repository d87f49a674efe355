/*
 * Dependency module that holds a PreviewView and builds a PreviewFeature from the collaborators
 * handed to it. providePreviewFeature forwards every argument unchanged, in constructor order, and
 * adds no logic. providePreviewView returns the view this module was constructed with, so
 * consumers of the view and of the feature can be given the same instance.
 */
package com.mirivio.android.preview

import com.mirivio.android.download.manager.NewDownloadManager
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.books.ContentOpener
import com.mirivio.android.providers.PriceProvider
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.entitlements.EntitlementsProvider
import com.mirivio.android.providers.subscriptions.SubscriptionProvider
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.util.EPubUtil
import com.mirivio.android.util.ZAveUtil

class PreviewModule(private val previewView: PreviewView) {

    /**
     * The previewView parameter shadows the field, so the feature gets the view passed here, not
     * necessarily the one the module holds.
     */
    fun providePreviewFeature(previewView: PreviewView,
                              contentId: String,
                              bookHelper: BookHelper,
                              userProvider: UserProvider,
                              contentProvider: SaxLiveContentProvider,
                              downloadManager: NewDownloadManager,
                              contentOpener: ContentOpener,
                              downloadStatusPublisher: BlockingDownloadStatusPublisher,
                              priceProvider: PriceProvider,
                              ePubUtil: EPubUtil,
                              purchaseHelper: PurchaseHelper,
                              subscriptionProvider: SubscriptionProvider,
                              entitlementsProvider: EntitlementsProvider,
                              deviceFactory: DeviceFactory,
                              zAveUtil: ZAveUtil) =
            PreviewFeature(previewView,
                    contentId,
                    bookHelper,
                    userProvider,
                    contentProvider,
                    downloadManager,
                    contentOpener,
                    downloadStatusPublisher,
                    priceProvider,
                    ePubUtil,
                    purchaseHelper,
                    subscriptionProvider,
                    entitlementsProvider,
                    deviceFactory,
                    zAveUtil)

    /**
     * Returns the instance given to the constructor, not a new view.
     */
    fun providePreviewView() = previewView
}
