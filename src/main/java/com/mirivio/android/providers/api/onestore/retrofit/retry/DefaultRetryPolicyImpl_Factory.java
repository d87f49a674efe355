/*
 * Supplies DefaultRetryPolicyImpl instances to Dagger through one shared factory, where get()
 * builds a fresh instance each call and create() returns the same factory.
 */
package com.mirivio.android.providers.api.onestore.retrofit.retry;

import dagger.internal.Factory;

public final class DefaultRetryPolicyImpl_Factory implements Factory<DefaultRetryPolicyImpl> {
  @Override
  public DefaultRetryPolicyImpl get() {
    return newInstance();
  }

  public static DefaultRetryPolicyImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultRetryPolicyImpl newInstance() {
    return new DefaultRetryPolicyImpl();
  }

  /**
   * Holder class defers building the shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final DefaultRetryPolicyImpl_Factory INSTANCE = new DefaultRetryPolicyImpl_Factory();
  }
}
