/*
 * Builds GetKoboCustomTabHeadersUseCase from an application Context and a
 * GetKoboHeadersHashMapUseCase by calling its constructor. get() resolves both providers and
 * forwards the results to newInstance. That use case type is itself built by
 * GetKoboHeadersHashMapUseCase_Factory when resolved through it.
 */
package com.mirivio.android.oauth.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetKoboCustomTabHeadersUseCase_Factory implements Factory<GetKoboCustomTabHeadersUseCase> {
  /**
   * Supplies the Context the constructor receives as appContext.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider;

  public GetKoboCustomTabHeadersUseCase_Factory(Provider<Context> appContextProvider,
      Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider) {
    this.appContextProvider = appContextProvider;
    this.getKoboHeadersHashMapUseCaseProvider = getKoboHeadersHashMapUseCaseProvider;
  }

  @Override
  public GetKoboCustomTabHeadersUseCase get() {
    // The Context is resolved before the headers-map use case, and both are resolved again on
    // every call.
    return newInstance(appContextProvider.get(), getKoboHeadersHashMapUseCaseProvider.get());
  }

  public static GetKoboCustomTabHeadersUseCase_Factory create(
      Provider<Context> appContextProvider,
      Provider<GetKoboHeadersHashMapUseCase> getKoboHeadersHashMapUseCaseProvider) {
    return new GetKoboCustomTabHeadersUseCase_Factory(appContextProvider, getKoboHeadersHashMapUseCaseProvider);
  }

  public static GetKoboCustomTabHeadersUseCase newInstance(Context appContext,
      GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase) {
    // No null check is applied to either argument before construction.
    return new GetKoboCustomTabHeadersUseCase(appContext, getKoboHeadersHashMapUseCase);
  }
}
