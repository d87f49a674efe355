/*
 * Creates ReviewsProvider through its no-argument constructor, which injects its own dependencies.
 */
package com.mirivio.android.providers;

import dagger.internal.Factory;

public abstract class ReviewsProvider_Factory implements Factory<ReviewsProvider> {
  /** Proxies {@link ReviewsProvider#ReviewsProvider()}. */
  public static ReviewsProvider newInstance() {
    return new ReviewsProvider();
  }
}
