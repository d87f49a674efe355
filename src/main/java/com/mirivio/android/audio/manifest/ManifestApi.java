/*
 * Downloads an audiobook manifest from a given URL and fills in fields the response lacks: each
 * part and navigation entry gets the revision id and its list position as its index. Failures are
 * logged through AudiobookDownloadLogger and returned as null instead of being thrown, so callers
 * only need a null check.
 */
package com.mirivio.android.audio.manifest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.download.audio.AudiobookDownloadLogger;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookManifest;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;
import com.mirivio.android.util.Helper;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ManifestApi {
    private final ManifestService mManifestService;
    private final AudiobookDownloadLogger mAudiobookDownloadLogger;

    @Inject
    ManifestApi(ManifestService manifestService,
                AudiobookDownloadLogger audiobookDownloadLogger) {
        mManifestService = manifestService;
        mAudiobookDownloadLogger = audiobookDownloadLogger;
    }

    /**
     * Returns the prepared manifest, or null for a non-success status, an empty body or any
     * exception.
     */
    @Nullable
    AudiobookManifest getAudiobookManifestFromApi(@NonNull String manifestUrl, String revisionId) {
        try {
            // execute() blocks until the response arrives, so this method must run off the Android
            // main thread.
            Response<AudiobookManifest> response = mManifestService.getManifest(manifestUrl).execute();
            if(response.isSuccessful() && response.body() != null) {
                return populateRevisionIdAndIndices(response.body(), revisionId);
            }
            else {
                ResponseBody errorBody = response.errorBody();
                // Reading the error body can throw an IOException, which the catch below handles.
                String error = errorBody == null ? "<no body>" : errorBody.string();
                String message = "Failed to retrieve manifest and url is - " +
                        manifestUrl + '\n' +
                        response.code() + " " + response.message() + '\n' +
                        error;
                // The message carries the URL, status code, status text and error body, and it is
                // logged against the revision.
                mAudiobookDownloadLogger.logException(message, revisionId);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Failed to retrieve manifest", e);
            String message = "Failed to retrieve manifest and url is - " + manifestUrl + '\n' + e.getMessage();
            mAudiobookDownloadLogger.logException(message, revisionId);
        }
        return null;
    }

    private AudiobookManifest populateRevisionIdAndIndices(AudiobookManifest manifest, String revisionId) {
        if(manifest == null) {
            return null;
        }

        populateParts(manifest, revisionId);
        populateNavItems(manifest, revisionId);

        return manifest;
    }

    private void populateParts(AudiobookManifest manifest, String revisionId) {
        List<AudiobookPart> parts = manifest.mAudiobookParts;
        if(parts != null) {
            // Each part gets the revision id and the position Helper.withIndex pairs with it. That
            // position is saved as PartIndex and later sets the order parts are read back in.
            for(Pair<AudiobookPart, Integer> part : Helper.withIndex(parts)) {
                part.first.mRevisionId = revisionId;
                part.first.mIndex = part.second;
            }
        }
    }

    private void populateNavItems(AudiobookManifest manifest, String revisionId) {
        List<AudiobookNavigation> items = manifest.mAudiobookNavigations;
        if(items != null) {
            // Navigation entries are numbered on their own, apart from the parts.
            for(Pair<AudiobookNavigation, Integer> navItem : Helper.withIndex(items)) {
                navItem.first.mRevisionId = revisionId;
                navItem.first.mIndex = navItem.second;
            }
        }
    }
}
