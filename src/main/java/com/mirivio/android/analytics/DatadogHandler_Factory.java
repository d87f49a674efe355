/*
 * Dagger factory that builds a DatadogHandler from eight providers. get() asks most providers for
 * a value immediately on every call. The download-status publisher and library-sync manager
 * providers are instead wrapped in DoubleCheck.lazy, so the handler receives Lazy handles and
 * those objects are resolved only when first used. create assembles the factory without resolving
 * anything, and newInstance constructs a handler directly from already resolved arguments.
 */
package com.mirivio.android.analytics;

import android.content.Context;

import com.mirivio.android.analytics.datadog.DatadogWrapper;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatadogHandler_Factory implements Factory<DatadogHandler> {
  private final Provider<Context> contextProvider;

  /**
   * Raw Provider type, unlike the typed fields; get() hands this and librarySyncManagerProvider to
   * DoubleCheck.lazy instead of calling them.
   */
  private final Provider downloadStatusPublisherProvider;

  private final Provider librarySyncManagerProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<PrivacyPolicy> privacyPolicyProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<DatadogWrapper> datadogWrapperProvider;

  public DatadogHandler_Factory(Provider<Context> contextProvider,
      Provider downloadStatusPublisherProvider,
      Provider librarySyncManagerProvider,
      Provider<UserProvider> userProvider, Provider<PrivacyPolicy> privacyPolicyProvider,
      Provider<SettingsHelper> settingsHelperProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DatadogWrapper> datadogWrapperProvider) {
    this.contextProvider = contextProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.userProvider = userProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.datadogWrapperProvider = datadogWrapperProvider;
  }

  @Override
  public DatadogHandler get() {
    // Every call makes a new DatadogHandler and new Lazy wrappers, so each Lazy caches its value
    // for that one handler only.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(downloadStatusPublisherProvider), DoubleCheck.lazy(librarySyncManagerProvider), userProvider.get(), privacyPolicyProvider.get(), settingsHelperProvider.get(), debugPrefsProvider.get(), datadogWrapperProvider.get());
  }

  public static DatadogHandler_Factory create(Provider<Context> contextProvider,
      Provider downloadStatusPublisherProvider,
      Provider librarySyncManagerProvider,
      Provider<UserProvider> userProvider, Provider<PrivacyPolicy> privacyPolicyProvider,
      Provider<SettingsHelper> settingsHelperProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DatadogWrapper> datadogWrapperProvider) {
    return new DatadogHandler_Factory(contextProvider, downloadStatusPublisherProvider, librarySyncManagerProvider, userProvider, privacyPolicyProvider, settingsHelperProvider, debugPrefsProvider, datadogWrapperProvider);
  }

  /**
   * Arguments are passed positionally, so their order here and in get() must match the
   * DatadogHandler constructor exactly.
   */
  public static DatadogHandler newInstance(Context context,
      Lazy downloadStatusPublisher,
      Lazy librarySyncManager, UserProvider userProvider,
      PrivacyPolicy privacyPolicy, SettingsHelper settingsHelper, DebugPrefs debugPrefs,
      DatadogWrapper datadogWrapper) {
    return new DatadogHandler(context, downloadStatusPublisher, librarySyncManager, userProvider, privacyPolicy, settingsHelper, debugPrefs, datadogWrapper);
  }
}
