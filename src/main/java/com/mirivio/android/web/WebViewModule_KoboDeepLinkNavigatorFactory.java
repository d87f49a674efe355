/*
 * Dagger factory for the deep-link navigator. It holds the module and a navigation provider, and
 * each get() fetches a navigation instance and asks the module for a new navigator. The static
 * method wraps that module call in a check that throws if the provider method returns null.
 */
package com.mirivio.android.web;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewModule_KoboDeepLinkNavigatorFactory implements Factory<KoboDeepLinkNavigator> {
  private final WebViewModule module;

  private final Provider<Navigation> navigationProvider;

  public WebViewModule_KoboDeepLinkNavigatorFactory(
      WebViewModule module, Provider<Navigation> navigationProvider) {
    this.module = module;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public KoboDeepLinkNavigator get() {
    return koboDeepLinkNavigator(module, navigationProvider.get());
  }

  public static WebViewModule_KoboDeepLinkNavigatorFactory create(
      WebViewModule module, Provider<Navigation> navigationProvider) {
    return new WebViewModule_KoboDeepLinkNavigatorFactory(module, navigationProvider);
  }

  public static KoboDeepLinkNavigator koboDeepLinkNavigator(
      WebViewModule instance, Navigation navigation) {
    return Preconditions.checkNotNullFromProvides(instance.koboDeepLinkNavigator(navigation));
  }
}
