/*
 * Dagger factory that obtains the qualified default RetryPolicy by calling the provider method on
 * a held RetryModule; every get() runs that method again, and the static helper throws if it
 * returns null.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetryModule_DefaultRetryPolicyProviderFactory implements Factory<RetryPolicy> {
  private final RetryModule module;

  public RetryModule_DefaultRetryPolicyProviderFactory(RetryModule module) {
    this.module = module;
  }

  @Override
  public RetryPolicy get() {
    return defaultRetryPolicyProvider(module);
  }

  public static RetryModule_DefaultRetryPolicyProviderFactory create(RetryModule module) {
    return new RetryModule_DefaultRetryPolicyProviderFactory(module);
  }

  public static RetryPolicy defaultRetryPolicyProvider(RetryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.defaultRetryPolicyProvider());
  }
}
