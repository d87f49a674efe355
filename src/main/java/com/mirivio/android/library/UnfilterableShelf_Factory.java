/*
 * Dagger factory that builds an UnfilterableShelf from an AutoSpanGridView supplied by the
 * injected provider. get asks the provider for a grid view on each call, and the static create and
 * newInstance methods let callers build the factory or the shelf directly.
 */
package com.mirivio.android.library;

import com.mirivio.android.views.recycler.AutoSpanGridView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnfilterableShelf_Factory implements Factory {
  private final Provider gridViewProvider;

  public UnfilterableShelf_Factory(Provider provider) {
    this.gridViewProvider = provider;
  }

  @Override // javax.inject.Provider
  public UnfilterableShelf get() {
    return newInstance((AutoSpanGridView) this.gridViewProvider.get());
  }

  public static UnfilterableShelf_Factory create(Provider provider) {
    return new UnfilterableShelf_Factory(provider);
  }

  public static UnfilterableShelf newInstance(AutoSpanGridView autoSpanGridView) {
    return new UnfilterableShelf(autoSpanGridView);
  }
}
