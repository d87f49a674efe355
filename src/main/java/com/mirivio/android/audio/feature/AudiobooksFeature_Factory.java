/*
 * Dagger factory for AudiobooksFeature. On each get it resolves debug prefs and feature
 * configuration right away. It wraps the content and library-sync providers in DoubleCheck lazies,
 * so those values are only fetched when the feature first asks for them. Every get yields a new
 * feature with its own lazies.
 */
package com.mirivio.android.audio.feature;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobooksFeature_Factory implements Factory<AudiobooksFeature> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<FeatureConfigurationProvider> featureConfigurationProvider;

  /**
   * Raw Provider: the element type is not declared here and reaches the feature through a raw
   * Lazy.
   */
  private final Provider contentProvider;

  private final Provider librarySyncManagerProvider;

  public AudiobooksFeature_Factory(Provider<DebugPrefs> debugPrefsProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider contentProvider, Provider librarySyncManagerProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.contentProvider = contentProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
  }

  @Override
  public AudiobooksFeature get() {
    // Each Lazy resolves its provider at most once, on its first get, and then returns that same
    // value.
    return newInstance(debugPrefsProvider.get(), featureConfigurationProvider.get(), DoubleCheck.lazy(contentProvider), DoubleCheck.lazy(librarySyncManagerProvider));
  }

  public static AudiobooksFeature_Factory create(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<FeatureConfigurationProvider> featureConfigurationProvider,
      Provider contentProvider,
      Provider librarySyncManagerProvider) {
    return new AudiobooksFeature_Factory(debugPrefsProvider, featureConfigurationProvider, contentProvider, librarySyncManagerProvider);
  }

  /**
   * Builds a feature from values and Lazy wrappers the caller already holds, bypassing the
   * providers.
   */
  public static AudiobooksFeature newInstance(DebugPrefs debugPrefs,
      FeatureConfigurationProvider featureConfigurationProvider, Lazy contentProvider,
      Lazy librarySyncManagerProvider) {
    return new AudiobooksFeature(debugPrefs, featureConfigurationProvider, contentProvider, librarySyncManagerProvider);
  }
}
