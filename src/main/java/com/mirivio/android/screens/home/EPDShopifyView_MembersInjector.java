/*
 * Dagger member-injection helper for EPDShopifyView. Each of its four static methods writes one
 * package-visible field: device utilities, navigation, GA4 analytics, or the Shopify URL builder.
 * Because each writes only its own field, the order they are called in does not matter.
 */
package com.mirivio.android.screens.home;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.shopify.url.ShopifyURL;
import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

public abstract class EPDShopifyView_MembersInjector implements MembersInjector<EPDShopifyView> {
  public static void injectDeviceUtil(EPDShopifyView instance, DeviceUtil deviceUtil) {
    instance.deviceUtil = deviceUtil;
  }

  public static void injectNavigation(EPDShopifyView instance, Navigation navigation) {
    instance.navigation = navigation;
  }

  public static void injectGa4Analytics(EPDShopifyView instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }

  public static void injectShopifyURL(EPDShopifyView instance, ShopifyURL shopifyURL) {
    instance.shopifyURL = shopifyURL;
  }
}
