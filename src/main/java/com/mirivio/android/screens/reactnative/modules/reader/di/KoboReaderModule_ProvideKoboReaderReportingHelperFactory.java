/*
 * Supplies a ReportingHelper by passing one ReportProblemHelper to
 * KoboReaderModule.provideKoboReaderReportingHelper. The ReportProblemHelper is taken from its
 * provider on each get(), and a null result is rejected. The constructor and create only store the
 * module and the provider.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReportingHelper;
import com.mirivio.android.util.ReportProblemHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KoboReaderModule_ProvideKoboReaderReportingHelperFactory implements Factory<ReportingHelper> {
  private final KoboReaderModule module;

  private final Provider<ReportProblemHelper> reportProblemHelperProvider;

  public KoboReaderModule_ProvideKoboReaderReportingHelperFactory(KoboReaderModule module,
      Provider<ReportProblemHelper> reportProblemHelperProvider) {
    this.module = module;
    this.reportProblemHelperProvider = reportProblemHelperProvider;
  }

  @Override
  public ReportingHelper get() {
    // Resolves the provider again on each call and keeps no instance between calls.
    return provideKoboReaderReportingHelper(module, reportProblemHelperProvider.get());
  }

  public static KoboReaderModule_ProvideKoboReaderReportingHelperFactory create(
      KoboReaderModule module, Provider<ReportProblemHelper> reportProblemHelperProvider) {
    return new KoboReaderModule_ProvideKoboReaderReportingHelperFactory(module, reportProblemHelperProvider);
  }

  public static ReportingHelper provideKoboReaderReportingHelper(KoboReaderModule module,
      ReportProblemHelper reportProblemHelper) {
    // A null from the module becomes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideKoboReaderReportingHelper(reportProblemHelper));
  }
}
