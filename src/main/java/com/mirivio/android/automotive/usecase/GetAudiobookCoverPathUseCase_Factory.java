/*
 * Dagger factory that creates a GetAudiobookCoverPathUseCase from a Context taken from its
 * provider on each get call. create only wraps the provider, and newInstance builds the use case
 * directly from a Context it is given.
 */
package com.mirivio.android.automotive.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAudiobookCoverPathUseCase_Factory implements Factory<GetAudiobookCoverPathUseCase> {
  private final Provider<Context> contextProvider;

  public GetAudiobookCoverPathUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetAudiobookCoverPathUseCase get() {
    // The Context is resolved on every call and is never cached in the factory.
    return newInstance(contextProvider.get());
  }

  public static GetAudiobookCoverPathUseCase_Factory create(Provider<Context> contextProvider) {
    return new GetAudiobookCoverPathUseCase_Factory(contextProvider);
  }

  public static GetAudiobookCoverPathUseCase newInstance(Context context) {
    return new GetAudiobookCoverPathUseCase(context);
  }
}
