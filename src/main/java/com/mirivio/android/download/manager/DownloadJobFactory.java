/*
 * Chooses which downloader factory builds a DownloadJob for a content id, by content type and by
 * kind of request: regular, instant, hidden or magazine. Volumes go to the epub factory for
 * regular jobs and to the hidden factory for instant jobs. Audiobooks go to the audiobook factory
 * with either the main or the preview directory and the matching manifest fetcher. Magazines have
 * their own method taking a version, and hidden jobs take no content type at all.
 */
package com.mirivio.android.download.manager;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.EpubDownloaderFactory;
import com.mirivio.android.download.HiddenDownloaderFactory;
import com.mirivio.android.download.ProgressiveDownloaderFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory;
import com.mirivio.android.download.queue.DownloadJob;

class DownloadJobFactory {

    private final EpubDownloaderFactory mEpubFactory;
    private final AudiobookDownloaderFactory mAudiobookFactory;
    private final ProgressiveDownloaderFactory mMagazineFactory;
    private final HiddenDownloaderFactory mHiddenFactory;
    private final InstantPreviewAudiobookManifestFetcher mInstantPreviewAudiobookManifestFetcher;
    private final DefaultAudiobookManifestFetcher mDefaultAudiobookManifestFetcher;
    private final AudiobookDirs mAudiobookDirs;

    DownloadJobFactory(final EpubDownloaderFactory epubDownloaderFactory,
                    final AudiobookDownloaderFactory audiobookDownloaderFactory,
                    final ProgressiveDownloaderFactory magazineDownloaderFactory,
                    final HiddenDownloaderFactory hiddenDownloaderFactory,
                    final InstantPreviewAudiobookManifestFetcher instantPreviewAudiobookManifestFetcher,
                    final DefaultAudiobookManifestFetcher previewAudiobookManifestFetcher,
                    final AudiobookDirs audiobookDirs) {
        mEpubFactory = epubDownloaderFactory;
        mAudiobookFactory = audiobookDownloaderFactory;
        mMagazineFactory = magazineDownloaderFactory;
        mHiddenFactory = hiddenDownloaderFactory;
        mInstantPreviewAudiobookManifestFetcher = instantPreviewAudiobookManifestFetcher;
        mDefaultAudiobookManifestFetcher = previewAudiobookManifestFetcher;
        mAudiobookDirs = audiobookDirs;
    }

    /**
     * Any type other than Volume and Audiobook throws, not only magazines. A null contentType also
     * passes the != Audiobook test and throws IllegalArgumentException.
     */
    DownloadJob createJobFor(String contentId, ContentType contentType) {
        if (contentType == ContentType.Volume) {
            return mEpubFactory.create(contentId, false);
        }
        if (contentType != ContentType.Audiobook) {
            throw new IllegalArgumentException("This factory method should not be used for magazines");
        }
        // The directory is fetched from AudiobookDirs on each call, and the last argument is
        // false, unlike the true passed for instant audiobook jobs.
        return mAudiobookFactory.create(contentId, mAudiobookDirs.get(contentId), mDefaultAudiobookManifestFetcher, false);
    }

    DownloadJob createHiddenJobFor(String contentId) {
        // Passes true, where the instant Volume path passes false to the same factory; that flag
        // is the only difference between the two calls.
        return mHiddenFactory.create(contentId, true);
    }

    DownloadJob createInstantJobFor(final String contentId, final ContentType contentType) {
        if (contentType == ContentType.Volume) {
            return mHiddenFactory.create(contentId, false);
        }
        if (contentType != ContentType.Audiobook) {
            throw new IllegalArgumentException("This factory method should not be used for magazines");
        }
        return mAudiobookFactory.create(contentId, mAudiobookDirs.getPreview(contentId), mInstantPreviewAudiobookManifestFetcher, true);
    }

    /**
     * Makes no content type check, so the caller decides that this id is a magazine.
     */
    DownloadJob createMagazineJobFor(String contentId, String version) {
        return mMagazineFactory.create(contentId, version);
    }
}
