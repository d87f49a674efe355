/*
 * Dagger Factory for ChapterTimestampCalculator: get() takes a ReaderDateUtil from its provider on
 * each call and hands it to newInstance, which calls the package-private constructor, so each
 * get() builds a new calculator.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChapterTimestampCalculator_Factory implements Factory<ChapterTimestampCalculator> {
  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  public ChapterTimestampCalculator_Factory(Provider<ReaderDateUtil> readerDateUtilProvider) {
    this.readerDateUtilProvider = readerDateUtilProvider;
  }

  @Override
  public ChapterTimestampCalculator get() {
    return newInstance(readerDateUtilProvider.get());
  }

  public static ChapterTimestampCalculator_Factory create(Provider<ReaderDateUtil> readerDateUtilProvider) {
    return new ChapterTimestampCalculator_Factory(readerDateUtilProvider);
  }

  /**
   * Static entry point that builds the calculator straight from a ReaderDateUtil, with no provider
   * involved.
   */
  public static ChapterTimestampCalculator newInstance(ReaderDateUtil readerDateUtil) {
    return new ChapterTimestampCalculator(readerDateUtil);
  }
}
