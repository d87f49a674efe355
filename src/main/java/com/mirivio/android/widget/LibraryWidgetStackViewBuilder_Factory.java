/*
 * Dagger Factory that creates LibraryWidgetStackViewBuilder from eleven providers, one for each
 * constructor argument. The constructor only stores the providers, and get() resolves them each
 * time it is called, so every get() produces a new builder. Only the Navigation dependency is
 * wrapped with DoubleCheck.lazy, which delays resolving it until the builder first calls
 * Lazy.get() and then caches it for that builder. create builds the factory itself, and
 * newInstance calls the builder's constructor directly. In both, the argument order must match the
 * constructor's parameter order, because most neighbouring parameters have different types but a
 * swap between parameters of the same type would not be caught.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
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

public final class LibraryWidgetStackViewBuilder_Factory implements Factory<LibraryWidgetStackViewBuilder> {
  /**
   * One Provider per dependency. The values are not fetched until get() runs.
   */
  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<StatsProvider> statsProvider;

  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

  private final Provider<WidgetHelper> widgetHelperProvider;

  private final Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<StoreWidgetBuilder> storeWidgetBuilderProvider;

  public LibraryWidgetStackViewBuilder_Factory(Provider<SubscriptionProvider> subscriptionProvider,
      Provider<StatsProvider> statsProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<WidgetHelper> widgetHelperProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<StoreWidgetBuilder> storeWidgetBuilderProvider) {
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
  public LibraryWidgetStackViewBuilder get() {
    // Each provider is asked for a value on every call. Whether that value is shared or new
    // depends on how the provider is bound.
    return newInstance(subscriptionProvider.get(), statsProvider.get(),
        imageConfigFactoryProvider.get(), widgetHelperProvider.get(),
        rakutenNavigationDelegateProvider.get(), debugPrefsProvider.get(), userProvider.get(),
        imageProvider.get(), DoubleCheck.lazy(navigationHelperProvider), imageDirectoryProvider.get(),
        storeWidgetBuilderProvider.get());
  }

  public static LibraryWidgetStackViewBuilder_Factory create(
      Provider<SubscriptionProvider> subscriptionProvider, Provider<StatsProvider> statsProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<WidgetHelper> widgetHelperProvider,
      Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider,
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<StoreWidgetBuilder> storeWidgetBuilderProvider) {
    // Static entry point that only wraps the given providers; it creates no builder.
    return new LibraryWidgetStackViewBuilder_Factory(subscriptionProvider, statsProvider, imageConfigFactoryProvider, widgetHelperProvider, rakutenNavigationDelegateProvider, debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, storeWidgetBuilderProvider);
  }

  public static LibraryWidgetStackViewBuilder newInstance(SubscriptionProvider subscriptionProvider,
      StatsProvider statsProvider, ImageConfigFactory imageConfigFactory,
      WidgetHelper widgetHelper, IRakutenNavigationDelegate rakutenNavigationDelegate,
      DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider,
      Lazy<Navigation> navigationHelper, ImageDirectory imageDirectory,
      StoreWidgetBuilder storeWidgetBuilder) {
    // Calls the package-private constructor directly. This works because the factory is in the
    // same package.
    return new LibraryWidgetStackViewBuilder(subscriptionProvider, statsProvider, imageConfigFactory, widgetHelper, rakutenNavigationDelegate, debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory, storeWidgetBuilder);
  }
}
