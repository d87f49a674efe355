/*
 * Dagger factory whose static newInstance calls the package-private constructor with the two
 * providers it is given.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;

public abstract class RelatedReadsCrossSellProvider_Factory implements Factory<RelatedReadsCrossSellProvider> {
  public static RelatedReadsCrossSellProvider newInstance(
      RelatedReadingProvider relatedReadingProvider, OneStore oneStore) {
    return new RelatedReadsCrossSellProvider(relatedReadingProvider, oneStore);
  }
}
