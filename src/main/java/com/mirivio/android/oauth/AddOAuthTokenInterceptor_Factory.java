/*
 * Creates the OAuth token interceptor, resolving the header use case through a provider at each
 * get call and handing it to the interceptor's constructor.
 */
package com.mirivio.android.oauth;

import com.mirivio.android.oauth.usecase.GetOAuthHeaderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOAuthTokenInterceptor_Factory implements Factory<AddOAuthTokenInterceptor> {
  private final Provider<GetOAuthHeaderUseCase> getOAuthHeaderUseCaseProvider;

  public AddOAuthTokenInterceptor_Factory(
      Provider<GetOAuthHeaderUseCase> getOAuthHeaderUseCaseProvider) {
    this.getOAuthHeaderUseCaseProvider = getOAuthHeaderUseCaseProvider;
  }

  @Override
  public AddOAuthTokenInterceptor get() {
    // Returns a fresh interceptor on every call, and get and newInstance share one construction
    // path.
    return newInstance(getOAuthHeaderUseCaseProvider.get());
  }

  /**
   * Wraps the provider for the graph and adds nothing beyond the constructor.
   */
  public static AddOAuthTokenInterceptor_Factory create(
      Provider<GetOAuthHeaderUseCase> getOAuthHeaderUseCaseProvider) {
    return new AddOAuthTokenInterceptor_Factory(getOAuthHeaderUseCaseProvider);
  }

  public static AddOAuthTokenInterceptor newInstance(
      GetOAuthHeaderUseCase getOAuthHeaderUseCase) {
    return new AddOAuthTokenInterceptor(getOAuthHeaderUseCase);
  }
}
