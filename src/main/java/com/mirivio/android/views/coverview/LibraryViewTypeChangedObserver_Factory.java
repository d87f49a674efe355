/*
 * Dagger factory for LibraryViewTypeChangedObserver, which needs debug preferences and cover-view
 * analytics. get() resolves both providers in declaration order and builds a new observer each
 * time. create wraps ready providers, and newInstance builds directly from ready values.
 */
package com.mirivio.android.views.coverview;

import com.mirivio.android.debug.DebugPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryViewTypeChangedObserver_Factory implements Factory<LibraryViewTypeChangedObserver> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<CoverViewAnalytics> coverViewAnalyticsProvider;

  public LibraryViewTypeChangedObserver_Factory(Provider<DebugPrefs> debugPrefsProvider,
      Provider<CoverViewAnalytics> coverViewAnalyticsProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.coverViewAnalyticsProvider = coverViewAnalyticsProvider;
  }

  @Override
  public LibraryViewTypeChangedObserver get() {
    // Each call resolves both providers, so a new observer is built on every get(). Whether it
    // shares its debug preferences and analytics with other objects depends on the providers'
    // scoping.
    return newInstance(debugPrefsProvider.get(), coverViewAnalyticsProvider.get());
  }

  public static LibraryViewTypeChangedObserver_Factory create(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<CoverViewAnalytics> coverViewAnalyticsProvider) {
    return new LibraryViewTypeChangedObserver_Factory(debugPrefsProvider, coverViewAnalyticsProvider);
  }

  public static LibraryViewTypeChangedObserver newInstance(DebugPrefs debugPrefs,
      CoverViewAnalytics coverViewAnalytics) {
    return new LibraryViewTypeChangedObserver(debugPrefs, coverViewAnalytics);
  }
}
