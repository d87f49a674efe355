/*
 * Builds MainNavFteDialogManager objects from three providers: the storage hint, the user source
 * and a coroutine context used as the main dispatcher. The factory only holds the providers. Each
 * get() call resolves all three and constructs a new manager. create() wraps the providers without
 * resolving them, and newInstance() builds directly from ready values.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class MainNavFteDialogManager_Factory implements Factory<MainNavFteDialogManager> {
  private final Provider<StorageFte> storageFteProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<CoroutineContext> mainDispatcherProvider;

  public MainNavFteDialogManager_Factory(Provider<StorageFte> storageFteProvider,
      Provider<UserProvider> userProvider, Provider<CoroutineContext> mainDispatcherProvider) {
    this.storageFteProvider = storageFteProvider;
    this.userProvider = userProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public MainNavFteDialogManager get() {
    // Each call resolves every provider again and returns a new instance.
    return newInstance(storageFteProvider.get(), userProvider.get(), mainDispatcherProvider.get());
  }

  public static MainNavFteDialogManager_Factory create(Provider<StorageFte> storageFteProvider,
      Provider<UserProvider> userProvider, Provider<CoroutineContext> mainDispatcherProvider) {
    return new MainNavFteDialogManager_Factory(storageFteProvider, userProvider, mainDispatcherProvider);
  }

  public static MainNavFteDialogManager newInstance(StorageFte storageFte, UserProvider userProvider,
      CoroutineContext mainDispatcher) {
    // Arguments are passed by position, so their order must match the manager's constructor.
    return new MainNavFteDialogManager(storageFte, userProvider, mainDispatcher);
  }
}
