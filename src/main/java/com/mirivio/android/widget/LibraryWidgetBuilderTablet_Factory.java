/*
 * Creates LibraryWidgetBuilderTablet instances for Dagger from eleven providers kept in the order
 * of the builder's constructor. get() asks each provider for its value at call time and passes the
 * results to newInstance, except the navigation provider, which is wrapped with DoubleCheck.lazy
 * so a Navigation is fetched only on first use of that Lazy and then reused. create() is the
 * static way to build this factory, and newInstance() calls the constructor directly for callers
 * that already hold every dependency.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields are raw Provider types, so get() casts each value to the constructor's parameter
 * type; a provider bound to the wrong type fails there with ClassCastException rather than when
 * the factory is built.
 */
public final class LibraryWidgetBuilderTablet_Factory implements Factory {
  private final Provider subscriptionProvider;
  private final Provider statsProvider;
  private final Provider imageConfigFactoryProvider;
  private final Provider widgetHelperProvider;
  private final Provider rakutenNavigationDelegateProvider;
  private final Provider debugPrefsProvider;
  private final Provider userProvider;
  private final Provider imageProvider;
  private final Provider navigationHelperProvider;
  private final Provider imageDirectoryProvider;
  private final Provider storeWidgetBuilderProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs, so building this factory does
   * not create any dependency.
   */
  public LibraryWidgetBuilderTablet_Factory(Provider subscriptionProvider, Provider statsProvider, Provider imageConfigFactoryProvider, Provider widgetHelperProvider, Provider rakutenNavigationDelegateProvider, Provider debugPrefsProvider, Provider userProvider, Provider imageProvider, Provider navigationHelperProvider, Provider imageDirectoryProvider, Provider storeWidgetBuilderProvider) {
    this.subscriptionProvider = subscriptionProvider;
    this.statsProvider = statsProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.widgetHelperProvider = widgetHelperProvider;
    this.rakutenNavigationDelegateProvider = rakutenNavigationDelegateProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
    this.imageProvider = imageProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.storeWidgetBuilderProvider = storeWidgetBuilderProvider;
  }

  @Override
  public LibraryWidgetBuilderTablet get() {
    // A new builder is returned on every call; the navigation dependency is passed as a Lazy
    // instead of a resolved value, so it is not obtained during this call.
    return newInstance((SubscriptionProvider) subscriptionProvider.get(), (StatsProvider) statsProvider.get(), (ImageConfigFactory) imageConfigFactoryProvider.get(), (WidgetHelper) widgetHelperProvider.get(), (IRakutenNavigationDelegate) rakutenNavigationDelegateProvider.get(), (DebugPrefs) debugPrefsProvider.get(), (UserProvider) userProvider.get(), (ImageProvider) imageProvider.get(), DoubleCheck.lazy(navigationHelperProvider), (ImageDirectory) imageDirectoryProvider.get(), (StoreWidgetBuilder) storeWidgetBuilderProvider.get());
  }

  public static LibraryWidgetBuilderTablet_Factory create(Provider subscriptionProvider, Provider statsProvider, Provider imageConfigFactoryProvider, Provider widgetHelperProvider, Provider rakutenNavigationDelegateProvider, Provider debugPrefsProvider, Provider userProvider, Provider imageProvider, Provider navigationHelperProvider, Provider imageDirectoryProvider, Provider storeWidgetBuilderProvider) {
    return new LibraryWidgetBuilderTablet_Factory(subscriptionProvider, statsProvider, imageConfigFactoryProvider, widgetHelperProvider, rakutenNavigationDelegateProvider, debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, storeWidgetBuilderProvider);
  }

  /**
   * The raw Lazy is accepted by the constructor's Lazy<Navigation> parameter through an unchecked
   * conversion, so its element type is not checked at this point.
   */
  public static LibraryWidgetBuilderTablet newInstance(SubscriptionProvider subscriptionProvider, StatsProvider statsProvider, ImageConfigFactory imageConfigFactory, WidgetHelper widgetHelper, IRakutenNavigationDelegate rakutenNavigationDelegate, DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy navigationHelper, ImageDirectory imageDirectory, StoreWidgetBuilder storeWidgetBuilder) {
    return new LibraryWidgetBuilderTablet(subscriptionProvider, statsProvider, imageConfigFactory, widgetHelper, rakutenNavigationDelegate, debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory, storeWidgetBuilder);
  }
}
