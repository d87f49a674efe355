/*
 * Produces the KoboOauthAuthenticator by passing the legacy-token retry use case, the fresh-token
 * retry use case and a DeviceFactory to the module's provideOAuthAuthenticator. Each of the three
 * dependencies has its own provider and is resolved only inside get(), so creating this factory
 * builds none of them. The static provideOAuthAuthenticator lets a caller skip the providers and
 * supply ready instances.
 */
package com.mirivio.android.oauth.di;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.oauth.usecase.RetryWithFreshTokenUseCase;
import com.mirivio.android.oauth.usecase.RetryWithLegacyTokenUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OAuthModule_ProvideOAuthAuthenticatorFactory implements Factory<KoboOauthAuthenticator> {
  private final OAuthModule module;

  private final Provider<RetryWithLegacyTokenUseCase> retryWithLegacyTokenUseCaseProvider;

  private final Provider<RetryWithFreshTokenUseCase> retryWithFreshTokenUseCaseProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public OAuthModule_ProvideOAuthAuthenticatorFactory(OAuthModule module,
      Provider<RetryWithLegacyTokenUseCase> retryWithLegacyTokenUseCaseProvider,
      Provider<RetryWithFreshTokenUseCase> retryWithFreshTokenUseCaseProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.module = module;
    this.retryWithLegacyTokenUseCaseProvider = retryWithLegacyTokenUseCaseProvider;
    this.retryWithFreshTokenUseCaseProvider = retryWithFreshTokenUseCaseProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public KoboOauthAuthenticator get() {
    // Arguments resolve left to right: the legacy use case, then the fresh use case, then
    // DeviceFactory. If one provider throws, the later ones are not asked and no authenticator is
    // built. A new module call happens on every get().
    return provideOAuthAuthenticator(module, retryWithLegacyTokenUseCaseProvider.get(), retryWithFreshTokenUseCaseProvider.get(), deviceFactoryProvider.get());
  }

  public static OAuthModule_ProvideOAuthAuthenticatorFactory create(OAuthModule module,
      Provider<RetryWithLegacyTokenUseCase> retryWithLegacyTokenUseCaseProvider,
      Provider<RetryWithFreshTokenUseCase> retryWithFreshTokenUseCaseProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    // Only stores the module and the three providers, so it is safe to call before any dependency
    // can be resolved.
    return new OAuthModule_ProvideOAuthAuthenticatorFactory(module, retryWithLegacyTokenUseCaseProvider, retryWithFreshTokenUseCaseProvider, deviceFactoryProvider);
  }

  public static KoboOauthAuthenticator provideOAuthAuthenticator(OAuthModule instance,
      RetryWithLegacyTokenUseCase retryWithLegacyTokenUseCase,
      RetryWithFreshTokenUseCase retryWithFreshTokenUseCase, DeviceFactory deviceFactory) {
    // The two retry use cases have distinct types, so a swapped argument order fails to compile. A
    // null return from the module becomes an immediate NullPointerException when the authenticator
    // is requested.
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthAuthenticator(retryWithLegacyTokenUseCase, retryWithFreshTokenUseCase, deviceFactory));
  }
}
