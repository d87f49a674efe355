/*
 * Creates the RetryWithLegacyTokenUseCase from an AuthenticationHandler and an AppEventsEmitter
 * through the module's provideRetryWithLegacyTokenUseCase. The dependencies are held as providers
 * and resolved inside get(), so their construction is deferred until a use case is requested. The
 * static method performs the module call and the null check, and can be used directly with ready
 * instances.
 */
package com.mirivio.android.oauth.di;

import com.mirivio.android.oauth.usecase.RetryWithLegacyTokenUseCase;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory implements Factory<RetryWithLegacyTokenUseCase> {
  private final OAuthModule module;

  private final Provider<AuthenticationHandler> authenticationHandlerProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  public OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory(OAuthModule module,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider) {
    this.module = module;
    this.authenticationHandlerProvider = authenticationHandlerProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
  }

  @Override
  public RetryWithLegacyTokenUseCase get() {
    // The AuthenticationHandler is resolved before the AppEventsEmitter. A repeated get() repeats
    // both lookups and the module call.
    return provideRetryWithLegacyTokenUseCase(module, authenticationHandlerProvider.get(), appEventsEmitterProvider.get());
  }

  public static OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory create(OAuthModule module,
      Provider<AuthenticationHandler> authenticationHandlerProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider) {
    return new OAuthModule_ProvideRetryWithLegacyTokenUseCaseFactory(module, authenticationHandlerProvider, appEventsEmitterProvider);
  }

  public static RetryWithLegacyTokenUseCase provideRetryWithLegacyTokenUseCase(OAuthModule instance,
      AuthenticationHandler authenticationHandler, AppEventsEmitter appEventsEmitter) {
    // A null return from the module method throws here rather than reaching the code that injected
    // the use case.
    return Preconditions.checkNotNullFromProvides(instance.provideRetryWithLegacyTokenUseCase(authenticationHandler, appEventsEmitter));
  }
}
