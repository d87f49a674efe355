/*
 * Dagger factory that produces an AudiobookContentLoader from a SaxLiveContentProvider provider.
 * Each get() call resolves the provider and constructs a new loader, so each loader has its own
 * subject and cache. Consumers share one loaded item only when they are given the same instance.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookContentLoader_Factory implements Factory<AudiobookContentLoader> {
  private final Provider<SaxLiveContentProvider> contentProvider;

  public AudiobookContentLoader_Factory(Provider<SaxLiveContentProvider> contentProvider) {
    this.contentProvider = contentProvider;
  }

  @Override
  public AudiobookContentLoader get() {
    return newInstance(contentProvider.get());
  }

  public static AudiobookContentLoader_Factory create(
      Provider<SaxLiveContentProvider> contentProvider) {
    return new AudiobookContentLoader_Factory(contentProvider);
  }

  public static AudiobookContentLoader newInstance(SaxLiveContentProvider contentProvider) {
    return new AudiobookContentLoader(contentProvider);
  }
}
