/*
 * Builds LibrarySyncManager instances for dependency injection from four providers, one per
 * constructor argument. get() resolves each provider on every call and forwards the results to
 * newInstance, which can reach the package-private constructor because it is in the same package.
 */
package com.mirivio.android.library.sync;

import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibrarySyncManager_Factory implements Factory<LibrarySyncManager> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<LiveContentRepository> contentRepositoryProvider;

  private final Provider<SignalFxRum> signalFxRumProvider;

  public LibrarySyncManager_Factory(Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    this.subscriptionProvider = subscriptionProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.signalFxRumProvider = signalFxRumProvider;
  }

  @Override
  public LibrarySyncManager get() {
    // The argument order must match the constructor: subscription provider, settings helper,
    // content repository, then SignalFxRum.
    return newInstance(
        subscriptionProvider.get(),
        settingsHelperProvider.get(),
        contentRepositoryProvider.get(),
        signalFxRumProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static LibrarySyncManager_Factory create(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<SignalFxRum> signalFxRumProvider) {
    return new LibrarySyncManager_Factory(
        subscriptionProvider,
        settingsHelperProvider,
        contentRepositoryProvider,
        signalFxRumProvider);
  }

  /**
   * Direct construction for callers that already hold all four dependencies, bypassing the
   * providers.
   */
  public static LibrarySyncManager newInstance(SubscriptionProvider subscriptionProvider,
      SettingsHelper settingsHelper, LiveContentRepository contentRepository,
      SignalFxRum signalFxRum) {
    return new LibrarySyncManager(subscriptionProvider, settingsHelper, contentRepository, signalFxRum);
  }
}
