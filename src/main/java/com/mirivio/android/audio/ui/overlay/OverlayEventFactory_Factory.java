/*
 * Supplies OverlayEventFactory instances from two providers of click listeners. The providers are
 * untyped, so newInstance takes plain Objects and casts them to TableOfContentsOnClickListener and
 * MarkAsFinishedOnClickListener. Passing the providers in the wrong order compiles but throws
 * ClassCastException when get() runs.
 */
package com.mirivio.android.audio.ui.overlay;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayEventFactory_Factory implements Factory<OverlayEventFactory> {
  private final Provider tableOfContentsOnClickListenerProvider;

  private final Provider markAsFinishedOnClickListenerProvider;

  public OverlayEventFactory_Factory(
      Provider tableOfContentsOnClickListenerProvider,
      Provider markAsFinishedOnClickListenerProvider) {
    this.tableOfContentsOnClickListenerProvider = tableOfContentsOnClickListenerProvider;
    this.markAsFinishedOnClickListenerProvider = markAsFinishedOnClickListenerProvider;
  }

  @Override
  public OverlayEventFactory get() {
    // The argument order must match the OverlayEventFactory constructor: the table-of-contents
    // listener comes first, then the mark-as-finished listener.
    return newInstance(
        tableOfContentsOnClickListenerProvider.get(), markAsFinishedOnClickListenerProvider.get());
  }

  public static OverlayEventFactory_Factory create(
      Provider tableOfContentsOnClickListenerProvider,
      Provider markAsFinishedOnClickListenerProvider) {
    return new OverlayEventFactory_Factory(
        tableOfContentsOnClickListenerProvider, markAsFinishedOnClickListenerProvider);
  }

  /** Proxies {@link OverlayEventFactory#OverlayEventFactory}. */
  public static OverlayEventFactory newInstance(
      Object tableOfContentsOnClickListener,
      Object markAsFinishedOnClickListener) {
    return new OverlayEventFactory((TableOfContentsOnClickListener) tableOfContentsOnClickListener,
        (MarkAsFinishedOnClickListener) markAsFinishedOnClickListener);
  }
}
