/*
 * Dagger factory for SubscriptionAccessPolicyHandler. It takes the database provider, debug
 * preferences and library sync manager from their providers and passes them to the constructor.
 * Each get() builds a new handler, and because the constructor subscribes to sync events, each
 * instance adds its own subscription to the LibrarySyncManager event stream.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.library.sync.LibrarySyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionAccessPolicyHandler_Factory
    implements Factory<SubscriptionAccessPolicyHandler> {
  private final Provider<SubscriptionDbProvider> dbProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  public SubscriptionAccessPolicyHandler_Factory(
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    this.dbProvider = dbProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  @Override
  public SubscriptionAccessPolicyHandler get() {
    // All three providers are resolved again on every call, in the order of the constructor's
    // arguments.
    return newInstance(dbProvider.get(), debugPrefsProvider.get(), librarySyncManagerProvider.get());
  }

  public static SubscriptionAccessPolicyHandler_Factory create(
      Provider<SubscriptionDbProvider> dbProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider) {
    return new SubscriptionAccessPolicyHandler_Factory(dbProvider, debugPrefsProvider, librarySyncManagerProvider);
  }

  public static SubscriptionAccessPolicyHandler newInstance(SubscriptionDbProvider dbProvider,
      DebugPrefs debugPrefs, LibrarySyncManager librarySyncManager) {
    return new SubscriptionAccessPolicyHandler(dbProvider, debugPrefs, librarySyncManager);
  }
}
