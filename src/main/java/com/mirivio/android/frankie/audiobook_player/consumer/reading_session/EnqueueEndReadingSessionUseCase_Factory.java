/*
 * Dagger factory that builds EnqueueEndReadingSessionUseCase from an Android Context. create keeps
 * the Context provider, and get resolves it on each call and goes through newInstance, which calls
 * the constructor.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_session;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueEndReadingSessionUseCase_Factory implements Factory<EnqueueEndReadingSessionUseCase> {
  private final Provider<Context> contextProvider;

  public EnqueueEndReadingSessionUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EnqueueEndReadingSessionUseCase get() {
    // Returns a new use case on every call, built on whatever Context the provider returns at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static EnqueueEndReadingSessionUseCase_Factory create(Provider<Context> context) {
    return new EnqueueEndReadingSessionUseCase_Factory(context);
  }

  public static EnqueueEndReadingSessionUseCase newInstance(Context context) {
    return new EnqueueEndReadingSessionUseCase(context);
  }
}
