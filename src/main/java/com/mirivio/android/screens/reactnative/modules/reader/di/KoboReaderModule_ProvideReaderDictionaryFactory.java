/*
 * Supplies a ReaderDictionary from KoboReaderModule.provideReaderDictionary, given an Android
 * Context and a CoroutineContext. Both are taken from providers on each get() and passed through
 * the static provideReaderDictionary, which rejects a null result.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import android.content.Context;

import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.ReaderDictionary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KoboReaderModule_ProvideReaderDictionaryFactory implements Factory<ReaderDictionary> {
  private final KoboReaderModule module;

  private final Provider<Context> contextProvider;

  // Passed as the module's dispatcherIO argument. Its type is plain CoroutineContext, so this
  // factory cannot tell an IO context from any other.
  private final Provider<CoroutineContext> dispatcherIOProvider;

  public KoboReaderModule_ProvideReaderDictionaryFactory(KoboReaderModule module,
      Provider<Context> contextProvider, Provider<CoroutineContext> dispatcherIOProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatcherIOProvider = dispatcherIOProvider;
  }

  @Override
  public ReaderDictionary get() {
    // Context is resolved before dispatcherIO, matching the module method's parameter order. No
    // dictionary is kept between calls.
    return provideReaderDictionary(module, contextProvider.get(), dispatcherIOProvider.get());
  }

  public static KoboReaderModule_ProvideReaderDictionaryFactory create(KoboReaderModule module,
      Provider<Context> contextProvider, Provider<CoroutineContext> dispatcherIOProvider) {
    return new KoboReaderModule_ProvideReaderDictionaryFactory(module, contextProvider, dispatcherIOProvider);
  }

  public static ReaderDictionary provideReaderDictionary(KoboReaderModule module, Context context,
      CoroutineContext dispatcherIO) {
    // A null ReaderDictionary from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideReaderDictionary(context, dispatcherIO));
  }
}
