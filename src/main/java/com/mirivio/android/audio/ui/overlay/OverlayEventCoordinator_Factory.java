/*
 * Builds OverlayEventCoordinator instances from providers of its two handlers. create makes the
 * factory itself, and newInstance constructs a coordinator directly from handlers.
 */
package com.mirivio.android.audio.ui.overlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayEventCoordinator_Factory implements Factory<OverlayEventCoordinator> {
  private final Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider;

  private final Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider;

  public OverlayEventCoordinator_Factory(
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider) {
    this.sleepTimerHandlerProvider = sleepTimerHandlerProvider;
    this.markAsFinishedHandlerProvider = markAsFinishedHandlerProvider;
  }

  @Override
  public OverlayEventCoordinator get() {
    // Each get() builds a new coordinator and pulls both handlers again. This factory keeps no
    // instance, so any sharing comes from the scope that holds it.
    return newInstance(
        sleepTimerHandlerProvider.get(), markAsFinishedHandlerProvider.get());
  }

  public static OverlayEventCoordinator_Factory create(
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider) {
    return new OverlayEventCoordinator_Factory(sleepTimerHandlerProvider, markAsFinishedHandlerProvider);
  }

  /** Proxies {@link OverlayEventCoordinator#OverlayEventCoordinator}. */
  public static OverlayEventCoordinator newInstance(
      AudiobookSleepTimerHandler sleepTimerHandler, MarkAsFinishedHandler markAsFinishedHandler) {
    return new OverlayEventCoordinator(sleepTimerHandler, markAsFinishedHandler);
  }
}
