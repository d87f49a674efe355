/*
 * Creates SecondsToApproximateTime converters from a Context held behind a Provider. create wraps
 * a provider into this factory, and newInstance builds directly from a Context.
 */
package com.mirivio.android.storage.filetransfer.progress;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecondsToApproximateTime_Factory implements Factory<SecondsToApproximateTime> {
  private final Provider<Context> contextProvider;

  public SecondsToApproximateTime_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SecondsToApproximateTime get() {
    // The provider is read on every call and a new converter is returned each time, so nothing is
    // cached here.
    return newInstance(contextProvider.get());
  }

  public static SecondsToApproximateTime_Factory create(Provider<Context> contextProvider) {
    return new SecondsToApproximateTime_Factory(contextProvider);
  }

  public static SecondsToApproximateTime newInstance(Context context) {
    return new SecondsToApproximateTime(context);
  }
}
