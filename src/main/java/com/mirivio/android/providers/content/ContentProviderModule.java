/*
 * Tells Dagger how to build SaxLiveContentProvider from twenty-four dependencies, most of them
 * passed straight through. Two arrive as Lazy handles: the blocking download status publisher and
 * the next reads provider. Each is obtained only when the content provider first calls get() on
 * it.
 */
package com.mirivio.android.providers.content;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfigFactory;

import javax.inject.Singleton;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

/**
 * Provides the one SaxLiveContentProvider of the app (its constructor is package private).
 */
@Module
public class ContentProviderModule {

    @Provides
    @Singleton
    SaxLiveContentProvider contentProvider(OneStore oneStore, EPubUtil epubUtil, EntitlementsProvider entitlementsProvider,
            DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, FileUtil fileUtil,
            CurrentReadHelper currentReadHelper, BookmarkProvider bookmarkProvider, ReadingStateDbProvider readingStateDbProvider,
            BookDataContentChangedNotifier bookDataContentChangedNotifier, AudioPlayerServiceFinisher audioServiceFinisher,
            ImageConfigFactory imageConfigFactory, LiveContentRepository contentRepository, NewDownloadManager downloadManager,
            Lazy<BlockingDownloadStatusPublisher> downloadStatusPublisher, ImageHelper imageHelper, ImageDirectory imageDirectory,
            AudiobookDirs audiobookDirs, CategoriesProvider categoriesProvider,
            DeleteContentFilesTransactionFactory deleteFilesTransaction, Lazy<NextReadsProvider> nextReadsProvider,
            StorageDirectories storageDirectories, IsDownloadedDao isDownloadedDao) {
        // The constructor takes its arguments in a different order from this method's parameters:
        // downloadManager and downloadStatusPublisher come right after fileUtil, ahead of
        // currentReadHelper. A new dependency must be placed according to the constructor's order,
        // not the order of the parameter list.
        return new SaxLiveContentProvider(oneStore, epubUtil, entitlementsProvider, debugPrefs, userProvider, imageProvider,
                fileUtil, downloadManager, downloadStatusPublisher, currentReadHelper, bookmarkProvider, readingStateDbProvider,
                bookDataContentChangedNotifier, audioServiceFinisher, imageConfigFactory, contentRepository, imageHelper,
                imageDirectory, audiobookDirs, categoriesProvider, deleteFilesTransaction, nextReadsProvider, storageDirectories,
                isDownloadedDao);
    }
}
