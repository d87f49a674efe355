/*
 * Dagger factory that builds a new AudioFocusListener on each get(). It passes the AudioPlayer and
 * AccessibilityManager from their providers and wraps the analytics provider in a DoubleCheck
 * lazy. The static create() builds the factory from the three providers, and newInstance() calls
 * the package-private constructor directly.
 */
package com.mirivio.android.audio.service.focus;

import android.view.accessibility.AccessibilityManager;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioFocusListener_Factory implements Factory<AudioFocusListener> {
  private final Provider<AudioPlayer> audioPlayerProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  public AudioFocusListener_Factory(Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.analyticsProvider = analyticsProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public AudioFocusListener get() {
    // DoubleCheck.lazy defers creating the analytics object until the listener first calls get(),
    // and that Lazy returns the same instance on later calls; each new listener gets its own Lazy.
    return newInstance(audioPlayerProvider.get(), DoubleCheck.lazy(analyticsProvider), accessibilityManagerProvider.get());
  }

  public static AudioFocusListener_Factory create(Provider<AudioPlayer> audioPlayerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    return new AudioFocusListener_Factory(audioPlayerProvider, analyticsProvider, accessibilityManagerProvider);
  }

  public static AudioFocusListener newInstance(AudioPlayer audioPlayer, Lazy analytics,
      AccessibilityManager accessibilityManager) {
    return new AudioFocusListener(audioPlayer, analytics, accessibilityManager);
  }
}
