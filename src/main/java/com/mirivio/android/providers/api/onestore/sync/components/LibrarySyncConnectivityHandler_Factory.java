/*
 * Dagger factory for LibrarySyncConnectivityHandler. It keeps providers for the connectivity
 * receiver and the sync bridge, and on each get() it resolves both and constructs a new handler.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.receivers.ConnectivityReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibrarySyncConnectivityHandler_Factory
    implements Factory<LibrarySyncConnectivityHandler> {
  private final Provider<ConnectivityReceiver> connectivityReceiverProvider;

  private final Provider<LibrarySyncBridge> librarySyncBridgeProvider;

  public LibrarySyncConnectivityHandler_Factory(
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<LibrarySyncBridge> librarySyncBridgeProvider) {
    this.connectivityReceiverProvider = connectivityReceiverProvider;
    this.librarySyncBridgeProvider = librarySyncBridgeProvider;
  }

  @Override
  public LibrarySyncConnectivityHandler get() {
    // Both providers are called on every get(), the receiver first, so the handler is bound to
    // whichever bridge the bridge provider returns at that moment.
    return newInstance(connectivityReceiverProvider.get(), librarySyncBridgeProvider.get());
  }

  public static LibrarySyncConnectivityHandler_Factory create(
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<LibrarySyncBridge> librarySyncBridgeProvider) {
    return new LibrarySyncConnectivityHandler_Factory(connectivityReceiverProvider, librarySyncBridgeProvider);
  }

  /**
   * Builds a handler from objects already in hand, skipping the providers.
   */
  public static LibrarySyncConnectivityHandler newInstance(
      ConnectivityReceiver connectivityReceiver, LibrarySyncBridge librarySyncBridge) {
    return new LibrarySyncConnectivityHandler(connectivityReceiver, librarySyncBridge);
  }
}
