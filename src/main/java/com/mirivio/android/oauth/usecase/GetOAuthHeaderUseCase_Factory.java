/*
 * Builds GetOAuthHeaderUseCase from an AuthStateStorage resolved through its single provider when
 * get() is called. newInstance does the construction and is usable directly.
 */
package com.mirivio.android.oauth.usecase;

import com.mirivio.android.oauth.data.local.AuthStateStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOAuthHeaderUseCase_Factory implements Factory<GetOAuthHeaderUseCase> {
  private final Provider<AuthStateStorage> authStateStorageProvider;

  public GetOAuthHeaderUseCase_Factory(Provider<AuthStateStorage> authStateStorageProvider) {
    this.authStateStorageProvider = authStateStorageProvider;
  }

  @Override
  public GetOAuthHeaderUseCase get() {
    // Each call resolves the storage again and returns a new use case, with no caching.
    return newInstance(authStateStorageProvider.get());
  }

  public static GetOAuthHeaderUseCase_Factory create(
      Provider<AuthStateStorage> authStateStorageProvider) {
    return new GetOAuthHeaderUseCase_Factory(authStateStorageProvider);
  }

  public static GetOAuthHeaderUseCase newInstance(AuthStateStorage authStateStorage) {
    // No null check is done on the storage argument.
    return new GetOAuthHeaderUseCase(authStateStorage);
  }
}
