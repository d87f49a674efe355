/*
 * Dagger factory that builds EnqueueSaveAndSendBookmarkUseCase from an Android Context. get asks
 * the Context provider on each call and returns a new use case, while newInstance takes a Context
 * directly.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.bookmark;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnqueueSaveAndSendBookmarkUseCase_Factory implements Factory<EnqueueSaveAndSendBookmarkUseCase> {
  private final Provider<Context> contextProvider;

  public EnqueueSaveAndSendBookmarkUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EnqueueSaveAndSendBookmarkUseCase get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The parameter is the Context provider, which stays unresolved until get runs.
   */
  public static EnqueueSaveAndSendBookmarkUseCase_Factory create(Provider<Context> context) {
    return new EnqueueSaveAndSendBookmarkUseCase_Factory(context);
  }

  public static EnqueueSaveAndSendBookmarkUseCase newInstance(Context context) {
    return new EnqueueSaveAndSendBookmarkUseCase(context);
  }
}
