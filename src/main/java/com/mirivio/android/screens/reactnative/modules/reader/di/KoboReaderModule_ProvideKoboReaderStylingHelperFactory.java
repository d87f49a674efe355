/*
 * Supplies a ReaderStylingHelper by calling KoboReaderModule.provideKoboReaderStylingHelper. That
 * method takes no dependencies, so the factory holds only the module.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.screens.reactnative.modules.reader.helpers.ReaderStylingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KoboReaderModule_ProvideKoboReaderStylingHelperFactory implements Factory<ReaderStylingHelper> {
  private final KoboReaderModule module;

  public KoboReaderModule_ProvideKoboReaderStylingHelperFactory(KoboReaderModule module) {
    this.module = module;
  }

  @Override
  public ReaderStylingHelper get() {
    // Calls the module again on every call, since no instance is kept here.
    return provideKoboReaderStylingHelper(module);
  }

  public static KoboReaderModule_ProvideKoboReaderStylingHelperFactory create(
      KoboReaderModule module) {
    return new KoboReaderModule_ProvideKoboReaderStylingHelperFactory(module);
  }

  public static ReaderStylingHelper provideKoboReaderStylingHelper(KoboReaderModule module) {
    // Throws NullPointerException rather than passing on a null result from the module.
    return Preconditions.checkNotNullFromProvides(module.provideKoboReaderStylingHelper());
  }
}
