/*
 * Supplies a BookSearchHelper to Dagger by calling the module's provideBookSearchHelper with a
 * SaxLiveContentProvider and a CoroutineContext. get() resolves both providers at call time and
 * routes them through the static provideBookSearchHelper, which also rejects a null result from
 * the module.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.BookSearchHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class KoboReaderModule_ProvideBookSearchHelperFactory implements Factory<BookSearchHelper> {
    /**
     * The module whose provideBookSearchHelper method builds the helper.
     */
    private final KoboReaderModule module;

    private final Provider<SaxLiveContentProvider> contentProvider;

    private final Provider<CoroutineContext> ioDispatcherProvider;

    public KoboReaderModule_ProvideBookSearchHelperFactory(KoboReaderModule module,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<CoroutineContext> ioDispatcherProvider) {
        this.module = module;
        this.contentProvider = contentProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public BookSearchHelper get() {
        // The content provider is resolved before the dispatcher. If the first one throws, the
        // second is never fetched.
        return provideBookSearchHelper(module, contentProvider.get(), ioDispatcherProvider.get());
    }

    public static KoboReaderModule_ProvideBookSearchHelperFactory create(KoboReaderModule module,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<CoroutineContext> ioDispatcherProvider) {
        return new KoboReaderModule_ProvideBookSearchHelperFactory(module, contentProvider, ioDispatcherProvider);
    }

    public static BookSearchHelper provideBookSearchHelper(KoboReaderModule instance,
            SaxLiveContentProvider contentProvider, CoroutineContext ioDispatcher) {
        // A null return from the module becomes a NullPointerException here instead of a null
        // BookSearchHelper.
        return Preconditions.checkNotNullFromProvides(instance.provideBookSearchHelper(contentProvider, ioDispatcher));
    }
}
