/*
 * Dagger factory that builds an AudiobookPlayerBreadcrumbHandler from a player view and a settings
 * helper. The static create wraps the two providers, get pulls one value from each, and
 * newInstance calls the package-visible constructor.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerBreadcrumbHandler_Factory implements Factory<AudiobookPlayerBreadcrumbHandler> {
  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  public AudiobookPlayerBreadcrumbHandler_Factory(Provider<AudiobookPlayerView> viewProvider,
      Provider<SettingsHelper> settingsHelperProvider) {
    this.viewProvider = viewProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public AudiobookPlayerBreadcrumbHandler get() {
    // Both providers are asked again on every call, so whether the view and helper are shared or
    // fresh depends on how those providers are scoped.
    return newInstance(viewProvider.get(), settingsHelperProvider.get());
  }

  public static AudiobookPlayerBreadcrumbHandler_Factory create(
      Provider<AudiobookPlayerView> viewProvider, Provider<SettingsHelper> settingsHelperProvider) {
    return new AudiobookPlayerBreadcrumbHandler_Factory(viewProvider, settingsHelperProvider);
  }

  public static AudiobookPlayerBreadcrumbHandler newInstance(AudiobookPlayerView view,
      SettingsHelper settingsHelper) {
    return new AudiobookPlayerBreadcrumbHandler(view, settingsHelper);
  }
}
