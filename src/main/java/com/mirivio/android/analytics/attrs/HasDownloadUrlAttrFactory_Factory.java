/*
 * Dagger factory that builds a HasDownloadUrlAttrFactory from an AnalyticsHelper provider,
 * offering instance access through get and static access through create and newInstance.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasDownloadUrlAttrFactory_Factory implements Factory<HasDownloadUrlAttrFactory> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public HasDownloadUrlAttrFactory_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public HasDownloadUrlAttrFactory get() {
    // The AnalyticsHelper provider is passed on unresolved, so no helper instance is obtained in
    // this method; every get produces a new HasDownloadUrlAttrFactory.
    return newInstance(analyticsHelperProvider);
  }

  /**
   * Static entry point that wraps the given provider in a new factory without building a product
   * yet.
   */
  public static HasDownloadUrlAttrFactory_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new HasDownloadUrlAttrFactory_Factory(analyticsHelperProvider);
  }

  public static HasDownloadUrlAttrFactory newInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new HasDownloadUrlAttrFactory(analyticsHelperProvider);
  }
}
