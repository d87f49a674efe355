/*
 * Builds GetAuthHeaderUseCase by calling its constructor with a GetOAuthHeaderUseCase, an
 * AuthenticationHandler and a DeviceFactory. All three are held as providers and resolved only
 * when get() runs. newInstance performs the construction and is also usable by callers that
 * already hold the three objects.
 */
package com.mirivio.android.oauth.usecase;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAuthHeaderUseCase_Factory implements Factory<GetAuthHeaderUseCase> {
  private final Provider<GetOAuthHeaderUseCase> getOAuthHeaderUseCaseProvider;

  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public GetAuthHeaderUseCase_Factory(Provider<GetOAuthHeaderUseCase> getOAuthHeaderUseCaseProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.getOAuthHeaderUseCaseProvider = getOAuthHeaderUseCaseProvider;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public GetAuthHeaderUseCase get() {
    // Left-to-right evaluation resolves the OAuth header use case first, then the handler, then
    // DeviceFactory. A provider that throws stops construction before the later providers are
    // asked.
    return newInstance(getOAuthHeaderUseCaseProvider.get(), authenticationHandlerProvider.get(), deviceFactoryProvider.get());
  }

  public static GetAuthHeaderUseCase_Factory create(
      Provider<GetOAuthHeaderUseCase> getOAuthHeaderUseCaseProvider,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new GetAuthHeaderUseCase_Factory(getOAuthHeaderUseCaseProvider, authenticationHandlerProvider, deviceFactoryProvider);
  }

  public static GetAuthHeaderUseCase newInstance(GetOAuthHeaderUseCase getOAuthHeaderUseCase,
      AuthenticationHandler authenticationHandler, DeviceFactory deviceFactory) {
    // Arguments pass to the constructor unchecked. A null from any provider is not caught here.
    return new GetAuthHeaderUseCase(getOAuthHeaderUseCase, authenticationHandler, deviceFactory);
  }
}
