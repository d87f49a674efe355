/*
 * Dagger factory that delegates each get() to the module's bridge(), so every call yields a new
 * bridge.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_BridgeFactory implements Factory<LibrarySyncBridge> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_BridgeFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncBridge get() {
    return bridge(module);
  }

  public static LibrarySyncModule_BridgeFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_BridgeFactory(module);
  }

  public static LibrarySyncBridge bridge(LibrarySyncModule instance) {
    // A null from bridge() is rejected here with NullPointerException; the bridge returned still
    // has its injected fields unset.
    return Preconditions.checkNotNullFromProvides(instance.bridge());
  }
}
