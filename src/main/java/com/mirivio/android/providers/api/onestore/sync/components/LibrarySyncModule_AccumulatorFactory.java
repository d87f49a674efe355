/*
 * Dagger factory that gets a LibrarySyncStatsAccumulator by calling the module's accumulator() on
 * each get(), which returns a new accumulator every time.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibrarySyncModule_AccumulatorFactory
    implements Factory<LibrarySyncStatsAccumulator> {
  private final LibrarySyncModule module;

  public LibrarySyncModule_AccumulatorFactory(LibrarySyncModule module) {
    this.module = module;
  }

  @Override
  public LibrarySyncStatsAccumulator get() {
    return accumulator(module);
  }

  public static LibrarySyncModule_AccumulatorFactory create(LibrarySyncModule module) {
    return new LibrarySyncModule_AccumulatorFactory(module);
  }

  public static LibrarySyncStatsAccumulator accumulator(LibrarySyncModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.accumulator());
  }
}
