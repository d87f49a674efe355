/*
 * Dagger Factory that creates a new CrossSellView on each get call, passing it the ViewGroup taken
 * from the injected provider; newInstance builds one directly from a given ViewGroup.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.view.ViewGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellView_Factory implements Factory {
  private final Provider crossSellViewProvider;

  public CrossSellView_Factory(Provider provider) {
    this.crossSellViewProvider = provider;
  }

  @Override // javax.inject.Provider
  public CrossSellView get() {
    return newInstance((ViewGroup) this.crossSellViewProvider.get());
  }

  public static CrossSellView_Factory create(Provider provider) {
    return new CrossSellView_Factory(provider);
  }

  public static CrossSellView newInstance(ViewGroup viewGroup) {
    return new CrossSellView(viewGroup);
  }
}
