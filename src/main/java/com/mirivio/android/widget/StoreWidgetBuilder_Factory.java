/*
 * Dagger factory that holds a provider for each StoreWidgetBuilder dependency and builds a new
 * builder on every get() call. Navigation and the content provider are wrapped with
 * DoubleCheck.lazy, so each builder resolves them on first use and then reuses that instance. The
 * other dependencies are fetched as soon as the builder is made. The static create and newInstance
 * methods let generated component code build the factory or the builder directly.
 */
package com.mirivio.android.widget;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreWidgetBuilder_Factory implements Factory<StoreWidgetBuilder> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ImageProvider> imageProvider;

  private final Provider<Navigation> navigationHelperProvider;

  private final Provider<ImageDirectory> imageDirectoryProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  public StoreWidgetBuilder_Factory(Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<SaxLiveContentProvider> contentProvider) {  
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
    this.imageProvider = imageProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.contentProvider = contentProvider;
  }

  @Override
  public StoreWidgetBuilder get() {  
    // Each call yields a new builder, so any sharing of one instance depends on how the component
    // scopes this factory.
    return newInstance(debugPrefsProvider.get(), userProvider.get(), imageProvider.get(), DoubleCheck.lazy(navigationHelperProvider), imageDirectoryProvider.get(), DoubleCheck.lazy(contentProvider));
  }

  public static StoreWidgetBuilder_Factory create(Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider, Provider<ImageProvider> imageProvider, Provider<Navigation> navigationHelperProvider, Provider<ImageDirectory> imageDirectoryProvider, Provider<SaxLiveContentProvider> contentProvider) {  
    return new StoreWidgetBuilder_Factory(debugPrefsProvider, userProvider, imageProvider, navigationHelperProvider, imageDirectoryProvider, contentProvider);
  }

  /**
   * Takes dependencies that are already resolved, skipping the providers, and needs the same
   * package because the builder's constructor is package-private.
   */
  public static StoreWidgetBuilder newInstance(DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy<Navigation> helper, ImageDirectory imageDirectory, Lazy<SaxLiveContentProvider> contentProvider) {  
    return new StoreWidgetBuilder(debugPrefs, userProvider, imageProvider, helper, imageDirectory, contentProvider);
  }
}
