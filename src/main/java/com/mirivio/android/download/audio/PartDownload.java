/*
 * Downloads one audiobook part into an encrypted file and reports the bytes written as a Flowable
 * of Progress. If the part file's length already equals the expected size, download emits that
 * size once and completes. Otherwise it clears the file, enqueues a Retrofit call, and lets
 * FileUtil write and encrypt the body while pushing byte counts into the emitter. The work runs on
 * the io scheduler, and cancelling the subscription cancels the HTTP call. A successful response
 * also updates the part size in memory and in the manifest when the server supplies a length.
 */
package com.mirivio.android.download.audio;

import androidx.annotation.NonNull;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.FileUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PartDownload {
	@NonNull
	private final AudiobookDir mAudiobookDir;
	@NonNull
	private final AudiobookDownloadService mDownloadService;
	@NonNull
	private final AudiobookManifestProvider mManifestProvider;
	@NonNull
	private final FileUtil mFileUtil;
	@NonNull
	private final AudiobookPart mAudiobookPart;
	@NonNull
	private final AudiobookDownloadLogger mAudiobookDownloadLogger;

	PartDownload(
			@NonNull AudiobookPart audiobookPart,
			@NonNull AudiobookDir audiobookDir,
			@NonNull AudiobookDownloadService downloadService,
			@NonNull AudiobookManifestProvider manifestProvider,
			@NonNull FileUtil fileUtil,
			@NonNull AudiobookDownloadLogger audiobookDownloadLogger
	) {
		mAudiobookPart = audiobookPart;
		mAudiobookDir = audiobookDir;
		mDownloadService = downloadService;
		mManifestProvider = manifestProvider;
		mFileUtil = fileUtil;
		mAudiobookDownloadLogger = audiobookDownloadLogger;
	}

	Flowable<Progress> download() {
		return Flowable.<Long>create(emitter -> {
			// Only the file from partFile is checked and prepared. New bytes go to the file from
			// encryptedPartFile.
			File partFile = mAudiobookDir.partFile(mAudiobookPart.mId);
			if (isDownloadedAlready(partFile)) {
				// Emitting the full size maps to Progress(size, size), so the downloader sees this
				// part as finished at once.
				emitter.onNext(mAudiobookPart.mSizeBytes);
				emitter.onComplete();
				return;
			}
			prepareFileForDownload(partFile);
			Call<ResponseBody> apiCall = mDownloadService.getPart(mAudiobookPart.mUrl);
			// Disposing the subscription before or during the transfer cancels the HTTP call
			// through this cancellable.
			emitter.setCancellable(apiCall::cancel);
			File outputFile = mAudiobookDir.encryptedPartFile(mAudiobookPart.mId);
			executeDownload(apiCall, outputFile, emitter);
		}, BackpressureStrategy.LATEST)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.map(bytesDownloaded -> new Progress(bytesDownloaded, mAudiobookPart.mSizeBytes));
	}

	private boolean isDownloadedAlready(@NonNull File partFile) {
		// A size of 0 is never treated as downloaded, since File.length also returns 0 for a
		// missing file. With a size of 1048576 and a file length of 1048576, the part is skipped.
		return mAudiobookPart.mSizeBytes != 0 && partFile.length() == mAudiobookPart.mSizeBytes;
	}

	private void prepareFileForDownload(@NonNull File outputFile) {
		// An existing file is deleted and the method returns early, because its parent directory
		// must already exist. Otherwise missing parent directories are created.
		if (outputFile.exists()) {
			outputFile.delete();
			return;
		}

		File parentDir = outputFile.getParentFile();

		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
	}

	private void executeDownload(@NonNull Call<ResponseBody> apiCall, @NonNull File outputFile, @NonNull FlowableEmitter<Long> emitter) {
		apiCall.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
				ResponseBody responseBody = null;
				try {
					responseBody = response.body();
					if (response.isSuccessful() && responseBody != null) {
						// The server's content length replaces the part size both in memory and in
						// the manifest before writing, so later progress and skip checks use it.
						// OkHttp reports -1 for an unknown length, and then the existing part size
						// is kept.
						mAudiobookDownloadLogger.logDownloadedPart(mAudiobookPart.mRevisionId, mAudiobookPart.mId, response.raw().request().url().toString(), response.code(), responseBody.contentLength());
						long sizeLongVal = responseBody.contentLength();
						if (sizeLongVal >= 0) {
							mAudiobookPart.mSizeBytes = sizeLongVal;
							mManifestProvider.updatePartSize(mAudiobookPart, sizeLongVal);
						}
						mFileUtil.saveAndEncryptBodyWithProgress(outputFile, responseBody, emitter);
					} else {
						String errorMessage;
						ResponseBody errorBody = response.errorBody();
						// The error body text is included in the message. tryOnError does nothing
						// if the subscriber has already cancelled.
						if (errorBody == null) {
							errorMessage = "<no body>";
						} else {
							errorMessage = errorBody.string();
						}
						emitter.tryOnError(new RuntimeException("Unexpected response - " + response.code() + " " + response.message() + "\n" + errorMessage  + "\nError url :" + response.raw().request().url()));
					}
					// The body is closed on both the success and error paths once writing or error
					// reporting has finished.
					if (responseBody != null) {
						responseBody.close();
					}
					// After an earlier tryOnError, the emitter is already terminated and ignores
					// this call.
					emitter.onComplete();
				} catch (Exception e) {
					if (responseBody != null) {
						responseBody.close();
					}
					// Any exception while writing or reading the body becomes a single error that
					// names the part URL and id.
					emitter.tryOnError(new RuntimeException("download part failed with exception " + e.getMessage() + "\n" + mAudiobookPart.mUrl + "part number - " + mAudiobookPart.mId));

				}
			}

			@Override
			public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
				// Network failures are forwarded unchanged, and the following onComplete is
				// ignored because the emitter has already terminated.
				emitter.tryOnError(t);
				emitter.onComplete();
			}
		});
	}
}
