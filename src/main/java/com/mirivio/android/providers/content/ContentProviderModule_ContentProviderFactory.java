/*
 * Dagger Factory for ContentProviderModule's SaxLiveContentProvider @Provides method. The
 * constructor stores the module and one Provider per method parameter. get() asks each Provider
 * for its value, wraps the two Lazy parameters with DoubleCheck.lazy, and passes everything
 * through the static contentProvider. That method calls the module and rejects a null result. The
 * factory caches nothing, so each get() yields a freshly built content provider.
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

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ContentProviderModule_ContentProviderFactory implements Factory<SaxLiveContentProvider> {
  /**
   * The module whose contentProvider method builds the object. The module has no fields, so it
   * only carries the method.
   */
  private final ContentProviderModule module;
  /**
   * The twenty-four Provider fields below follow the module method's parameter order. The
   * constructor, create, get() and contentProvider all repeat that order, so a new dependency has
   * to go into the same slot in each of them.
   */
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<EPubUtil> epubUtilProvider;
  private final Provider<EntitlementsProvider> entitlementsProviderProvider;
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProviderProvider;
  private final Provider<ImageProvider> imageProviderProvider;
  private final Provider<FileUtil> fileUtilProvider;
  private final Provider<CurrentReadHelper> currentReadHelperProvider;
  private final Provider<BookmarkProvider> bookmarkProviderProvider;
  private final Provider<ReadingStateDbProvider> readingStateDbProviderProvider;
  private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
  private final Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider;
  private final Provider<ImageConfigFactory> imageConfigFactoryProvider;
  private final Provider<LiveContentRepository> contentRepositoryProvider;
  private final Provider<NewDownloadManager> downloadManagerProvider;
  /**
   * Kept as a plain Provider. get() wraps it in a Lazy instead of calling it, so no
   * BlockingDownloadStatusPublisher is built while the content provider is built.
   */
  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;
  private final Provider<ImageHelper> imageHelperProvider;
  private final Provider<ImageDirectory> imageDirectoryProvider;
  private final Provider<AudiobookDirs> audiobookDirsProvider;
  private final Provider<CategoriesProvider> categoriesProviderProvider;
  /**
   * This Provider yields a DeleteContentFilesTransactionFactory; its get() is called eagerly like
   * the other plain parameters.
   */
  private final Provider<DeleteContentFilesTransactionFactory> deleteFilesTransactionProvider;
  /**
   * Also wrapped in a Lazy by get(), so the NextReadsProvider is fetched only when the content
   * provider first asks for it.
   */
  private final Provider<NextReadsProvider> nextReadsProviderProvider;
  private final Provider<StorageDirectories> storageDirectoriesProvider;
  private final Provider<IsDownloadedDao> isDownloadedDaoProvider;

  /**
   * Only stores references and calls no Provider, so creating the factory builds none of the
   * dependencies.
   */
  public ContentProviderModule_ContentProviderFactory(ContentProviderModule module,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> epubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProviderProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProviderProvider,
      Provider<ImageProvider> imageProviderProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<BookmarkProvider> bookmarkProviderProvider,
      Provider<ReadingStateDbProvider> readingStateDbProviderProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<CategoriesProvider> categoriesProviderProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteFilesTransactionProvider,
      Provider<NextReadsProvider> nextReadsProviderProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<IsDownloadedDao> isDownloadedDaoProvider) {
    // No argument is checked for null here. A null Provider fails with NullPointerException only
    // when get() first calls it.
    this.module = module;
    this.oneStoreProvider = oneStoreProvider;
    this.epubUtilProvider = epubUtilProvider;
    this.entitlementsProviderProvider = entitlementsProviderProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProviderProvider = userProviderProvider;
    this.imageProviderProvider = imageProviderProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.currentReadHelperProvider = currentReadHelperProvider;
    this.bookmarkProviderProvider = bookmarkProviderProvider;
    this.readingStateDbProviderProvider = readingStateDbProviderProvider;
    this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    this.audioServiceFinisherProvider = audioServiceFinisherProvider;
    this.imageConfigFactoryProvider = imageConfigFactoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.imageDirectoryProvider = imageDirectoryProvider;
    this.audiobookDirsProvider = audiobookDirsProvider;
    this.categoriesProviderProvider = categoriesProviderProvider;
    this.deleteFilesTransactionProvider = deleteFilesTransactionProvider;
    this.nextReadsProviderProvider = nextReadsProviderProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.isDownloadedDaoProvider = isDownloadedDaoProvider;
  }

  @Override
  public SaxLiveContentProvider get() {
    // Arguments are evaluated left to right, so the Providers run in parameter order. If one
    // throws, the earlier ones have already run and no content provider is built. DoubleCheck.lazy
    // returns a new Lazy on each call. That Lazy calls the wrapped Provider on its first get() and
    // returns the same value afterwards, so each deferred dependency is resolved at most once per
    // content provider, and not at all if it is never asked for.
    return contentProvider(module, oneStoreProvider.get(), epubUtilProvider.get(), entitlementsProviderProvider.get(), debugPrefsProvider.get(), userProviderProvider.get(), imageProviderProvider.get(), fileUtilProvider.get(), currentReadHelperProvider.get(), bookmarkProviderProvider.get(), readingStateDbProviderProvider.get(), bookDataContentChangedNotifierProvider.get(), audioServiceFinisherProvider.get(), imageConfigFactoryProvider.get(), contentRepositoryProvider.get(), downloadManagerProvider.get(), DoubleCheck.lazy(downloadStatusPublisherProvider), imageHelperProvider.get(), imageDirectoryProvider.get(), audiobookDirsProvider.get(), categoriesProviderProvider.get(), deleteFilesTransactionProvider.get(), DoubleCheck.lazy(nextReadsProviderProvider), storageDirectoriesProvider.get(), isDownloadedDaoProvider.get());
  }

  /**
   * Static route to the constructor, taking the same twenty-five arguments with the module first.
   */
  public static ContentProviderModule_ContentProviderFactory create(ContentProviderModule module,
      Provider<OneStore> oneStoreProvider,
      Provider<EPubUtil> epubUtilProvider,
      Provider<EntitlementsProvider> entitlementsProviderProvider,
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<UserProvider> userProviderProvider,
      Provider<ImageProvider> imageProviderProvider,
      Provider<FileUtil> fileUtilProvider,
      Provider<CurrentReadHelper> currentReadHelperProvider,
      Provider<BookmarkProvider> bookmarkProviderProvider,
      Provider<ReadingStateDbProvider> readingStateDbProviderProvider,
      Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
      Provider<AudioPlayerServiceFinisher> audioServiceFinisherProvider,
      Provider<ImageConfigFactory> imageConfigFactoryProvider,
      Provider<LiveContentRepository> contentRepositoryProvider,
      Provider<NewDownloadManager> downloadManagerProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<ImageDirectory> imageDirectoryProvider,
      Provider<AudiobookDirs> audiobookDirsProvider,
      Provider<CategoriesProvider> categoriesProviderProvider,
      Provider<DeleteContentFilesTransactionFactory> deleteFilesTransactionProvider,
      Provider<NextReadsProvider> nextReadsProviderProvider,
      Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<IsDownloadedDao> isDownloadedDaoProvider) {
    return new ContentProviderModule_ContentProviderFactory(module, oneStoreProvider, epubUtilProvider, entitlementsProviderProvider, debugPrefsProvider, userProviderProvider, imageProviderProvider, fileUtilProvider, currentReadHelperProvider, bookmarkProviderProvider, readingStateDbProviderProvider, bookDataContentChangedNotifierProvider, audioServiceFinisherProvider, imageConfigFactoryProvider, contentRepositoryProvider, downloadManagerProvider, downloadStatusPublisherProvider, imageHelperProvider, imageDirectoryProvider, audiobookDirsProvider, categoriesProviderProvider, deleteFilesTransactionProvider, nextReadsProviderProvider, storageDirectoriesProvider, isDownloadedDaoProvider);
  }

  public static SaxLiveContentProvider contentProvider(ContentProviderModule instance,
      OneStore oneStore,
      EPubUtil epubUtil,
      EntitlementsProvider entitlementsProvider,
      DebugPrefs debugPrefs,
      UserProvider userProvider,
      ImageProvider imageProvider,
      FileUtil fileUtil,
      CurrentReadHelper currentReadHelper,
      BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateDbProvider,
      BookDataContentChangedNotifier bookDataContentChangedNotifier,
      AudioPlayerServiceFinisher audioServiceFinisher,
      ImageConfigFactory imageConfigFactory,
      LiveContentRepository contentRepository,
      NewDownloadManager downloadManager,
      Lazy<BlockingDownloadStatusPublisher> downloadStatusPublisher,
      ImageHelper imageHelper,
      ImageDirectory imageDirectory,
      AudiobookDirs audiobookDirs,
      CategoriesProvider categoriesProvider,
      DeleteContentFilesTransactionFactory deleteFilesTransaction,
      Lazy<NextReadsProvider> nextReadsProvider,
      StorageDirectories storageDirectories,
      IsDownloadedDao isDownloadedDao) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null,
    // so callers of get() receive either an object or an exception. With the module as shown, the
    // result is always a new SaxLiveContentProvider.
    return Preconditions.checkNotNullFromProvides(instance.contentProvider(oneStore, epubUtil, entitlementsProvider, debugPrefs, userProvider, imageProvider, fileUtil, currentReadHelper, bookmarkProvider, readingStateDbProvider, bookDataContentChangedNotifier, audioServiceFinisher, imageConfigFactory, contentRepository, downloadManager, downloadStatusPublisher, imageHelper, imageDirectory, audiobookDirs, categoriesProvider, deleteFilesTransaction, nextReadsProvider, storageDirectories, isDownloadedDao));
  }
}
