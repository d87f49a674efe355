/*
 * Supplies AddAuthTokenInterceptor instances, each wrapping a GetAuthHeaderUseCase taken from its
 * provider when get() runs.
 */
package com.mirivio.android.providers.api.onestore.authentication;

import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAuthTokenInterceptor_Factory implements Factory<AddAuthTokenInterceptor> {
  private final Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider;

  public AddAuthTokenInterceptor_Factory(
      Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider) {
    this.getAuthHeaderUseCaseProvider = getAuthHeaderUseCaseProvider;
  }

  @Override
  public AddAuthTokenInterceptor get() {
    // The header use case is resolved per call rather than when the factory is built, so no header
    // use case exists until an interceptor is first requested.
    return newInstance(getAuthHeaderUseCaseProvider.get());
  }

  public static AddAuthTokenInterceptor_Factory create(
      Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider) {
    return new AddAuthTokenInterceptor_Factory(getAuthHeaderUseCaseProvider);
  }

  /**
   * Direct constructor call for code that already holds a use case.
   */
  public static AddAuthTokenInterceptor newInstance(GetAuthHeaderUseCase getAuthHeaderUseCase) {
    return new AddAuthTokenInterceptor(getAuthHeaderUseCase);
  }
}
