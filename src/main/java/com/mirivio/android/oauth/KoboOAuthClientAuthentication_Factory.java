/*
 * Produces the OAuth client-authentication object, which depends only on the same header-map use
 * case type that the header-adding interceptor factory takes.
 */
package com.mirivio.android.oauth;

import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KoboOAuthClientAuthentication_Factory implements Factory<KoboOAuthClientAuthentication> {
  private final Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider;

  public KoboOAuthClientAuthentication_Factory(
      Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider) {
    this.getKoboHeadersHashMapUseCaseProvider = getKoboHeadersHashMapUseCaseProvider;
  }

  @Override
  public KoboOAuthClientAuthentication get() {
    // Resolves the use case on each call and builds a new client-authentication object from it.
    return newInstance(getKoboHeadersHashMapUseCaseProvider.get());
  }

  public static KoboOAuthClientAuthentication_Factory create(
      Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider) {
    return new KoboOAuthClientAuthentication_Factory(getKoboHeadersHashMapUseCaseProvider);
  }

  /**
   * Direct construction path shared with get, for callers that already hold the use case.
   */
  public static KoboOAuthClientAuthentication newInstance(
      GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase) {
    return new KoboOAuthClientAuthentication(getKoboHeadersHashMapUseCase);
  }
}
