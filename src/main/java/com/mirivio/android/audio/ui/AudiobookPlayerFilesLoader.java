/*
 * Resolves the local files holding the current audiobook's parts. The content id goes to the
 * manifest provider for the part list, and each part id is mapped to its file in the audiobook
 * directory. The whole lookup is built once in the constructor as a cached Single. Every caller of
 * loadAudiobookFiles therefore shares the same result.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudiobookPlayerFilesLoader {

    private final AudiobookManifestProvider mAudiobookManifestProvider;
    private final AudiobookContentLoader mContentLoader;
    private final AudiobookDir mAudiobookDir;
    private final Single<List<File>> mFileLoader;

    public AudiobookPlayerFilesLoader(AudiobookManifestProvider audiobookManifestProvider, AudiobookContentLoader contentLoader, AudiobookDir audiobookDir) {
        mAudiobookManifestProvider = audiobookManifestProvider;
        mContentLoader = contentLoader;
        mAudiobookDir = audiobookDir;
        // Building the chain here does no work yet. Loading starts when the first subscriber
        // arrives.
        mFileLoader = buildFileLoader();
    }

    private Single<List<File>> buildFileLoader() {
        return mContentLoader.loadContent()
                .map(ListItem::getId)
                .map(this::getAudiobookFiles)
                .subscribeOn(Schedulers.io())
                .cache();
    }

    /**
     * The list follows the manifest's part order, one file per part. A manifest with no parts
     * yields an empty list.
     */
    private List<File> getAudiobookFiles(String contentId) {
        List<AudiobookPart> audiobookParts = mAudiobookManifestProvider.getAudiobookParts(contentId);
        List<File> audiobookFiles = new ArrayList<>();
        for (AudiobookPart audiobookPart : audiobookParts) {
            audiobookFiles.add(mAudiobookDir.partFile(audiobookPart.mId));
        }
        return audiobookFiles;
    }

    public Single<List<File>> loadAudiobookFiles() {
        return mFileLoader;
    }
}
