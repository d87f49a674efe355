package com.garridex.readerlibrary.download;

import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Process-wide cache of per-book download info. It listens for download status events and
 * republishes each changed entry to all observers, and each observer filters by content id.
 */
public class DownloadInfoCache extends Observable implements DownloadStatusListener {
    /**
     * Class containing download information for a single book
     */
    public static class DownloadInfo {
        public final String contentId;
        public DownloadStatus downloadStatus;
        public DownloadProgress downloadProgress;
        public boolean isOpenable;

        public DownloadInfo(final String contentId) {
            this.contentId = contentId;
        }

        /**
         * Copies the mutable fields in place so the cached instance keeps its identity. contentId
         * is not copied, so newInfo must describe the same book.
         */
        public void set(DownloadInfo newInfo) {
            downloadStatus = newInfo.downloadStatus;
            downloadProgress = newInfo.downloadProgress;
            isOpenable = newInfo.isOpenable;
        }
    }

    /**
     * Observer for download info changes of a single content item
     */
    public static abstract class DownloadInfoObserver implements Observer {
        private String mContentId;

        public void setContentId(String contentId) {
            mContentId = contentId;
        }

        @Override
        public void update(Observable observable, Object data) {
            // Every observer receives every notification, so payloads that are not DownloadInfo
            // are ignored.
            if (data instanceof DownloadInfo) {
                DownloadInfo downloadInfo = (DownloadInfo) data;
                // Only handle updates for the observed content
                if (downloadInfo.contentId.equals(mContentId)) {
                    onUpdate((DownloadInfo) data);
                }
            }
        }

        public abstract void onUpdate(DownloadInfo downloadInfo);
    }

    /**
     * Created eagerly, so the constructor's listener registration happens once, when the class is
     * first loaded.
     */
    private static DownloadInfoCache sInstance = new DownloadInfoCache();

    public static DownloadInfoCache getInstance() {
        return sInstance;
    }

    private HashMap<String, DownloadInfo> mDownloadInfoCache = new HashMap<>();

    private DownloadInfoCache() {
        // Listen for download status changes
        DownloadListenerManager.getInstance().addDownloadStatusListener(this);
    }

    public DownloadInfo getInfo(String contentId) {
        return mDownloadInfoCache.get(contentId);
    }

    /**
     * The shown code never removes entries. An existing entry is updated in place, so references
     * already handed out see the new values.
     */
    public void addOrUpdateInfo(DownloadInfo info) {
        DownloadInfo oldInfo = mDownloadInfoCache.get(info.contentId);
        if (oldInfo == null) {
            // No download info for this book in the cache yet - insert download info
            mDownloadInfoCache.put(info.contentId, info);
        } else {
            // Already has a download info for this book - update
            oldInfo.set(info);
        }
    }


    /**
     * This should be called when the DownloadInfo data inside the cache is updated
     */
    public void notifyInfoChanged(DownloadInfo updatedInfo) {
        // Observable ignores notifyObservers unless setChanged was called first, so this order is
        // required. Observers run synchronously on the calling thread.
        setChanged();
        // Trigger observer to take action
        notifyObservers(updatedInfo);
    }

    @Override
    public void onStatusChanged(String volumeID, DownloadStatus status, DownloadProgress progress) {
        // Events for ids not already in the cache are dropped. Entries must first be added with
        // addOrUpdateInfo.
        if (!TextUtils.isEmpty(volumeID)) {
            //rebuild the item's cache
            DownloadInfoCache.DownloadInfo info = getInstance().getInfo(volumeID);
            if (info != null) {
                info.downloadStatus = status;
                // A null progress keeps the last known progress instead of clearing it.
                if (progress != null) {
                    info.downloadProgress = progress;
                }
                // The item becomes openable when the status is COMPLETE
                if (status == DownloadStatus.COMPLETE) {
                    // Only a COMPLETE status changes isOpenable. Other statuses leave it as it
                    // was.
                    info.isOpenable = true;
                }
                // Notify observers
                getInstance().notifyInfoChanged(info);
            }
        }
    }

    @Override
    public void onOpenableChanged(String volumeID, boolean isOpenable) {
        if (!TextUtils.isEmpty(volumeID)) {
            //rebuild the item's cache
            DownloadInfoCache.DownloadInfo info = getInstance().getInfo(volumeID);
            if (info != null) {
                info.isOpenable = isOpenable;
                // Notify observers
                getInstance().notifyInfoChanged(info);
            }
        }
    }
}
