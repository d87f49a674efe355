/*
 * Dagger factory that builds LocalDataHelper from seven providers, reaching its package-private
 * constructor from the same package. create wraps the providers once. Each get call resolves every
 * provider again and constructs a new helper, whose dependencies are shared only if their
 * providers are scoped. newInstance skips the providers for callers that already hold the
 * dependencies.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.widget.WidgetHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataHelper_Factory implements Factory {
  /**
   * The fields are raw and listed alphabetically. The constructor and get use the helper's own
   * parameter order instead.
   */
  private final Provider activitiesManagerProvider;
  private final Provider contentProvider;
  private final Provider currentReadHelperProvider;
  private final Provider rakutenSessionDelegateProvider;
  private final Provider settingsHelperProvider;
  private final Provider syncManagerProvider;
  private final Provider widgetHelperProvider;

  /**
   * Stores each provider without calling it, so building the factory resolves nothing.
   */
  public LocalDataHelper_Factory(Provider<LibrarySyncManager> syncManagerProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<ActivitiesManager> activitiesManagerProvider, Provider<WidgetHelper> widgetHelperProvider, Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.contentProvider = contentProvider;
    this.currentReadHelperProvider = currentReadHelperProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.activitiesManagerProvider = activitiesManagerProvider;
    this.widgetHelperProvider = widgetHelperProvider;
    this.rakutenSessionDelegateProvider = rakutenSessionDelegateProvider;
  }

  @Override
  public LocalDataHelper get() {
    // Provider calls follow LocalDataHelper's constructor order, and each cast matches the type
    // its provider was declared with.
    return newInstance((LibrarySyncManager) this.syncManagerProvider.get(), (SaxLiveContentProvider) this.contentProvider.get(), (CurrentReadHelper) this.currentReadHelperProvider.get(), (SettingsHelper) this.settingsHelperProvider.get(), (ActivitiesManager) this.activitiesManagerProvider.get(), (WidgetHelper) this.widgetHelperProvider.get(), (IRakutenSessionDelegate) this.rakutenSessionDelegateProvider.get());
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static LocalDataHelper_Factory create(Provider<LibrarySyncManager> syncManagerProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<ActivitiesManager> activitiesManagerProvider, Provider<WidgetHelper> widgetHelperProvider, Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider) {
    return new LocalDataHelper_Factory(syncManagerProvider, contentProvider, currentReadHelperProvider, settingsHelperProvider, activitiesManagerProvider, widgetHelperProvider, rakutenSessionDelegateProvider);
  }

  /**
   * Builds a helper directly, so tests or manual wiring can pass dependencies without providers.
   */
  public static LocalDataHelper newInstance(LibrarySyncManager syncManager, SaxLiveContentProvider contentProvider, CurrentReadHelper currentReadHelper, SettingsHelper settingsHelper, ActivitiesManager activitiesManager, WidgetHelper widgetHelper, IRakutenSessionDelegate rakutenSessionDelegate) {
    return new LocalDataHelper(syncManager, contentProvider, currentReadHelper, settingsHelper, activitiesManager, widgetHelper, rakutenSessionDelegate);
  }
}
