/*
 * Builds a WishlistFeature from eleven dependencies, more than any other factory in this package:
 * the view, the add and remove APIs, a ProductApi, a DeviceFactory, a PurchaseHelper, a
 * UserProvider, the sign-in dialog, a ConfigurationUpdater, an ItemDetailsContentLoader and
 * WishlistAnalytics. The view, both wishlist APIs, the ProductApi, the dialog and the analytics
 * each have a factory of matching type in this package. When those factories are wired in,
 * resolving a WishlistFeature runs them in turn. get pulls every provider in order and hands them,
 * with the module, to the static provideWishlistFeature, which calls the module and null-checks
 * the result.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.product.ProductApi;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.wishlist.api.AddToWishlistApi;
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi;
import com.mirivio.android.wishlist.ui.WishlistSignInDialog;
import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideWishlistFeatureFactory
    implements Factory<WishlistFeature> {
  /**
   * Every field is final and set once in the constructor, so one factory instance can serve
   * repeated get calls without further setup.
   */
  private final WishlistModule module;

  private final Provider<WishlistView> wishlistViewProvider;

  private final Provider<AddToWishlistApi> addWishlistApiProvider;

  private final Provider<RemoveFromWishlistApi> removeWishlistApiProvider;

  private final Provider<ProductApi> productApiProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  /**
   * userProvider.get() returns the UserProvider instance that the module receives; the field
   * itself is the javax Provider wrapper around it.
   */
  private final Provider<UserProvider> userProvider;

  private final Provider<WishlistSignInDialog> wishlistSignInDialogProvider;

  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;

  /**
   * The analytics factory in this package also takes a WishlistView provider, so one get here may
   * ask for the view twice, once directly and once through analytics. Whether that yields one
   * object depends on the view binding.
   */
  private final Provider<WishlistAnalytics> wishlistAnalyticsProvider;

  public WishlistModule_ProvideWishlistFeatureFactory(
      WishlistModule module,
      Provider<WishlistView> wishlistViewProvider,
      Provider<AddToWishlistApi> addWishlistApiProvider,
      Provider<RemoveFromWishlistApi> removeWishlistApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<WishlistSignInDialog> wishlistSignInDialogProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<WishlistAnalytics> wishlistAnalyticsProvider) {
    this.module = module;
    this.wishlistViewProvider = wishlistViewProvider;
    this.addWishlistApiProvider = addWishlistApiProvider;
    this.removeWishlistApiProvider = removeWishlistApiProvider;
    this.productApiProvider = productApiProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.userProvider = userProvider;
    this.wishlistSignInDialogProvider = wishlistSignInDialogProvider;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.wishlistAnalyticsProvider = wishlistAnalyticsProvider;
  }

  @Override
  public WishlistFeature get() {
    // Eleven providers are resolved left to right. An exception from any of them stops get before
    // the module runs, and later providers are not asked.
    return provideWishlistFeature(
        module,
        wishlistViewProvider.get(),
        addWishlistApiProvider.get(),
        removeWishlistApiProvider.get(),
        productApiProvider.get(),
        deviceFactoryProvider.get(),
        purchaseHelperProvider.get(),
        userProvider.get(),
        wishlistSignInDialogProvider.get(),
        configurationUpdaterProvider.get(),
        contentLoaderProvider.get(),
        wishlistAnalyticsProvider.get());
  }

  /**
   * create only records the module and the eleven providers, so a failure in any dependency
   * surfaces when get runs, not here.
   */
  public static WishlistModule_ProvideWishlistFeatureFactory create(
      WishlistModule module,
      Provider<WishlistView> wishlistViewProvider,
      Provider<AddToWishlistApi> addWishlistApiProvider,
      Provider<RemoveFromWishlistApi> removeWishlistApiProvider,
      Provider<ProductApi> productApiProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<PurchaseHelper> purchaseHelperProvider,
      Provider<UserProvider> userProvider,
      Provider<WishlistSignInDialog> wishlistSignInDialogProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<WishlistAnalytics> wishlistAnalyticsProvider) {
    return new WishlistModule_ProvideWishlistFeatureFactory(
        module,
        wishlistViewProvider,
        addWishlistApiProvider,
        removeWishlistApiProvider,
        productApiProvider,
        deviceFactoryProvider,
        purchaseHelperProvider,
        userProvider,
        wishlistSignInDialogProvider,
        configurationUpdaterProvider,
        contentLoaderProvider,
        wishlistAnalyticsProvider);
  }

  public static WishlistFeature provideWishlistFeature(
      WishlistModule instance,
      WishlistView wishlistView,
      AddToWishlistApi addWishlistApi,
      RemoveFromWishlistApi removeWishlistApi,
      ProductApi productApi,
      DeviceFactory deviceFactory,
      PurchaseHelper purchaseHelper,
      UserProvider userProvider,
      WishlistSignInDialog wishlistSignInDialog,
      ConfigurationUpdater configurationUpdater,
      ItemDetailsContentLoader contentLoader,
      WishlistAnalytics wishlistAnalytics) {
    // Arguments reach the module in the same order as the parameters, and a null WishlistFeature
    // from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideWishlistFeature(
            wishlistView,
            addWishlistApi,
            removeWishlistApi,
            productApi,
            deviceFactory,
            purchaseHelper,
            userProvider,
            wishlistSignInDialog,
            configurationUpdater,
            contentLoader,
            wishlistAnalytics));
  }
}
