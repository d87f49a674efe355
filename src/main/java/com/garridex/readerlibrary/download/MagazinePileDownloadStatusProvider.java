/*
 * Combines the download state of several magazine issues, with one provider per publication id,
 * into a single status and progress for one outside listener. registerForDownloadStatusChanges
 * seeds the per-issue map, adds one internal listener per issue to DownloadListenerManager and
 * reports the first combined result. Each later issue event goes through
 * updateMagazineDownloadInformation, and the combined result is then reported again. A second map
 * keeps each issue's status from when it was first seen, so issues that were already complete stay
 * out of the active status and the averaged progress until the whole group finishes.
 */
package com.garridex.readerlibrary.download;

import android.util.Pair;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MagazinePileDownloadStatusProvider {

    /**
     * Providers keyed by publication id; each is created on first request and kept until clear().
     */
    private static HashMap<String, MagazinePileDownloadStatusProvider> instance = new HashMap<>();

    /**
     * Holds each issue's status from its first report, or COMPLETE if its first progress was
     * already complete; the map is emptied whenever the whole group becomes complete.
     */
    private Map<String, DownloadStatus> initialDownloadStatuses;
    private Set<DownloadStatusListener> downloadStatusListeners;
    /**
     * Latest status and progress per issue id. After registration this is the caller's own map
     * object, so updates write into it.
     */
    private Map<String, Pair<DownloadStatus, DownloadProgress>> downloadInformation;
    private DownloadStatusListener listener;

    private MagazinePileDownloadStatusProvider() {
        downloadStatusListeners = new HashSet<>();
        initialDownloadStatuses = new HashMap<>();
        downloadInformation = new HashMap<>();
    }

    public static MagazinePileDownloadStatusProvider getInstance(String publicationId) {
        MagazinePileDownloadStatusProvider downloadStatusProvider = instance.get(publicationId);
        if (downloadStatusProvider == null) {
            downloadStatusProvider = new MagazinePileDownloadStatusProvider();
            instance.put(publicationId, downloadStatusProvider);
        }
        return downloadStatusProvider;
    }

    public static void clear() {
        for (MagazinePileDownloadStatusProvider provider : instance.values()) {
            provider.unregisterListeners();
        }
        instance.clear();
    }

    /**
     * Removes any listeners from an earlier registration first, so this provider never keeps stale
     * per-issue listeners in the manager.
     */
    public void registerForDownloadStatusChanges(DownloadStatusListener listener, Map<String, Pair<DownloadStatus, DownloadProgress>> initialDownloadInformation) {
        unregisterListeners();
        this.listener = listener;
        downloadInformation = initialDownloadInformation;
        for (Map.Entry<String, Pair<DownloadStatus, DownloadProgress>> entry : downloadInformation.entrySet()) {
            DownloadProgress progress = entry.getValue().second;
            DownloadStatus status = entry.getValue().first;
            // Only entries with both status and progress set get a first-seen status; every entry
            // still gets a listener.
            if (status != null && progress != null) {
                updateMagazineDownloadInformation(entry.getKey(), status, progress);
            }
            MagazinePileDownloadStatusListener magazinePileDownloadStatusListener = new MagazinePileDownloadStatusListener();
            DownloadListenerManager.getInstance().addDownloadStatusListener(magazinePileDownloadStatusListener, entry.getKey());
            downloadStatusListeners.add(magazinePileDownloadStatusListener);
        }
        // The combined result is reported with an empty id, while per-issue reports carry the
        // issue id.
        listener.onStatusChanged("", getDownloadStatus(), getDownloadProgress());
    }

    public void unregisterListeners() {
        for (DownloadStatusListener listener : downloadStatusListeners) {
            DownloadListenerManager.getInstance().removeDownloadStatusListener(listener);
        }
        this.listener = null;
        downloadStatusListeners.clear();
    }

    private DownloadStatus getDownloadStatus() {
        for (Map.Entry<String, Pair<DownloadStatus, DownloadProgress>> entry : downloadInformation.entrySet()) {
            DownloadProgress progress = entry.getValue().second;
            // Returns ACTIVE if any issue is in progress, its progress is not complete and its
            // first-seen status was not COMPLETE; an empty map gives COMPLETE.
            if (entry.getValue().first != null && entry.getValue().first.isInProgress() &&
                    (progress == null || !progress.isComplete()) && initialDownloadStatuses.get(entry.getKey()) != DownloadStatus.COMPLETE) {
                return DownloadStatus.ACTIVE;
            }
        }
        return DownloadStatus.COMPLETE;
    }

    private DownloadProgress getDownloadProgress() {
        int downloadCount = 0;
        int totalDownloads = 0;
        int lengthCount = 0;
        for (Map.Entry<String, Pair<DownloadStatus, DownloadProgress>> entry : downloadInformation.entrySet()) {
            DownloadStatus status = entry.getValue().first;
            DownloadProgress progress = entry.getValue().second;
            // && binds tighter than ||, so an issue counts if it is in progress, or if it is
            // COMPLETE now but was not complete when first seen, meaning it finished in this
            // round.
            if (progress != null && status != null && (status.isInProgress() || status == DownloadStatus.COMPLETE &&
                    initialDownloadStatuses.get(entry.getKey()) != DownloadStatus.COMPLETE)) {
                lengthCount += progress.getLength();
                downloadCount += progress.getProgress();
                totalDownloads++;
            }
        }
        // Integer averages: issues at 30/100 and 70/100 sum to 100 and 200, which gives 50 and
        // 100. With no counted issue the result is 0 and 0.
        if (totalDownloads != 0) {
            lengthCount /= totalDownloads;
            downloadCount /= totalDownloads;
        }
        return new DownloadProgress(downloadCount, lengthCount);
    }

    private void updateMagazineDownloadInformation(String magazineId, DownloadStatus downloadStatus, DownloadProgress downloadProgress) {
        DownloadStatus initialDownloadStatus = initialDownloadStatuses.get(magazineId);
        if (initialDownloadStatus == null) {
            if (downloadProgress.isComplete()) {
                initialDownloadStatuses.put(magazineId, DownloadStatus.COMPLETE);
            } else {
                initialDownloadStatuses.put(magazineId, downloadStatus);
            }
        } else if (initialDownloadStatus == DownloadStatus.COMPLETE && !downloadProgress.isComplete() && downloadStatus != DownloadStatus.COMPLETE) {
            initialDownloadStatuses.put(magazineId, downloadStatus);
        }
        downloadInformation.put(magazineId, new Pair<>(downloadStatus, downloadProgress));
        // Once the whole group is complete, the first-seen statuses reset so the next round
        // records new ones.
        if (getDownloadStatus() == DownloadStatus.COMPLETE) {
            initialDownloadStatuses.clear();
        }
    }

    private class MagazinePileDownloadStatusListener implements DownloadStatusListener {
        @Override
        public void onStatusChanged(String volumeID, DownloadStatus status, DownloadProgress progress) {
            // Missing progress is filled in as 100 of 100 for COMPLETE, and as 0 of 100 for any
            // other status.
            if (progress == null) {
                if (status == DownloadStatus.COMPLETE) {
                    progress = new DownloadProgress(100, 100);
                } else {
                    progress = new DownloadProgress(0, 100);
                }
            }
            if (status != null && progress != null) {
                updateMagazineDownloadInformation(volumeID, status, progress);
                // listener is null after unregisterListeners, so events arriving after that only
                // update the map.
                if (listener != null) {
                    listener.onStatusChanged(volumeID, getDownloadStatus(), getDownloadProgress());
                }
            }
        }

        /**
         * Changes to whether an item is openable do not affect the combined status.
         */
        @Override
        public void onOpenableChanged(String volumeID, boolean isOpenable) {
            // do nothing
        }
    }
}
