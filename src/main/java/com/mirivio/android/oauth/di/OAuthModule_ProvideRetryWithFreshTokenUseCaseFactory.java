/*
 * Creates the RetryWithFreshTokenUseCase by giving an AuthStateManager and an AppEventsEmitter to
 * the module's provideRetryWithFreshTokenUseCase. The constructor and create store the module and
 * both providers. get() resolves the providers in parameter order and routes them through the
 * static method, which also serves callers that hold instances already.
 */
package com.mirivio.android.oauth.di;

import com.mirivio.android.oauth.AuthStateManager;
import com.mirivio.android.oauth.usecase.RetryWithFreshTokenUseCase;
import com.mirivio.android.util.AppEventsEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory implements Factory<RetryWithFreshTokenUseCase> {
  private final OAuthModule module;

  private final Provider<AuthStateManager> authStateManagerProvider;

  private final Provider<AppEventsEmitter> appEventsEmitterProvider;

  public OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory(OAuthModule module,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider) {
    this.module = module;
    this.authStateManagerProvider = authStateManagerProvider;
    this.appEventsEmitterProvider = appEventsEmitterProvider;
  }

  @Override
  public RetryWithFreshTokenUseCase get() {
    // Each call asks both providers afresh and invokes the module again, because nothing here
    // keeps a previous result.
    return provideRetryWithFreshTokenUseCase(module, authStateManagerProvider.get(), appEventsEmitterProvider.get());
  }

  public static OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory create(OAuthModule module,
      Provider<AuthStateManager> authStateManagerProvider,
      Provider<AppEventsEmitter> appEventsEmitterProvider) {
    return new OAuthModule_ProvideRetryWithFreshTokenUseCaseFactory(module, authStateManagerProvider, appEventsEmitterProvider);
  }

  public static RetryWithFreshTokenUseCase provideRetryWithFreshTokenUseCase(OAuthModule instance,
      AuthStateManager authStateManager, AppEventsEmitter appEventsEmitter) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetryWithFreshTokenUseCase(authStateManager, appEventsEmitter));
  }
}
