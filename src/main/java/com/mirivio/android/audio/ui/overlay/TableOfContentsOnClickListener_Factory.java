/*
 * Supplies TableOfContentsOnClickListener instances by taking the table-of-contents screen handler
 * from its provider on each get(). create builds the factory, and newInstance constructs a
 * listener directly from a handler.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TableOfContentsOnClickListener_Factory
    implements Factory<TableOfContentsOnClickListener> {
  private final Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider;

  public TableOfContentsOnClickListener_Factory(
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {
    this.tocScreenHandlerProvider = tocScreenHandlerProvider;
  }

  @Override
  public TableOfContentsOnClickListener get() {
    // Each call returns a new listener, and the handler is fetched again every time, so whether
    // listeners share a handler depends on that provider.
    return newInstance(tocScreenHandlerProvider.get());
  }

  public static TableOfContentsOnClickListener_Factory create(
      Provider<AudiobookTocScreenHandler> tocScreenHandlerProvider) {
    return new TableOfContentsOnClickListener_Factory(tocScreenHandlerProvider);
  }

  /** Proxies {@link TableOfContentsOnClickListener#TableOfContentsOnClickListener}. */
  public static TableOfContentsOnClickListener newInstance(
      AudiobookTocScreenHandler tocScreenHandler) {
    return new TableOfContentsOnClickListener(tocScreenHandler);
  }
}
