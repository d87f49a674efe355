/*
 * Builds a minimal manifest for an instant preview without downloading one. If a preview URL
 * exists for the revision, the manifest gets one part pointing at that URL and one navigation
 * entry pointing at the start of that part.
 */
package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import java.util.Collections;

import javax.inject.Inject;

public class InstantPreviewAudiobookManifestFetcher implements AudiobookManifestFetcher {
    private final OneStore mOneStore;

    @Inject
    InstantPreviewAudiobookManifestFetcher(OneStore oneStore) {
        mOneStore = oneStore;
    }

    @Override
    public AudiobookManifest fetchAudiobookManifest(String revisionId) {
        // A null URL gives a null manifest, which saveAudiobookManifest treats as nothing to save.
        String audiobookPreviewDownloadUrl = mOneStore.getAudiobookPreviewDownloadUrl(revisionId);
        AudiobookManifest manifest = null;

        if(audiobookPreviewDownloadUrl != null) {
            manifest = new AudiobookManifest();

            generateNavigation(revisionId, manifest);
            generatePart(revisionId, manifest, audiobookPreviewDownloadUrl);
        }

        return manifest;
    }

    private void generateNavigation(String revisionId, AudiobookManifest manifest) {
        AudiobookNavigation navigation = new AudiobookNavigation();

        navigation.mIndex = 0;
        navigation.mOffset = 0;
        // Part id "01" must equal the id set in generatePart so the entry refers to the only part,
        // and offset 0 marks its start. The title is left unset.
        navigation.mPartId = "01";
        navigation.mRevisionId = revisionId;

        manifest.mAudiobookNavigations = Collections.singletonList(navigation);
    }

    private void generatePart(String revisionId, AudiobookManifest manifest, String audiobookPreviewDownloadUrl) {
        AudiobookPart part = new AudiobookPart();

        // Fields not set here, such as media type, duration, bitrate, size and index, keep their
        // field defaults.
        part.mId = "01";
        part.mRevisionId = revisionId;
        part.mUrl = audiobookPreviewDownloadUrl;

        manifest.mAudiobookParts = Collections.singletonList(part);
    }
}
