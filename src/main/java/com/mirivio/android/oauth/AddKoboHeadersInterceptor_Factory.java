/*
 * Builds the header-adding interceptor for the dependency graph, resolving its headers use case
 * through a provider each time get is called.
 */
package com.mirivio.android.oauth;

import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddKoboHeadersInterceptor_Factory implements Factory<AddKoboHeadersInterceptor> {
  /**
   * Kept as a provider rather than a value, so the use case is resolved only when get runs, under
   * whatever scope the graph gives it.
   */
  private final Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider;

  public AddKoboHeadersInterceptor_Factory(
      Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider) {
    this.getKoboHeadersHashMapUseCaseProvider = getKoboHeadersHashMapUseCaseProvider;
  }

  @Override
  public AddKoboHeadersInterceptor get() {
    // Each call constructs a new interceptor. Any sharing depends on the scope applied around this
    // factory.
    return newInstance(getKoboHeadersHashMapUseCaseProvider.get());
  }

  public static AddKoboHeadersInterceptor_Factory create(
      Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider) {
    return new AddKoboHeadersInterceptor_Factory(getKoboHeadersHashMapUseCaseProvider);
  }

  /**
   * Builds the interceptor directly from an already-resolved use case, and get uses the same path.
   */
  public static AddKoboHeadersInterceptor newInstance(
      GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase) {
    return new AddKoboHeadersInterceptor(getKoboHeadersHashMapUseCase);
  }
}
