/*
 * Builds ScheduleTokenRefreshUseCase from a Context obtained through its provider on each get().
 * newInstance calls the constructor and can be used directly.
 */
package com.mirivio.android.oauth.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleTokenRefreshUseCase_Factory implements Factory<ScheduleTokenRefreshUseCase> {
  private final Provider<Context> contextProvider;

  public ScheduleTokenRefreshUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleTokenRefreshUseCase get() {
    // A new use case is created on every call, and the Context is resolved each time.
    return newInstance(contextProvider.get());
  }

  public static ScheduleTokenRefreshUseCase_Factory create(Provider<Context> contextProvider) {
    return new ScheduleTokenRefreshUseCase_Factory(contextProvider);
  }

  public static ScheduleTokenRefreshUseCase newInstance(Context context) {
    return new ScheduleTokenRefreshUseCase(context);
  }
}
