/*
 * Creates AudiobookDownloader objects that combine per-download arguments (id, directory, manifest
 * fetcher, force flag) with shared dependencies taken from injected providers. The constructor
 * stores seven providers after null checks. Each create call reads every provider again and checks
 * the arguments before building a downloader. checkNotNull turns any null into a
 * NullPointerException whose message carries an argument index.
 */
package com.mirivio.android.download.audio;

import androidx.annotation.NonNull;

import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileUtil;

import javax.inject.Provider;

public final class AudiobookDownloaderFactory {
	/**
	 * Providers are stored rather than their values, so each downloader gets whatever instance the
	 * provider returns at create time.
	 */
	private final Provider<PartDownloadFactory> mPartDownloadFactoryProvider;
	private final Provider<FileUtil> mFileUtilProvider;
	private final Provider<SaxLiveContentProvider> mContentProviderProvider;
	private final Provider<AudiobookManifestProvider> mAudiobookManifestProviderProvider;
	private final Provider<StorageDirectories> mStorageDirectoriesProvider;
	private final Provider<AudiobookDownloadLogger> mAudiobookDownloadLoggerProvider;
	private final Provider<SignalFxRum> mSignalFxRumProvider;

    public AudiobookDownloaderFactory(@NonNull Provider<PartDownloadFactory> partDownloadFactoryProvider,
                               @NonNull Provider<FileUtil> fileUtilProvider,
                               @NonNull Provider<SaxLiveContentProvider> contentProviderProvider,
                               @NonNull Provider<AudiobookManifestProvider> audiobookManifestProviderProvider,
                               @NonNull Provider<StorageDirectories> storageDirectoriesProvider,
                               @NonNull Provider<AudiobookDownloadLogger> audiobookDownloadLoggerProvider,
                               @NonNull Provider<SignalFxRum> signalFxRumProvider
    ) {
        // Indexes 1 to 7 follow the constructor parameter order, so a failure message identifies
        // the provider in that position.
        mPartDownloadFactoryProvider = checkNotNull(partDownloadFactoryProvider, 1);
        mFileUtilProvider = checkNotNull(fileUtilProvider, 2);
        mContentProviderProvider = checkNotNull(contentProviderProvider, 3);
        mAudiobookManifestProviderProvider = checkNotNull(audiobookManifestProviderProvider, 4);
        mStorageDirectoriesProvider = checkNotNull(storageDirectoriesProvider, 5);
        mAudiobookDownloadLoggerProvider = checkNotNull(audiobookDownloadLoggerProvider, 6);
		mSignalFxRumProvider = checkNotNull(signalFxRumProvider, 7);
    }

	@NonNull
	public AudiobookDownloader create(@NonNull String downloadId, @NonNull AudiobookDir audiobookDir, @NonNull AudiobookManifestFetcher audiobookManifestFetcher, boolean forceDownload) {
		// The indexes skip 4 because forceDownload is a primitive and cannot be null, and the
		// provider results take 5 to 11. audiobookDir is checked here even though the downloader's
		// constructor accepts null for it.
		return new AudiobookDownloader(checkNotNull(downloadId, 1), checkNotNull(audiobookDir, 2),
				checkNotNull(audiobookManifestFetcher, 3), forceDownload,
                checkNotNull(mPartDownloadFactoryProvider.get(), 5),
                checkNotNull(mFileUtilProvider.get(), 6),
                checkNotNull(mContentProviderProvider.get(), 7),
                checkNotNull(mAudiobookManifestProviderProvider.get(), 8),
                checkNotNull(mStorageDirectoriesProvider.get(), 9),
                checkNotNull(mAudiobookDownloadLoggerProvider.get(), 10),
				checkNotNull(mSignalFxRumProvider.get(), 11)
        );
    }

	/**
	 * Returns the same reference it was given, so checks can sit inline inside constructor calls.
	 * For example, a null SignalFxRum from its provider in create throws with index 11.
	 */
	private static <T> T checkNotNull(T reference, int argumentIndex) {
		if (reference == null) {
			throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
					+ argumentIndex);
		}
		return reference;
	}
}
