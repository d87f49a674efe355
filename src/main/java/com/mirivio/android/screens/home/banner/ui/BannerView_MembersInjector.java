/*
 * Static setters that assign BannerView's injected collaborators directly onto its fields: the
 * three banner use cases, navigation, GA4 analytics, the ShopifyURL helper and the
 * CoroutineContext stored as the main dispatcher.
 */
package com.mirivio.android.screens.home.banner.ui;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.home.banner.domain.DismissBannerUseCase;
import com.mirivio.android.screens.home.banner.domain.ShouldDisplayBannerUseCase;
import com.mirivio.android.screens.home.banner.domain.ShownBannerUseCase;
import com.mirivio.android.shopify.url.ShopifyURL;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

public abstract class BannerView_MembersInjector implements MembersInjector<BannerView> {
  /**
   * Each setter overwrites its field with no null check, so calling one again replaces the earlier
   * value.
   */
  public static void injectDismissBannerUseCase(BannerView instance,
      DismissBannerUseCase dismissBannerUseCase) {
    instance.dismissBannerUseCase = dismissBannerUseCase;
  }

  public static void injectShownBannerUseCase(BannerView instance,
      ShownBannerUseCase shownBannerUseCase) {
    instance.shownBannerUseCase = shownBannerUseCase;
  }

  public static void injectShouldDisplayBannerUseCase(BannerView instance,
      ShouldDisplayBannerUseCase shouldDisplayBannerUseCase) {
    instance.shouldDisplayBannerUseCase = shouldDisplayBannerUseCase;
  }

  public static void injectNavigation(BannerView instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectGa4Analytics(BannerView instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }

  public static void injectShopifyURL(BannerView instance, ShopifyURL shopifyURL) {
    instance.shopifyURL = shopifyURL;
  }

  /**
   * Injected as a plain CoroutineContext, so whichever context the graph binds for it is the one
   * BannerView keeps in mainDispatcher.
   */
  public static void injectMainDispatcher(BannerView instance,
      CoroutineContext mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }
}
