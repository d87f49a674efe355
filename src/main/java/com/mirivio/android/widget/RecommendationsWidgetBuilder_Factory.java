/*
 * Dagger Factory that creates RecommendationsWidgetBuilder from six providers, one for each
 * constructor argument. get() resolves all of them each time it is called, so every call yields a
 * new builder. The Navigation provider is wrapped with DoubleCheck.lazy, so the builder resolves
 * it on first use and caches it. create only wraps the providers, and newInstance calls the
 * constructor directly. In both, the arguments are in constructor order.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsWidgetBuilder_Factory implements Factory<RecommendationsWidgetBuilder> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<WidgetHelper> widgetHelperProvider;

  public RecommendationsWidgetBuilder_Factory(Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProvider, Provider<ImageProvider> imageProvider,
      Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<WidgetHelper> widgetHelperProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
    this.imageProvider = imageProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.widgetHelperProvider = widgetHelperProvider;
  }

  @Override
  public RecommendationsWidgetBuilder get() {
    // DoubleCheck.lazy delays resolving Navigation until the first Lazy.get() and caches it for
    // this builder.
    return newInstance(debugPrefsProvider.get(), userProvider.get(), imageProvider.get(),
        DoubleCheck.lazy(navigationHelperProvider), imageDirectoryProvider.get(), widgetHelperProvider.get());
  }

  public static RecommendationsWidgetBuilder_Factory create(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<WidgetHelper> widgetHelperProvider) {
    return new RecommendationsWidgetBuilder_Factory(debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, widgetHelperProvider);
  }

  public static RecommendationsWidgetBuilder newInstance(DebugPrefs debugPrefs,
      UserProvider userProvider, ImageProvider imageProvider, Lazy<Navigation> navigationHelper,
      ImageDirectory imageDirectory, WidgetHelper widgetHelper) {
    return new RecommendationsWidgetBuilder(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory, widgetHelper);
  }
}
