/*
 * Fetches a full audiobook manifest over the network. It looks up the manifest URL for a revision
 * through the content provider, then downloads the manifest with ManifestApi.
 */
package com.mirivio.android.audio.manifest;

import androidx.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import javax.inject.Inject;

import dagger.Lazy;

public class DefaultAudiobookManifestFetcher implements AudiobookManifestFetcher {
    private final Lazy<SaxLiveContentProvider> mContentProvider;
    private final ManifestApi mManifestApi;

    @Inject
    DefaultAudiobookManifestFetcher(@NonNull Lazy<SaxLiveContentProvider> contentProvider, ManifestApi manifestApi) {
        mContentProvider = contentProvider;
        mManifestApi = manifestApi;
    }

    @Override
    public AudiobookManifest fetchAudiobookManifest(String revisionId) {
        // The content provider is resolved through Lazy on first use, not at construction.
        String manifestUrl = mContentProvider.get().getAudiobookManifestUrl(revisionId);

        // Without a URL no request is made and null is returned, the same result as a failed
        // download.
        return (manifestUrl != null) ?
                mManifestApi.getAudiobookManifestFromApi(manifestUrl, revisionId) :
                null;
    }
}
