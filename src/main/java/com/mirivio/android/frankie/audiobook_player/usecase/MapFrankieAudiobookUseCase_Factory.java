/*
 * Produces MapFrankieAudiobookUseCase instances for a Dagger graph out of eight dependencies.
 * These cover chapter building, image configuration, manifest access, storage directories, file
 * helpers, an Android Context and a dispatcher. create captures one provider per dependency. Each
 * get() resolves all eight and forwards them to newInstance, which calls the use case constructor.
 * Nothing is cached, so each get() returns a new use case built from the providers' current
 * values.
 */
package com.mirivio.android.frankie.audiobook_player.usecase;

import android.content.Context;

import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MapFrankieAudiobookUseCase_Factory implements Factory<MapFrankieAudiobookUseCase> {
    private final Provider<AudiobookManifestProvider> audiobookManifestProvider;

    private final Provider<ChapterBuilder> chapterBuilderProvider;

    /**
     * Supplies the Android Context handed to the use case. Which Context (application or
     * otherwise) is decided by the graph binding, not here.
     */
    private final Provider<Context> contextProvider;

    private final Provider<FileFactory> fileFactoryProvider;

    private final Provider<FileUtil> fileUtilProvider;

    /**
     * Supplies the dispatcher passed as the last constructor argument. The field name suggests I/O
     * work, but the bound dispatcher is whatever the graph provides.
     */
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    private final Provider<ImageConfigFactory> imageConfigFactoryProvider;

    private final Provider<StorageDirectories> storageDirectoriesProvider;

    /**
     * Constructor order differs from field order: chapter builder first, dispatcher last. create,
     * get and newInstance repeat this exact sequence, and changing it in one place but not the
     * others breaks compilation or misroutes values.
     */
    public MapFrankieAudiobookUseCase_Factory(Provider<ChapterBuilder> chapterBuilderProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<AudiobookManifestProvider> audiobookManifestProvider, Provider<StorageDirectories> storageDirectoriesProvider, Provider<FileUtil> fileUtilProvider, Provider<FileFactory> fileFactoryProvider, Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.chapterBuilderProvider = chapterBuilderProvider;
        this.imageConfigFactoryProvider = imageConfigFactoryProvider;
        this.audiobookManifestProvider = audiobookManifestProvider;
        this.storageDirectoriesProvider = storageDirectoriesProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.fileFactoryProvider = fileFactoryProvider;
        this.contextProvider = contextProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public MapFrankieAudiobookUseCase get() {
        // All eight providers are called on every invocation, in constructor order, before the use
        // case is constructed. An exception from any provider aborts construction.
        return newInstance(this.chapterBuilderProvider.get(), this.imageConfigFactoryProvider.get(), this.audiobookManifestProvider.get(), this.storageDirectoriesProvider.get(), this.fileUtilProvider.get(), this.fileFactoryProvider.get(), this.contextProvider.get(), this.ioDispatcherProvider.get());
    }

    /**
     * Static creation point used by the graph. It only wraps the eight providers and calls none of
     * them.
     */
    public static MapFrankieAudiobookUseCase_Factory create(Provider<ChapterBuilder> chapterBuilderProvider, Provider<ImageConfigFactory> imageConfigFactoryProvider, Provider<AudiobookManifestProvider> audiobookManifestProvider, Provider<StorageDirectories> storageDirectoriesProvider, Provider<FileUtil> fileUtilProvider, Provider<FileFactory> fileFactoryProvider, Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new MapFrankieAudiobookUseCase_Factory(chapterBuilderProvider, imageConfigFactoryProvider, audiobookManifestProvider, storageDirectoriesProvider, fileUtilProvider, fileFactoryProvider, contextProvider, ioDispatcherProvider);
    }

    /**
     * Constructs the use case from resolved values. It is also usable directly where no providers
     * exist, such as in tests.
     */
    public static MapFrankieAudiobookUseCase newInstance(ChapterBuilder chapterBuilder, ImageConfigFactory imageConfigFactory, AudiobookManifestProvider audiobookManifestProvider, StorageDirectories storageDirectories, FileUtil fileUtil, FileFactory fileFactory, Context context, CoroutineDispatcher ioDispatcher) {
        return new MapFrankieAudiobookUseCase(chapterBuilder, imageConfigFactory, audiobookManifestProvider, storageDirectories, fileUtil, fileFactory, context, ioDispatcher);
    }
}
