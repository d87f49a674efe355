/*
 * Dagger factory for UserProvider. It holds the module and one Provider for each of the four
 * dependencies, and get resolves all four afresh and passes them to
 * UserProviderModule.userProvider. The static create and userProvider helpers let the same
 * construction happen without holding a factory instance.
 */
package com.mirivio.android.providers;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class UserProviderModule_UserProviderFactory implements Factory<UserProvider> {
  private final UserProviderModule module;
  private final Provider<UserService> userServiceProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<LiveContentRepository> contentRepositoryProvider;

  public UserProviderModule_UserProviderFactory(UserProviderModule module,
      Provider<UserService> userServiceProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public UserProvider get() {
    // Providers are resolved in the order of the module method's parameters. Since that method is
    // unscoped, each call yields a new UserProvider.
    return userProvider(module, userServiceProvider.get(), debugPrefsProvider.get(), deviceFactoryProvider.get(), contentRepositoryProvider.get());
  }

  public static UserProviderModule_UserProviderFactory create(UserProviderModule module,
      Provider<UserService> userServiceProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider) {
    return new UserProviderModule_UserProviderFactory(module, userServiceProvider, debugPrefsProvider, deviceFactoryProvider, contentRepositoryProvider);
  }

  public static UserProvider userProvider(UserProviderModule instance, UserService userService,
      DebugPrefs debugPrefs, DeviceFactory deviceFactory, LiveContentRepository contentRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so get never returns
    // null.
    return Preconditions.checkNotNullFromProvides(instance.userProvider(userService, debugPrefs, deviceFactory, contentRepository));
  }
}
