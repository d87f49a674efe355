/*
 * Dagger factory that builds a ReportProblemHelper from a provider of AnalyticsHelper and a
 * provider of FileUtil. get() wraps each provider with ProviderOfLazy, so the helper receives a
 * Provider of Lazy for each dependency rather than a resolved instance. It then passes both to
 * newInstance, and create() builds the factory from the two raw providers.
 */
package com.mirivio.android.util;

import com.mirivio.android.analytics.AnalyticsHelper;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class ReportProblemHelper_Factory implements Factory<ReportProblemHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<FileUtil> fileUtilProvider;

  public ReportProblemHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FileUtil> fileUtilProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.fileUtilProvider = fileUtilProvider;
  }

  @Override
  public ReportProblemHelper get() {
    // Each call returns a new ReportProblemHelper. Neither dependency is resolved here, only
    // wrapped, so resolution waits until the helper asks for it.
    return newInstance(ProviderOfLazy.create(analyticsHelperProvider), ProviderOfLazy.create(fileUtilProvider));
  }

  public static ReportProblemHelper_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FileUtil> fileUtilProvider) {
    return new ReportProblemHelper_Factory(analyticsHelperProvider, fileUtilProvider);
  }

  public static ReportProblemHelper newInstance(Provider<Lazy<AnalyticsHelper>> analyticsHelper,
      Provider<Lazy<FileUtil>> fileUtil) {
    return new ReportProblemHelper(analyticsHelper, fileUtil);
  }
}
