/*
 * Creates NotificationMetadataPublisher instances for injection. It stores one provider per
 * constructor parameter, and each get() resolves all six and calls the package-private constructor
 * through newInstance in the same order. The static create is shorthand for the constructor.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookImageLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No instance is cached here, so each get() produces a separate publisher.
 */
public final class NotificationMetadataPublisher_Factory
        implements Factory<NotificationMetadataPublisher> {
    private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

    private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

    private final Provider<AudiobookContentLoader> contentLoaderProvider;

    private final Provider<AudiobookImageLoader> imageLoaderProvider;

    private final Provider<ReaderDateUtil> readerDateUtilProvider;

    private final Provider<StringLoader> stringLoaderProvider;

    /**
     * Only stores the providers. None is called until get().
     */
    public NotificationMetadataPublisher_Factory(
            Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudiobookContentLoader> contentLoaderProvider,
            Provider<AudiobookImageLoader> imageLoaderProvider,
            Provider<ReaderDateUtil> readerDateUtilProvider,
            Provider<StringLoader> stringLoaderProvider) {
        this.chapterPublisherProvider = chapterPublisherProvider;
        this.progressPublisherProvider = progressPublisherProvider;
        this.contentLoaderProvider = contentLoaderProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.readerDateUtilProvider = readerDateUtilProvider;
        this.stringLoaderProvider = stringLoaderProvider;
    }

    /**
     * Each call yields a new publisher with its own processor, and two instances share no
     * metadata. The listener and the caller of init() must therefore reach the same instance,
     * which is decided by the graph's scoping.
     */
    @Override
    public NotificationMetadataPublisher get() {
        // The chapter publisher comes before the progress publisher, matching the constructor.
        // Their types differ, so swapping them would not compile.
        return newInstance(
                chapterPublisherProvider.get(),
                progressPublisherProvider.get(),
                contentLoaderProvider.get(),
                imageLoaderProvider.get(),
                readerDateUtilProvider.get(),
                stringLoaderProvider.get());
    }

    public static NotificationMetadataPublisher_Factory create(
            Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudiobookContentLoader> contentLoaderProvider,
            Provider<AudiobookImageLoader> imageLoaderProvider,
            Provider<ReaderDateUtil> readerDateUtilProvider,
            Provider<StringLoader> stringLoaderProvider) {
        return new NotificationMetadataPublisher_Factory(
                chapterPublisherProvider,
                progressPublisherProvider,
                contentLoaderProvider,
                imageLoaderProvider,
                readerDateUtilProvider,
                stringLoaderProvider);
    }

    /**
     * Direct constructor call. The new publisher emits nothing until its init() runs.
     */
    public static NotificationMetadataPublisher newInstance(
            AudiobookPlayerChapterPublisher audiobookPlayerChapterPublisher,
            AudiobookPlayerProgressPublisher audiobookPlayerProgressPublisher,
            AudiobookContentLoader contentLoader,
            AudiobookImageLoader imageLoader,
            ReaderDateUtil readerDateUtil,
            StringLoader stringLoader) {
        return new NotificationMetadataPublisher(
                audiobookPlayerChapterPublisher,
                audiobookPlayerProgressPublisher,
                contentLoader,
                imageLoader,
                readerDateUtil,
                stringLoader);
    }
}
