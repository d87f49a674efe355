/*
 * Dagger factory for FirebaseTokenRegistry that holds five providers: app context, event emitter,
 * user provider, unique-id provider and the store API client. Each get call resolves all five in
 * that order and constructs a new registry. create wraps the providers into a factory, and
 * newInstance builds a registry directly from dependencies already in hand.
 */
package com.mirivio.android.fcm;

import android.content.Context;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTokenRegistry_Factory implements Factory<FirebaseTokenRegistry> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  private final Provider<OneStore> oneStoreProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public FirebaseTokenRegistry_Factory(Provider<Context> appContextProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider, Provider<UserProvider> userProvider,
      Provider<UniqueIdProvider> uniqueIdProvider, Provider<OneStore> oneStoreProvider) {
    this.appContextProvider = appContextProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
    this.userProvider = userProvider;
    this.uniqueIdProvider = uniqueIdProvider;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public FirebaseTokenRegistry get() {
    // If any provider throws, construction stops and the providers after it in the list are not
    // called.
    return newInstance(appContextProvider.get(), appEventsEmitterProvider.get(), userProvider.get(), uniqueIdProvider.get(), oneStoreProvider.get());
  }

  public static FirebaseTokenRegistry_Factory create(Provider<Context> appContextProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider, Provider<UserProvider> userProvider,
      Provider<UniqueIdProvider> uniqueIdProvider, Provider<OneStore> oneStoreProvider) {
    return new FirebaseTokenRegistry_Factory(appContextProvider, appEventsEmitterProvider, userProvider, uniqueIdProvider, oneStoreProvider);
  }

  /**
   * Static path that bypasses providers, so the caller is responsible for supplying each
   * dependency.
   */
  public static FirebaseTokenRegistry newInstance(Context appContext,
      AppEventsEmitter appEventsEmitter, UserProvider userProvider,
      UniqueIdProvider uniqueIdProvider, OneStore oneStore) {
    return new FirebaseTokenRegistry(appContext, appEventsEmitter, userProvider, uniqueIdProvider, oneStore);
  }
}
