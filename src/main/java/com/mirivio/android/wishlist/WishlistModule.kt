/*
 * Builds the wishlist feature's objects from a nullable view and a screen name fixed when the
 * module is created. The qualifier annotations tell apart values of the same type, mainly the two
 * WishlistRequestBody values for adding and removing. The add and remove APIs each get a
 * WishlistOneStoreService made from the RetrofitFactory with the main OkHttpClient, plus their own
 * request body. The same crossRevisionId string feeds both bodies, the ProductApi and the sign-in
 * dialog. WishlistFeature gets the view, both APIs, the product API and WishlistAnalytics, and the
 * analytics object also receives the module's screen name.
 */
package com.mirivio.android.wishlist

import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.attrs.IsOnlineAttr
import com.mirivio.android.analytics.attrs.IsSignedInAttr
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.ContentType
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStoreModule
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater
import com.mirivio.android.providers.api.onestore.product.ProductApi
import com.mirivio.android.providers.api.onestore.product.ProductOneStoreService
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.wishlist.api.AddToWishlistApi
import com.mirivio.android.wishlist.api.CrossRevisionId
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi
import com.mirivio.android.wishlist.api.WishlistOneStoreService
import com.mirivio.android.wishlist.api.WishlistRequestBody
import com.mirivio.android.wishlist.ui.WishlistSignInDialog
import com.mirivio.android.wishlist.ui.WishlistView
import okhttp3.OkHttpClient
import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * The view is held as nullable and passed on unchanged, so both WishlistFeature and
 * WishlistAnalytics must cope with a null view.
 */
class WishlistModule(private val wishlistView: WishlistView?, private val screen: String) {

    @Qualifier
    @Retention(RUNTIME)
    annotation class View

    @Qualifier
    @Retention(RUNTIME)
    annotation class AddToWishlist

    @Qualifier
    @Retention(RUNTIME)
    annotation class RemoveFromWishlist

    /**
     * Needed because the add and remove bodies share the type WishlistRequestBody and differ only
     * in which array holds the id.
     */
    @Qualifier
    @Retention(RUNTIME)
    annotation class AddWishlistRequestBody

    @Qualifier
    @Retention(RUNTIME)
    annotation class RemoveWishlistRequestBody

    @Qualifier
    @Retention(RUNTIME)
    annotation class WishlistService

    @View
    fun provideWishlistView(): WishlistView? = wishlistView

    /**
     * The add API sends the same service call as the remove API, so only the qualified request
     * body decides whether the item is added or removed.
     */
    @AddToWishlist
    fun provideAddToWishlistApi(
        @WishlistService oneStoreService: WishlistOneStoreService,
        @AddWishlistRequestBody addToWishlistRequestBody: WishlistRequestBody
    ) = AddToWishlistApi(oneStoreService, addToWishlistRequestBody)

    @RemoveFromWishlist
    fun provideRemoveWishlistApi(
        @WishlistService oneStoreService: WishlistOneStoreService,
        @RemoveWishlistRequestBody removeWishlistRequestBody: WishlistRequestBody
    ) = RemoveFromWishlistApi(oneStoreService, removeWishlistRequestBody)

    @WishlistService
    fun provideWishlistOneStoreService(
        retrofitFactory: RetrofitFactory,
        @OneStoreModule.MainHttpClient client: OkHttpClient
    ): WishlistOneStoreService =
        retrofitFactory.getOSRestAdapterWithHttpClient(client).create(WishlistOneStoreService::class.java)

    /**
     * Carries no qualifier and makes its own ProductOneStoreService through the same factory and
     * client, binding the resulting ProductApi to one content type and cross revision id.
     */
    fun provideProductOneStoreService(
        retrofitFactory: RetrofitFactory,
        @OneStoreModule.MainHttpClient client: OkHttpClient,
        contentType: ContentType,
        crossRevisionId: String
    ): ProductApi {
        val oneStoreService = retrofitFactory.getOSRestAdapterWithHttpClient(client)
            .create(ProductOneStoreService::class.java)
        return ProductApi(oneStoreService, contentType, crossRevisionId)
    }

    /**
     * Puts the id in Add, wrapped as an object, and leaves Remove empty; for id "abc" Gson writes
     * {"Add":[{"CrossRevisionId":"abc"}],"Remove":[]}.
     */
    @AddWishlistRequestBody
    fun provideAddToWishlistRequestBody(crossRevisionId: String) =
        WishlistRequestBody(arrayOf(CrossRevisionId(crossRevisionId)), arrayOf())

    /**
     * Here the id goes into Remove as a bare string, not wrapped, and Add stays empty; for "abc"
     * Gson writes {"Add":[],"Remove":["abc"]}.
     */
    @RemoveWishlistRequestBody
    fun provideRemoveWishlistRequestBody(crossRevisionId: String) =
        WishlistRequestBody(arrayOf(), arrayOf(crossRevisionId))

    fun provideShowWishSignInDialog(
        crossRevisionId: String,
        contentId: String,
        contentType: ContentType
    ): WishlistSignInDialog = WishlistSignInDialog(crossRevisionId, contentId, contentType)

    fun provideWishlistFeature(
        @View view: WishlistView?,
        @AddToWishlist addWishlistApi: AddToWishlistApi,
        @RemoveFromWishlist removeWishlistApi: RemoveFromWishlistApi,
        productApi: ProductApi,
        deviceFactory: DeviceFactory,
        purchaseHelper: PurchaseHelper,
        userProvider: UserProvider,
        wishlistSignInDialog: WishlistSignInDialog,
        configurationUpdater: ConfigurationUpdater,
        contentLoader: ItemDetailsContentLoader,
        wishlistAnalytics: WishlistAnalytics
    ): WishlistFeature = WishlistFeature(
        view,
        addWishlistApi,
        removeWishlistApi,
        productApi,
        deviceFactory,
        purchaseHelper,
        userProvider,
        wishlistSignInDialog,
        configurationUpdater,
        contentLoader,
        wishlistAnalytics
    )

    /**
     * The screen name comes from the module's constructor, not from the injected parameters.
     */
    fun provideWishlistAnalytics(
        libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
        @View view: WishlistView?,
        contentLoader: ItemDetailsContentLoader,
        analyticsService: AnalyticsService,
        isOnlineAttr: IsOnlineAttr,
        isSignedInAttr: IsSignedInAttr,
        gA4Analytics: GA4Analytics
    ): WishlistAnalytics =
        WishlistAnalytics(
            screen,
            libraryAnalyticsEventFactory,
            view,
            contentLoader,
            analyticsService,
            isOnlineAttr,
            isSignedInAttr,
            gA4Analytics
        )
}
