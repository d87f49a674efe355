/*
 * Supplies MarkAsFinishedOnClickListener for dependency injection: get() takes the content loader,
 * book helper, analytics and player view from their providers and hands them to newInstance, which
 * calls the listener's constructor.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.helpers.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAsFinishedOnClickListener_Factory implements Factory<MarkAsFinishedOnClickListener> {
  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<BookHelper> bookHelperProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  private final Provider<AudiobookPlayerView> viewProvider;

  /**
   * Only keeps the providers; none of them is read until get() is called.
   */
  public MarkAsFinishedOnClickListener_Factory(Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<BookHelper> bookHelperProvider, Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<AudiobookPlayerView> viewProvider) {
    this.contentLoaderProvider = contentLoaderProvider;
    this.bookHelperProvider = bookHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MarkAsFinishedOnClickListener get() {
    // Each call builds a new listener with its own SerialDisposable, so a tap handled by one
    // listener only replaces loads started by that same listener, never those of another instance.
    return newInstance(contentLoaderProvider.get(), bookHelperProvider.get(), analyticsProvider.get(), viewProvider.get());
  }

  public static MarkAsFinishedOnClickListener_Factory create(
      Provider<AudiobookContentLoader> contentLoaderProvider, Provider<BookHelper> bookHelperProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider, Provider<AudiobookPlayerView> viewProvider) {
    return new MarkAsFinishedOnClickListener_Factory(contentLoaderProvider, bookHelperProvider, analyticsProvider, viewProvider);
  }

  /** Proxies {@link MarkAsFinishedOnClickListener#MarkAsFinishedOnClickListener}. */
  public static MarkAsFinishedOnClickListener newInstance(AudiobookContentLoader contentLoader, BookHelper bookHelper,
      AudiobookServiceAnalytics analytics, AudiobookPlayerView view) {
    // Reads no providers, so a caller that already holds all four dependencies can build the
    // listener without this factory.
    return new MarkAsFinishedOnClickListener(contentLoader, bookHelper, analytics, view);
  }
}
