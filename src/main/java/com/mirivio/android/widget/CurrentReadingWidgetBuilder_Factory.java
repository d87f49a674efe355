/*
 * Dagger factory that builds a new CurrentReadingWidgetBuilder on each get(), reading every
 * dependency from its Provider at that moment. Navigation is passed through DoubleCheck.lazy, so
 * it is fetched on the builder's first use and then reused. create wires the providers together,
 * and newInstance builds directly from values that are already resolved.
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CurrentReadingWidgetBuilder_Factory implements Factory<CurrentReadingWidgetBuilder> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  public CurrentReadingWidgetBuilder_Factory(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
    this.imageProvider = imageProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
  }

  @Override
  public CurrentReadingWidgetBuilder get() {
    // Each get() returns a new builder, so builders made this way do not share their
    // pending-update flags.
    return newInstance(debugPrefsProvider.get(), userProvider.get(), imageProvider.get(), DoubleCheck.lazy(navigationHelperProvider), imageDirectoryProvider.get());
  }

  public static CurrentReadingWidgetBuilder_Factory create(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider,
      Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider) {
    return new CurrentReadingWidgetBuilder_Factory(debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider);
  }

  // Takes a Lazy, so the caller decides when Navigation gets created.
  public static CurrentReadingWidgetBuilder newInstance(DebugPrefs debugPrefs,
      UserProvider userProvider, ImageProvider imageProvider, Lazy<Navigation> navigationHelper,
      ImageDirectory imageDirectory) {
    return new CurrentReadingWidgetBuilder(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
  }
}
