package com.mirivio.android.audio.manifest;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;

/**
 * Gets the manifest (the list of audio files) of one revision of an audiobook.
 */
public interface AudiobookManifestFetcher {
    AudiobookManifest fetchAudiobookManifest(String revisionId);
}
