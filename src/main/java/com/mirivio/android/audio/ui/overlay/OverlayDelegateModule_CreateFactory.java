/*
 * Supplies an OverlayDelegate on demand. It takes one instance from each of four providers and
 * passes them, with the module, to OverlayDelegateModule.create. The static create builds the
 * factory itself, and proxyCreate holds the actual call, so get() and any direct caller take the
 * same path.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OverlayDelegateModule_CreateFactory implements Factory<OverlayDelegate> {
  private final OverlayDelegateModule module;

  private final Provider<OverlayEventCoordinator> eventCoordinatorProvider;

  private final Provider<BookCoverOverlayView> viewProvider;

  private final Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider;

  /**
   * This provider is untyped, so its value travels as an Object until proxyCreate casts it to
   * OverlayEventFactory. A provider of any other type compiles but throws ClassCastException only
   * when get() runs.
   */
  private final Provider overlayEventFactoryProvider;

  public OverlayDelegateModule_CreateFactory(
      OverlayDelegateModule module,
      Provider<OverlayEventCoordinator> eventCoordinatorProvider,
      Provider<BookCoverOverlayView> viewProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider overlayEventFactoryProvider) {
    this.module = module;
    this.eventCoordinatorProvider = eventCoordinatorProvider;
    this.viewProvider = viewProvider;
    this.toolbarEmitterProvider = toolbarEmitterProvider;
    this.overlayEventFactoryProvider = overlayEventFactoryProvider;
  }

  @Override
  public OverlayDelegate get() {
    // Every call asks each provider again, so whether the delegate's parts are new or shared
    // depends on how those providers are scoped.
    return proxyCreate(
        module,
        eventCoordinatorProvider.get(),
        viewProvider.get(),
        toolbarEmitterProvider.get(),
        overlayEventFactoryProvider.get());
  }

  public static OverlayDelegateModule_CreateFactory create(
      OverlayDelegateModule module,
      Provider<OverlayEventCoordinator> eventCoordinatorProvider,
      Provider<BookCoverOverlayView> viewProvider,
      Provider<AudiobookPlayerToolbarEmitter> toolbarEmitterProvider,
      Provider overlayEventFactoryProvider) {
    return new OverlayDelegateModule_CreateFactory(
        module,
        eventCoordinatorProvider,
        viewProvider,
        toolbarEmitterProvider,
        overlayEventFactoryProvider);
  }

  /** Proxies {@link OverlayDelegateModule#create}. */
  public static OverlayDelegate proxyCreate(
      OverlayDelegateModule instance,
      OverlayEventCoordinator eventCoordinator,
      BookCoverOverlayView view,
      AudiobookPlayerToolbarEmitter toolbarEmitter,
      Object overlayEventFactory) {
    // A null return from the module's create method is not passed on; checkNotNullFromProvides
    // throws NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(
        instance.create(eventCoordinator, view, toolbarEmitter, (OverlayEventFactory) overlayEventFactory));
  }
}
