/*
 * Assembles WishlistAnalytics from seven dependencies: a LibraryAnalyticsEventFactory, a
 * WishlistView, an ItemDetailsContentLoader, an AnalyticsService, online and signed-in attributes,
 * and GA4Analytics. Each is held as a Provider, so none is obtained when the factory is created.
 * get resolves all seven in parameter order and forwards them, with the module, to the static
 * provideWishlistAnalytics, which calls the module and rejects a null result. The WishlistFeature
 * factory also takes a WishlistView provider, so whether both receive the same view depends on
 * that binding, not on this class.
 */
package com.mirivio.android.wishlist;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.IsOnlineAttr;
import com.mirivio.android.analytics.attrs.IsSignedInAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.wishlist.ui.WishlistView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvideWishlistAnalyticsFactory
    implements Factory<WishlistAnalytics> {
  private final WishlistModule module;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<WishlistView> wishlistViewProvider;

  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Both attribute providers are asked on every get. The analytics object therefore receives
   * whatever instances they return at that moment, not ones captured at creation.
   */
  private final Provider<IsOnlineAttr> isOnlineAttrProvider;

  private final Provider<IsSignedInAttr> isSignedInAttrProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public WishlistModule_ProvideWishlistAnalyticsFactory(
      WishlistModule module,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<WishlistView> wishlistViewProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IsOnlineAttr> isOnlineAttrProvider,
      Provider<IsSignedInAttr> isSignedInAttrProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.module = module;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.wishlistViewProvider = wishlistViewProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.isOnlineAttrProvider = isOnlineAttrProvider;
    this.isSignedInAttrProvider = isSignedInAttrProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public WishlistAnalytics get() {
    // Seven get calls run left to right before the module is called. If any provider throws, the
    // module is never reached and later providers are not asked.
    return provideWishlistAnalytics(
        module,
        libraryAnalyticsEventFactoryProvider.get(),
        wishlistViewProvider.get(),
        contentLoaderProvider.get(),
        analyticsServiceProvider.get(),
        isOnlineAttrProvider.get(),
        isSignedInAttrProvider.get(),
        gA4AnalyticsProvider.get());
  }

  /**
   * Holds the module and seven providers as given; nothing is validated or resolved here.
   */
  public static WishlistModule_ProvideWishlistAnalyticsFactory create(
      WishlistModule module,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<WishlistView> wishlistViewProvider,
      Provider<ItemDetailsContentLoader> contentLoaderProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<IsOnlineAttr> isOnlineAttrProvider,
      Provider<IsSignedInAttr> isSignedInAttrProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new WishlistModule_ProvideWishlistAnalyticsFactory(
        module,
        libraryAnalyticsEventFactoryProvider,
        wishlistViewProvider,
        contentLoaderProvider,
        analyticsServiceProvider,
        isOnlineAttrProvider,
        isSignedInAttrProvider,
        gA4AnalyticsProvider);
  }

  public static WishlistAnalytics provideWishlistAnalytics(
      WishlistModule instance,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
      WishlistView wishlistView,
      ItemDetailsContentLoader contentLoader,
      AnalyticsService analyticsService,
      IsOnlineAttr isOnlineAttr,
      IsSignedInAttr isSignedInAttr,
      GA4Analytics gA4Analytics) {
    // The module's result passes through checkNotNullFromProvides, so a null becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideWishlistAnalytics(
            libraryAnalyticsEventFactory,
            wishlistView,
            contentLoader,
            analyticsService,
            isOnlineAttr,
            isSignedInAttr,
            gA4Analytics));
  }
}
