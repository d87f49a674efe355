/*
 * Wires the repository implementation from an authorization service API and an auth state storage,
 * each held as a provider. get resolves both and passes them to newInstance, which calls the
 * constructor with the API first and the storage second.
 */
package com.mirivio.android.oauth.data.repository;

import com.mirivio.android.oauth.data.local.AuthStateStorage;
import com.mirivio.android.oauth.data.remote.AuthorizationServiceAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationRepositoryImpl_Factory implements Factory<AuthorizationRepositoryImpl> {
  private final Provider<AuthorizationServiceAPI> authorizationServiceAPIProvider;

  private final Provider<AuthStateStorage> authStateStorageProvider;

  public AuthorizationRepositoryImpl_Factory(
      Provider<AuthorizationServiceAPI> authorizationServiceAPIProvider,
      Provider<AuthStateStorage> authStateStorageProvider) {
    this.authorizationServiceAPIProvider = authorizationServiceAPIProvider;
    this.authStateStorageProvider = authStateStorageProvider;
  }

  @Override
  public AuthorizationRepositoryImpl get() {
    // The API provider is asked first, then the storage provider, and each get returns a separate
    // repository instance.
    return newInstance(authorizationServiceAPIProvider.get(), authStateStorageProvider.get());
  }

  /**
   * Static constructor used by the graph. It only stores the two providers and resolves neither.
   */
  public static AuthorizationRepositoryImpl_Factory create(
      Provider<AuthorizationServiceAPI> authorizationServiceAPIProvider,
      Provider<AuthStateStorage> authStateStorageProvider) {
    return new AuthorizationRepositoryImpl_Factory(authorizationServiceAPIProvider, authStateStorageProvider);
  }

  /**
   * The two parameter types differ, so swapping the arguments would not compile.
   */
  public static AuthorizationRepositoryImpl newInstance(
      AuthorizationServiceAPI authorizationServiceAPI, AuthStateStorage authStateStorage) {
    return new AuthorizationRepositoryImpl(authorizationServiceAPI, authStateStorage);
  }
}
