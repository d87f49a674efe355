/*
 * Downloads every part of one audiobook in sequence and reports overall progress, completion,
 * cancellation or failure to the AbstractDownloader base. downloadVolume looks up the content,
 * checks free storage, and subscribes to downloadParts. downloadParts takes the part list from the
 * cached manifest or fetches one, then concatenates one PartDownload stream per part. Each part's
 * fraction is scaled into its share of the whole book. The subscription is held in
 * mDownloadContainer, which abort disposes, and mFullPartIds collects finished parts for each
 * progress report.
 */
package com.mirivio.android.download.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.AbstractDownloader;
import com.mirivio.android.providers.DownloadStoppedException;
import com.mirivio.android.providers.EmptyUrlException;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class AudiobookDownloader extends AbstractDownloader {
	@NonNull
	private final PartDownloadFactory mPartDownloadFactory;
	@NonNull
	private final FileUtil mFileUtil;
	@NonNull
	private final SaxLiveContentProvider mContentProvider;
	@NonNull
	private final AudiobookManifestProvider mAudiobookManifestProvider;
	@NonNull
	private final AudiobookManifestFetcher mAudiobookManifestFetcher;
	@NonNull
	private final StorageDirectories mStorageDirectories;
	@NonNull
	private final AudiobookDownloadLogger mAudiobookDownloadLogger;
	@Nullable
	private final AudiobookDir mAudiobookDir;

	private final SignalFxRum mSignalFxRum;

	/**
	 * Holds the active download subscription. After abort disposes it, any subscription added
	 * later is disposed as soon as it is added.
	 */
	private final CompositeDisposable mDownloadContainer;
	/**
	 * Collects the ids of parts whose stream has reached the completion marker. The set ignores
	 * duplicates, and the whole set is passed with every progress report.
	 */
	private final Collection<String> mFullPartIds;

	AudiobookDownloader(@NonNull String downloadId, @Nullable AudiobookDir audiobookDir, @NonNull AudiobookManifestFetcher audiobookFetcher, boolean forceDownload,
                        @NonNull PartDownloadFactory partDownloadFactory,
                        @NonNull FileUtil fileUtil, @NonNull SaxLiveContentProvider contentProvider,
                        @NonNull AudiobookManifestProvider audiobookManifestProvider,
                        @NonNull StorageDirectories storageDirectories,
                        @NonNull AudiobookDownloadLogger audiobookDownloadLogger,
                        @NonNull SignalFxRum signalFxRum
	) {
		super(downloadId, forceDownload);
		mAudiobookManifestFetcher = audiobookFetcher;
		mPartDownloadFactory = partDownloadFactory;
		mAudiobookManifestProvider = audiobookManifestProvider;

		mFileUtil = fileUtil;
		mContentProvider = contentProvider;
		mAudiobookDir = audiobookDir;
		mStorageDirectories = storageDirectories;
		mAudiobookDownloadLogger = audiobookDownloadLogger;

		mDownloadContainer = new CompositeDisposable();
		mFullPartIds = new HashSet<>();

		this.mSignalFxRum = signalFxRum;
	}


	@Override
	public boolean shouldPauseWhenOffline() {
		return false;
	}

	@Override
	public void abort() {
		mDownloadContainer.dispose();
	}

	@Override
	protected ContentType getContentType() {
		return ContentType.Audiobook;
	}

	@Override
	protected void downloadVolume() {
		Content content = mContentProvider.getContent(currentDownloadId, ContentType.Audiobook);
		mAudiobookDownloadLogger.downloadStarted(currentDownloadId);
		// A storage shortfall throws here, before any subscription exists, so the exception
		// reaches the caller of downloadVolume and not onDownloadInterrupted.
		checkAvailableStorage(content);
		// This covers an abort that arrives before the download starts: the download is reported
		// as cancelled without any network work.
		if (mDownloadContainer.isDisposed()) {
			onDownloadCanceled();
			return;
		}

		downloadStarted();

		mSignalFxRum.logDownloadBook(content.getId());

		// Fractions are scaled to whole percentages by truncation, so 0.375 becomes 37.
		// doOnSubscribe registers the subscription so abort can dispose it, and that disposal
		// triggers doOnCancel. ignoreElements leaves only completion or error for subscribe.
		downloadParts()
				.map(d -> (int)(d*100))
				.doOnNext(this::reportProgressUpdated)
				.doOnNext(this::getProgress)
				.doOnCancel(this::onDownloadCanceled)
				.ignoreElements()
				.doOnSubscribe(mDownloadContainer::add)
				.subscribe(this::onDownloadComplete, this::onDownloadInterrupted);
	}

	/**
	 * Forwards each percentage to the logger's setStartTime.
	 */
	private void getProgress(Integer integer) {
		mAudiobookDownloadLogger.setStartTime(integer);
	}

	private void checkAvailableStorage(@NonNull Content content) {
		// The cast assumes the content was looked up as ContentType.Audiobook. A missing file size
		// is treated as 0 bytes.
		Long fileSize = ((Audiobook) content).getFilesize();
		long bytesOfContent = fileSize == null ? 0 : fileSize;
		if (mFileUtil.hasFreeSpaceToDownload(bytesOfContent, mStorageDirectories.getAudiobooksDir())) {
			return;
		}
		long availableMemoryBytes = mFileUtil.getAvailableMemoryBytes(mStorageDirectories.getAudiobooksDir());
		mAudiobookDownloadLogger.logException("InsufficientStorageSpaceException", currentDownloadId);
		throw new InsufficientStorageSpaceException(availableMemoryBytes, bytesOfContent);
	}

	@NonNull
	private Flowable<Double> downloadParts() {
		return Flowable.defer(() -> {
			// This check runs when the deferred stream is subscribed, not when downloadParts is
			// called. An abort that lands between those two points becomes a
			// DownloadStoppedException error.
			if (mDownloadContainer.isDisposed()) {
				throw new DownloadStoppedException("Download has been aborted");
			}
			List<AudiobookPart> audiobookParts = getParts();
			final int size = audiobookParts.size();
			mAudiobookDownloadLogger.logPartSize(currentDownloadId, size);
			// concatMap starts each part only after the previous one completes. For a part,
			// (pair.second + partProgress) / size with size 4, second 1 and part progress 0.5
			// gives 1.5 / 4 = 0.375.
			return Flowable.fromIterable(Helper.withIndex(audiobookParts))
					.concatMap(pair -> downloadPart(pair.first)
							.doOnNext(progress -> registerDownloadedPartIfNeeded(pair.first.mId, progress))
							.map(AudiobookPartSavingProgress::getProgress)
							.map(partProgress -> (pair.second + partProgress) / size));
		});
	}

	@NonNull
	private List<AudiobookPart> getParts() {
		// A non-empty cached part list skips the network fetch entirely.
		List<AudiobookPart> audiobookParts = mAudiobookManifestProvider.getAudiobookParts(currentDownloadId);
		if (!audiobookParts.isEmpty()) {
			return audiobookParts;
		}
		AudiobookManifest audiobookManifest = mAudiobookManifestFetcher.fetchAudiobookManifest(currentDownloadId);
		// A null manifest, a null part list and an empty part list all end in EmptyUrlException,
		// which onDownloadInterrupted treats as a failed download.
		if (audiobookManifest == null || audiobookManifest.mAudiobookParts == null || audiobookManifest.mAudiobookParts.isEmpty()) {
			mAudiobookDownloadLogger.logManifestException(audiobookManifest, currentDownloadId);
			throw new EmptyUrlException("Could not get audiobook parts");
		}
		// The fetched manifest is saved, so later calls for the same id return its parts from the
		// cache.
		mAudiobookManifestProvider.saveAudiobookManifest(audiobookManifest, currentDownloadId);
		return audiobookManifest.mAudiobookParts;
	}

	private void registerDownloadedPartIfNeeded(@NonNull String partId, @NonNull AudiobookPartSavingProgress progress) {
		if (progress.isComplete()) {
			mFullPartIds.add(partId);
		}
	}

	@NonNull
	private Flowable<AudiobookPartSavingProgress> downloadPart(@NonNull AudiobookPart audiobookPart) {
		return mPartDownloadFactory.create(audiobookPart, mAudiobookDir)
				.download()
				.map(progress -> (double) progress.getCurrentPosition() / progress.getTotalDuration())
				.map(AudiobookPartSavingProgress::getInProgress)
				// the last in-progress value is replaced by a completion marker
				.skipLast(1)
				.concatWith(Flowable.just(AudiobookPartSavingProgress.getComplete()));
	}

	private void reportProgressUpdated(int progress) {
		// Every progress report carries the current set of completed part ids.
		reportDownloadProgress(progress, mFullPartIds);
	}

	private void onDownloadInterrupted(@NonNull Throwable e) {
		mAudiobookDownloadLogger.logException(e.getMessage(), currentDownloadId);
		mAudiobookDownloadLogger.interruptedDownload(currentDownloadId);

		// Only EmptyUrlException marks the download as failed and is reported to RUM.
		// pauseDownload still runs afterwards for every error type.
		if (e instanceof EmptyUrlException) {
			failDownload();
			mSignalFxRum.logDownloadBookFail(currentDownloadId, e.getMessage());
		}
		pauseDownload();
	}

	/**
	 * Cancellation pauses the download rather than failing it.
	 */
	private void onDownloadCanceled() {
		pauseDownload();
	}

	private void onDownloadComplete() {
		reportDownloadComplete();
		mAudiobookDownloadLogger.calculateDownloadTime(currentDownloadId);
	}
}
