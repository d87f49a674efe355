/*
 * Supplies a DictionaryDownloader to Dagger. It passes a CoroutineContext from its provider to the
 * module's provideDictionaryDownloader, through a static method that also turns a null result into
 * a NullPointerException.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.DictionaryDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class KoboReaderModule_ProvideDictionaryDownloaderFactory implements Factory<DictionaryDownloader> {
    private final KoboReaderModule module;

    /**
     * Resolved on every get(), so the downloader receives whatever context the provider yields at
     * that moment.
     */
    private final Provider<CoroutineContext> dispatcherIOProvider;

    public KoboReaderModule_ProvideDictionaryDownloaderFactory(KoboReaderModule module,
            Provider<CoroutineContext> dispatcherIOProvider) {
        this.module = module;
        this.dispatcherIOProvider = dispatcherIOProvider;
    }

    @Override
    public DictionaryDownloader get() {
        // The single dependency is fetched before the module is called. A failure there means the
        // module is never reached.
        return provideDictionaryDownloader(module, dispatcherIOProvider.get());
    }

    public static KoboReaderModule_ProvideDictionaryDownloaderFactory create(
            KoboReaderModule module, Provider<CoroutineContext> dispatcherIOProvider) {
        return new KoboReaderModule_ProvideDictionaryDownloaderFactory(module, dispatcherIOProvider);
    }

    public static DictionaryDownloader provideDictionaryDownloader(KoboReaderModule instance,
            CoroutineContext dispatcherIO) {
        // The module's return value is checked for null before it reaches callers.
        return Preconditions.checkNotNullFromProvides(instance.provideDictionaryDownloader(dispatcherIO));
    }
}
