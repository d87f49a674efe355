/*
 * Supplies an RNReaderBookmarkSyncer to Dagger through the module's provideBookmarkSyncHelper. The
 * factory keeps the module plus providers for a LibrarySyncManager, a DeviceFactory and a
 * BookmarkProvider. get() resolves those three in that order and passes them through the static
 * provideBookmarkSyncHelper, which calls the module and refuses a null result.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.RNReaderBookmarkSyncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KoboReaderModule_ProvideBookmarkSyncHelperFactory implements Factory<RNReaderBookmarkSyncer> {
    /**
     * The module instance that performs the construction. The same one serves every get() call.
     */
    private final KoboReaderModule module;

    private final Provider<LibrarySyncManager> librarySyncManagerProvider;

    private final Provider<DeviceFactory> deviceFactoryProvider;

    private final Provider<BookmarkProvider> bookmarkProvider;

    public KoboReaderModule_ProvideBookmarkSyncHelperFactory(KoboReaderModule module,
            Provider<LibrarySyncManager> librarySyncManagerProvider,
            Provider<DeviceFactory> deviceFactoryProvider,
            Provider<BookmarkProvider> bookmarkProvider) {
        this.module = module;
        this.librarySyncManagerProvider = librarySyncManagerProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.bookmarkProvider = bookmarkProvider;
    }

    @Override
    public RNReaderBookmarkSyncer get() {
        // Nothing is cached here. A second get() asks each provider again and asks the module
        // again.
        return provideBookmarkSyncHelper(module, librarySyncManagerProvider.get(), deviceFactoryProvider.get(), bookmarkProvider.get());
    }

    public static KoboReaderModule_ProvideBookmarkSyncHelperFactory create(
            KoboReaderModule module,
            Provider<LibrarySyncManager> librarySyncManagerProvider,
            Provider<DeviceFactory> deviceFactoryProvider,
            Provider<BookmarkProvider> bookmarkProvider) {
        return new KoboReaderModule_ProvideBookmarkSyncHelperFactory(module, librarySyncManagerProvider, deviceFactoryProvider, bookmarkProvider);
    }

    /**
     * Usable without a factory when the three dependencies are already in hand. The null check on
     * the module's result still applies.
     */
    public static RNReaderBookmarkSyncer provideBookmarkSyncHelper(KoboReaderModule instance,
            LibrarySyncManager librarySyncManager, DeviceFactory deviceFactory,
            BookmarkProvider bookmarkProvider) {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideBookmarkSyncHelper(librarySyncManager, deviceFactory, bookmarkProvider));
    }
}
