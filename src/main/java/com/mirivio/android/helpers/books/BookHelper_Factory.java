package com.mirivio.android.helpers.books;

import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookHelper_Factory implements Factory<BookHelper> {
  private final Provider<SaxLiveContentProvider> contentProviderProvider;

  private final Provider<EntitlementsProvider> entitlementsProviderProvider;

  private final Provider<EPubUtil> ePubUtilProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider;

  private final Provider<BookmarkProvider> bookmarkProviderProvider;

  private final Provider<ReadingStateDbProvider> readingStateProviderProvider;

  private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

  private final Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider;

  private final Provider<LibrarySyncManager> librarySyncManagerProvider;

  private final Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider;

  public BookHelper_Factory(Provider<SaxLiveContentProvider> contentProviderProvider,
      Provider<EntitlementsProvider> entitlementsProviderProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProviderProvider,
      Provider<ReadingStateDbProvider> readingStateProviderProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider) {
    this.contentProviderProvider = contentProviderProvider;
    this.entitlementsProviderProvider = entitlementsProviderProvider;
    this.ePubUtilProvider = ePubUtilProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
    this.bookmarkProviderProvider = bookmarkProviderProvider;
    this.readingStateProviderProvider = readingStateProviderProvider;
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
    this.audioPlayerServiceFinisherProvider = audioPlayerServiceFinisherProvider;
    this.librarySyncManagerProvider = librarySyncManagerProvider;
    this.rakutenRewardDelegateProvider = rakutenRewardDelegateProvider;
  }

  @Override
  public BookHelper get() {
    return newInstance(contentProviderProvider.get(), entitlementsProviderProvider.get(), ePubUtilProvider.get(), oneStoreProvider.get(), downloadStatusPublisherProvider.get(), bookmarkProviderProvider.get(), readingStateProviderProvider.get(), audioPlayerServiceStatePublisherProvider.get(), audioPlayerServiceFinisherProvider.get(), librarySyncManagerProvider.get(), rakutenRewardDelegateProvider.get());
  }

  public static BookHelper_Factory create(Provider<SaxLiveContentProvider> contentProviderProvider,
      Provider<EntitlementsProvider> entitlementsProviderProvider,
      Provider<EPubUtil> ePubUtilProvider,
      Provider<OneStore> oneStoreProvider,
      Provider<BlockingDownloadStatusPublisher> downloadStatusPublisherProvider,
      Provider<BookmarkProvider> bookmarkProviderProvider,
      Provider<ReadingStateDbProvider> readingStateProviderProvider,
      Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
      Provider<AudioPlayerServiceFinisher> audioPlayerServiceFinisherProvider,
      Provider<LibrarySyncManager> librarySyncManagerProvider,
      Provider<IRakutenRewardDelegate> rakutenRewardDelegateProvider) {
    return new BookHelper_Factory(contentProviderProvider, entitlementsProviderProvider, ePubUtilProvider, oneStoreProvider, downloadStatusPublisherProvider, bookmarkProviderProvider, readingStateProviderProvider, audioPlayerServiceStatePublisherProvider, audioPlayerServiceFinisherProvider, librarySyncManagerProvider, rakutenRewardDelegateProvider);
  }

  public static BookHelper newInstance(SaxLiveContentProvider contentProvider,
      EntitlementsProvider entitlementsProvider,
      EPubUtil ePubUtil,
      OneStore oneStore,
      BlockingDownloadStatusPublisher downloadStatusPublisher,
      BookmarkProvider bookmarkProvider,
      ReadingStateDbProvider readingStateProvider,
      AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
      AudioPlayerServiceFinisher audioPlayerServiceFinisher,
      LibrarySyncManager librarySyncManager,
      IRakutenRewardDelegate rakutenRewardDelegate) {
    return new BookHelper(contentProvider, entitlementsProvider, ePubUtil, oneStore, downloadStatusPublisher, bookmarkProvider, readingStateProvider, audioPlayerServiceStatePublisher, audioPlayerServiceFinisher, librarySyncManager, rakutenRewardDelegate);
  }
}
