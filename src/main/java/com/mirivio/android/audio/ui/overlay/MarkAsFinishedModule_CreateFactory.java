/*
 * Supplies MarkAsFinishedHandler for dependency injection: each get() reads the progress publisher
 * and the overlay event factory from their providers and calls MarkAsFinishedModule.create, so the
 * module's preview and demo flags decide which handler comes back.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarkAsFinishedModule_CreateFactory implements Factory<MarkAsFinishedHandler> {
  private final MarkAsFinishedModule module;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  /**
   * A raw Provider whose value is only an Object here; proxyCreate casts it to
   * OverlayEventFactory, so a provider of any other type fails there with a ClassCastException.
   */
  private final Provider overlayEventFactoryProvider;

  public MarkAsFinishedModule_CreateFactory(MarkAsFinishedModule module,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider overlayEventFactoryProvider) {
    this.module = module;
    this.progressPublisherProvider = progressPublisherProvider;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
  }

  @Override
  public MarkAsFinishedHandler get() {
    return proxyCreate(module, progressPublisherProvider.get(), overlayEventFactoryProvider.get());
  }

  public static MarkAsFinishedModule_CreateFactory create(MarkAsFinishedModule module,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider overlayEventFactoryProvider) {
    return new MarkAsFinishedModule_CreateFactory(module, progressPublisherProvider, overlayEventFactoryProvider);
  }

  /** Proxies {@link MarkAsFinishedModule#create}. */
  public static MarkAsFinishedHandler proxyCreate(MarkAsFinishedModule instance,
      AudiobookPlayerProgressPublisher progressPublisher, Object overlayEventFactory) {
    // checkNotNullFromProvides throws if create returns null; the shown create returns either the
    // anonymous handler or a new AudiobookMarkAsFinishedHandler.
    return Preconditions.checkNotNullFromProvides(
        instance.create(progressPublisher, (OverlayEventFactory) overlayEventFactory));
  }
}
