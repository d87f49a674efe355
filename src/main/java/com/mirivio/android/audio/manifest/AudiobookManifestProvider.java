/*
 * Stores and reads an audiobook's manifest, its ordered parts and navigation entries, by handing
 * each call to a part store and a navigation store that both key rows by revision id. Manifests
 * enter through saveAudiobookManifest and leave through the two getters. Part sizes are then
 * updated one row at a time.
 */
package com.mirivio.android.audio.manifest;

import androidx.annotation.Nullable;

import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import java.util.List;

import javax.inject.Inject;

public class AudiobookManifestProvider {
    private final AudiobookPartDbProvider mAudiobookPartDbProvider;
    private final AudiobookNavigationDbProvider mAudiobookNavigationDbProvider;

    @Inject
    AudiobookManifestProvider(AudiobookPartDbProvider audiobookPartDbProvider, AudiobookNavigationDbProvider audiobookNavigationDbProvider) {
        mAudiobookPartDbProvider = audiobookPartDbProvider;
        mAudiobookNavigationDbProvider = audiobookNavigationDbProvider;
    }

    public List<AudiobookPart> getAudiobookParts(String revisionId) {
        return mAudiobookPartDbProvider.getAudiobookParts(revisionId);
    }

    public List<AudiobookNavigation> getAudiobookNavigation(String revisionId) {
        return mAudiobookNavigationDbProvider.getAudiobookNavigationList(revisionId);
    }

    public void clearManifest(String revisionId) {
        // Each store deletes its own rows in a separate call, and nothing here groups the two
        // deletes together.
        mAudiobookPartDbProvider.removeParts(revisionId);
        mAudiobookNavigationDbProvider.removeNavigation(revisionId);
    }

    public void updatePartSize(AudiobookPart audiobookPart, long bytesDownloaded) {
        // The row is found by the part's own revision id and part id, so both must be set on the
        // passed part.
        mAudiobookPartDbProvider.setAudiobookPartSize(audiobookPart.mRevisionId, audiobookPart.mId, bytesDownloaded);
    }

    public void saveAudiobookManifest(@Nullable AudiobookManifest manifestResponse, String entitlementId) {
        // A null manifest writes nothing and also leaves any existing rows in place.
        if(manifestResponse != null) {
            // The stores use entitlementId to delete old rows before inserting, while each
            // inserted row takes its revision id from the item itself.
            mAudiobookPartDbProvider.saveAudiobookParts(manifestResponse.mAudiobookParts, entitlementId);
            mAudiobookNavigationDbProvider.saveAudiobookNavigation(manifestResponse.mAudiobookNavigations, entitlementId);
        }
    }
}
