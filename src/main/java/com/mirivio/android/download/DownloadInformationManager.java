/*
 * Keeps an in-memory table of DownloadInformation records keyed by content id, a list of ids
 * waiting for a connection, and a map of hidden downloads with their completion flag. Each public
 * setter changes one field through a single private merge method that creates a record on first
 * use. The getters return null or false for unknown ids, and the status counts and id lists scan
 * every record against a set of statuses.
 */
package com.mirivio.android.download;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadInformationManager {

    /**
     * Set only by setDownloadInformation(Map); updating single fields never marks the table as
     * loaded.
     */
    private boolean isInitialized = false;

    private List<String> downloadsWaitingForConnection = new ArrayList<String>();
    /**
     * ConcurrentHashMap rejects null keys and values, so storing a record under a null content id
     * throws NullPointerException.
     */
    private Map<String, DownloadInformation> downloadInformation = new ConcurrentHashMap<String, DownloadInformation>();
    /**
     * Maps a hidden download's content id to whether it has finished; the flag is false until
     * updateHiddenDownload changes it.
     */
    private Map<String, Boolean> hiddenDownloads = new ConcurrentHashMap<String, Boolean>();

    /**
     * Returns the live map itself, so changes a caller makes to it act directly on this manager.
     */
    public Map<String, DownloadInformation> getDownloadInformation() {
        return this.downloadInformation;
    }

    public List<String> getDownloadsWaitingForConnection() {
        return this.downloadsWaitingForConnection;
    }

    /**
     * Copies the given map into a fresh ConcurrentHashMap, replacing every existing record, and
     * marks the table as loaded; a null key or value in the argument makes the copy throw.
     */
    public void setDownloadInformation(Map<String, DownloadInformation> downloadInformation) {
        this.downloadInformation = new ConcurrentHashMap<String, DownloadInformation>(downloadInformation);
        isInitialized = true;
    }

    public boolean isDownloadInfoAvailable() {
        return isInitialized;
    }

    public DownloadProgress getDownloadProgress(String volumeId) {
        DownloadInformation downloadInfo = getDownloadInformation().get(volumeId);
        return downloadInfo != null ? downloadInfo.progress : null;
    }

    /**
     * Each of these setters passes only its own field and null for the rest, so the record's other
     * fields keep their values.
     */
    public void setDownloadInfoStatus(String contentID, DownloadStatus status) {
        setDownloadInformation(contentID, status, null, null, null, null);
    }

    public void setDownloadInfoNotifier(String contentID, DownloadNotifier notifier) {
        setDownloadInformation(contentID, null, notifier, null, null, null);
    }

    public void setDownloadInfoProgress(String contentID, DownloadProgress progress) {
        setDownloadInformation(contentID, null, null, progress, null, null);
    }

    public void setDownloadInfoOpenable(String contentID, boolean isOpenable) {
        setDownloadInformation(contentID, null, null, null, isOpenable, null);
    }

    public void setDownloadInfoIsProgressive(String contentID, boolean isProgressive) {
        setDownloadInformation(contentID, null, null, null, null, isProgressive);
    }

    public DownloadStatus getDownloadInfoStatus(String contentID) {
        DownloadInformation downloadInfo = getDownloadInformation().get(contentID);
        return downloadInfo != null ? downloadInfo.status : null;
    }

    public DownloadNotifier getDownloadInfoNotifier(String contentID) {
        DownloadInformation downloadInfo = getDownloadInformation().get(contentID);
        return downloadInfo != null ? downloadInfo.notifier : null;
    }

    public boolean getDownloadInfoIsProgressive(String contentID) {
        DownloadInformation downloadInfo = getDownloadInformation().get(contentID);
        return downloadInfo != null ? downloadInfo.isProgressive : false;
    }

    public boolean isDownloadsWaitingForConnection() {
        return getDownloadsWaitingForConnection().size() > 0;
    }

    /**
     * A null argument means leave the field as it is, so these setters can set a field but never
     * reset it to null. Example: setDownloadInfoStatus("v1", ACTIVE) on an empty table creates a
     * record with volumeID "v1", status ACTIVE, no notifier or progress and both flags false,
     * stores it, then applies the status.
     */
    private DownloadInformation setDownloadInformation(String contentID, DownloadStatus status,
            DownloadNotifier notifier, DownloadProgress progress, Boolean isOpenable,
            Boolean isProgressive) {
        DownloadInformation downloadInfo = getDownloadInformation().get(contentID);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInformation();
            downloadInfo.volumeID = contentID;
            getDownloadInformation().put(contentID, downloadInfo);
        }
        if (status != null) {
            downloadInfo.status = status;
        }
        if (notifier != null) {
            downloadInfo.notifier = notifier;
        }
        if (progress != null) {
            downloadInfo.progress = progress;
        }
        if (isOpenable != null) {
            downloadInfo.setIsOpenable(isOpenable);
        }
        if (isProgressive != null) {
            downloadInfo.isProgressive = isProgressive;
        }
        return downloadInfo;
    }

    /**
     * Duplicates are not filtered, so the same id can appear more than once in the list.
     */
    public void addWaitForConnection(String contentID) {
        downloadsWaitingForConnection.add(contentID);
    }

    public void addWaitForConnection(List<String> contentIDs) {
        downloadsWaitingForConnection.addAll(contentIDs);
    }

    /**
     * Flags each notifier as canceled before dropping it, then empties the table and the waiting
     * list; the hidden download map is left as it is.
     */
    public void clearAllDownloads() {
        for (DownloadInformation downloadInfo : getDownloadInformation().values()) {
            if (downloadInfo != null) {
                if (downloadInfo.notifier != null) {
                    downloadInfo.notifier.setCanceled(true);
                }
                downloadInfo.clear(true);
            }
        }
        getDownloadInformation().clear();
        downloadsWaitingForConnection.clear();
    }

    /**
     * Keeps the record and its status in the table, dropping only the notifier and optionally the
     * progress; List.remove(Object) takes only the first matching id off the waiting list.
     */
    public void clearDownloadInfo(String contentID, boolean clearProgress) {
        DownloadInformation downloadInfo = downloadInformation.get(contentID);
        if (downloadInfo != null) {
            downloadInfo.clear(clearProgress);
        }
        downloadsWaitingForConnection.remove(contentID);
    }

    /**
     * Active counts running, queued and connection-waiting records; the scheduled count leaves out
     * the connection-waiting ones.
     */
    public int getNumActiveDownloads() {
        return getNumContentsWithDownloadStatus(DownloadStatus.ACTIVE, DownloadStatus.QUEUED,
                DownloadStatus.WAITING_FOR_CONNECTION);
    }

    public int getNumPausedDownloads() {
        return getNumContentsWithDownloadStatus(DownloadStatus.PAUSE_STATUSES);
    }

    public int getNumScheduledDownloads() {
        return getNumContentsWithDownloadStatus(DownloadStatus.ACTIVE, DownloadStatus.QUEUED);
    }

    /**
     * The break counts each record at most once even when a status is passed twice, and the ==
     * test is exact because the statuses are enum constants.
     */
    private int getNumContentsWithDownloadStatus(DownloadStatus... status) {
        int num = 0;
        for (DownloadInformation downloadInfo : downloadInformation.values()) {
            DownloadStatus currentDownloadStatus = downloadInfo.status;
            for (DownloadStatus statusValue : status) {
                if (currentDownloadStatus == statusValue) {
                    num++;
                    break;
                }
            }
        }

        return num;
    }

    public List<String> getActiveDownloads() {
        return getContentsWithDownloadStatus(DownloadStatus.ACTIVE, DownloadStatus.QUEUED,
                DownloadStatus.WAITING_FOR_CONNECTION);
    }

    /**
     * Returns a new list of volume ids in the map's iteration order, which ConcurrentHashMap does
     * not define.
     */
    private List<String> getContentsWithDownloadStatus(DownloadStatus... status) {
        List<String> contents = new ArrayList<String>();
        for (DownloadInformation downloadInfo : downloadInformation.values()) {
            DownloadStatus currentDownloadStatus = downloadInfo.status;
            for (DownloadStatus statusValue : status) {
                if (currentDownloadStatus == statusValue) {
                    contents.add(downloadInfo.volumeID);
                    break;
                }
            }
        }

        return contents;
    }

    public void addHiddenDownload(String contentID) {
        // Adding an id resets its completion flag to false, even if it was already recorded.
        hiddenDownloads.put(contentID, false);
    }

    /**
     * Ignores ids that were never added, so a completion report cannot create an entry.
     */
    public void updateHiddenDownload(String contentID, boolean isDownloadComplete) {
        if (containsHiddenDownload(contentID)) {
            hiddenDownloads.put(contentID, isDownloadComplete);
        }
    }

    public void removeHiddenDownload(String contentID) {
        hiddenDownloads.remove(contentID);
    }

    public boolean containsHiddenDownload(String contentID) {
        return hiddenDownloads.containsKey(contentID);
    }

    /**
     * Unknown ids give false instead of unboxing a null taken from the map.
     */
    public boolean isHiddenDownloadComplete(String contentID) {
        return containsHiddenDownload(contentID) ? hiddenDownloads.get(contentID) : false;
    }
}
