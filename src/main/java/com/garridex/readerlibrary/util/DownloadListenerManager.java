/*
 * Takes download and openable broadcasts and relays each change to registered
 * DownloadStatusListener objects, then emits it on RxJava subjects. There is one shared instance,
 * and init must run before broadcasts arrive, although the report methods can also be called
 * directly. Listeners are stored per content id, and two reserved keys take listeners for every
 * item and for whole batches. Each report first gathers a copy of the matching listeners under the
 * map lock, calls them outside the lock, and then emits a message.
 */
package com.garridex.readerlibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class DownloadListenerManager {

    /**
     * Emitted once for each item reported, including each id in a batch, on the download status
     * subject.
     */
    public static class DownloadStatusChangeMessage {
        private final String mContentId;
        private final DownloadStatus mDownloadStatus;
        private final DownloadProgress mDownloadProgress;

        public DownloadStatusChangeMessage(String contentId, DownloadStatus downloadStatus, DownloadProgress downloadProgress) {
            mContentId = contentId;
            mDownloadStatus = downloadStatus;
            mDownloadProgress = downloadProgress;
        }

        public String getContentId() {
            return mContentId;
        }

        public DownloadStatus getDownloadStatus() {
            return mDownloadStatus;
        }

        public DownloadProgress getDownloadProgress() {
            return mDownloadProgress;
        }

        @Override
        public String toString() {
            return "DownloadStatusChangeMessage{" +
                    "mContentId='" + mContentId + '\'' +
                    ", mDownloadStatus=" + mDownloadStatus +
                    ", mDownloadProgress=" + mDownloadProgress +
                    '}';
        }
    }

    /**
     * Emitted on the openable subject after each reportOpenableChange.
     */
    public static class OpenableStatusChangeMessage {
        private final String mContentId;
        private final boolean isOpenable;

        public OpenableStatusChangeMessage(String contentId, boolean isOpenable) {
            mContentId = contentId;
            this.isOpenable = isOpenable;
        }

        public String getContentId() {
            return mContentId;
        }

        public boolean isOpenable() {
            return isOpenable;
        }
    }


    /**
     * Reserved keys in mNotificationListeners. A content id with the same text would share their
     * listener set.
     */
    private final static String ALL_BOOKS = "ALL_BOOKS";
    private final static String BATCH_CHANGES = "BATCH_CHANGES";

    private static DownloadListenerManager instance = null;

    private boolean mIsInitialized;

    /**
     * Creates the shared instance on first use. Synchronized so that first calls made at the same
     * time still yield one instance.
     */
    public static synchronized DownloadListenerManager getInstance() {
        if (instance == null) {
            instance = new DownloadListenerManager();
        }
        return instance;
    }

    /**
     * Maps a content id or reserved key to its listener set, with every access synchronized on
     * this map. Readers take copies, so callbacks run without holding the lock.
     */
    private HashMap<String, Set<DownloadStatusListener>> mNotificationListeners =
            new HashMap<String, Set<DownloadStatusListener>>();

    /**
     * toSerialized lets onNext be called from the broadcast thread and from callers of the report
     * methods without breaking Rx's one-at-a-time emission rule.
     */
    private final Subject<OpenableStatusChangeMessage, OpenableStatusChangeMessage> mOpenableChangeSubject =
            PublishSubject.<OpenableStatusChangeMessage>create().toSerialized();
    private final Subject<DownloadStatusChangeMessage, DownloadStatusChangeMessage> mDownloadStatusChangeSubject =
            PublishSubject.<DownloadStatusChangeMessage>create().toSerialized();

    /**
     * Registers the receiver only on the first call. Later calls do nothing, even with another
     * Context. Returns this, so getInstance().init(context) can be chained.
     */
    public DownloadListenerManager init(Context context) {
        if (!mIsInitialized) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mirivio.android.DownloadStatusChanged");
            filter.addAction("com.mirivio.android.ListDownloadStatusChanged");
            filter.addAction("com.mirivio.android.BookOpenableChanged");
            // On Android 13 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from
            // reaching the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mReceiver, filter);
            }
            mIsInitialized = true;
        }
        return this;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String statusString = intent.getStringExtra("BOOK_DOWNLOAD_STATUS_INTENT_PARAM");
            // Parsed for every action, although the openable branch ignores it.
            DownloadStatus status = DownloadStatus.safeValueOf(statusString);
            if (action.equals("com.mirivio.android.DownloadStatusChanged")) {
                final String bookId = intent.getStringExtra("ContentID");
                DownloadProgress downloadProgress = null;
                // Progress is set only when the extra is present. Otherwise it stays null, which
                // listeners read as unchanged.
                if (intent.hasExtra("BOOK_DOWNLOAD_PROGRESS_INTENT_PARAM")) {
                    long progress = intent.getLongExtra("BOOK_DOWNLOAD_PROGRESS_INTENT_PARAM", 0);
                    downloadProgress = DownloadProgress.fromLong(progress);
                }
                reportDownloadChange(bookId, status, downloadProgress);
            } else if (action.equals("com.mirivio.android.ListDownloadStatusChanged")) {
                // The list action uses the same "ContentID" key, but with a string list and one
                // status shared by every id.
                ArrayList<String> bookIds = intent.getStringArrayListExtra("ContentID");
                reportDownloadChange(bookIds, status);
            } else if(action.equals("com.mirivio.android.BookOpenableChanged")) {
                final String bookId = intent.getStringExtra("ContentID");
                final boolean isOpenable = intent.getBooleanExtra("BOOK_OPENABLE_INTENT_PARAM", false);
                reportOpenableChange(bookId, isOpenable);
            }
        }
    };

    /**
     * Batch listeners get one callback with a null id and null progress. Each id then goes to the
     * ALL_BOOKS listeners and to its own listeners without the batch set. For 3 ids, a batch
     * listener is called once and an ALL_BOOKS listener 3 times.
     */
    public void reportDownloadChange(Collection<String> volumeIDs, DownloadStatus status) {
        // we don't want to propagate batch changes to the listeners that are listening for all changes
        // so we create a custom list here
        ArrayList<DownloadStatusListener> batchListeners = getDownloadStatusListeners(BATCH_CHANGES);
        for (DownloadStatusListener listener : batchListeners) {
            listener.onStatusChanged(null, status, null);
        }

        for (String volumeID : volumeIDs) {
            reportDownloadChange(volumeID, status, null, false);
        }
    }

    /**
     * A single-item change also reaches batch listeners, with the real id.
     */
    public void reportDownloadChange(String volumeID, DownloadStatus status, DownloadProgress progress) {
        reportDownloadChange(volumeID, status, progress, true);
    }

    /**
     * Notifies ALL_BOOKS, BATCH_CHANGES and the item's own listeners, then emits on the openable
     * subject, all on the caller's thread.
     */
    public void reportOpenableChange(String volumeID, boolean isOpenable) {
        List<DownloadStatusListener> listeners = getDownloadStatusListeners(volumeID, true);

        for (DownloadStatusListener listener : listeners) {
            listener.onOpenableChanged(volumeID, isOpenable);
        }
        mOpenableChangeSubject.onNext(new OpenableStatusChangeMessage(volumeID, isOpenable));
    }

    private void reportDownloadChange(String volumeID, DownloadStatus status, DownloadProgress progress, boolean includeBatchListeners) {
        List<DownloadStatusListener> listeners = getDownloadStatusListeners(volumeID, includeBatchListeners);

        for (DownloadStatusListener listener : listeners) {
            listener.onStatusChanged(volumeID, status, progress);
        }
        // Emitted after the listeners have run, on the caller's thread.
        mDownloadStatusChangeSubject.onNext(new DownloadStatusChangeMessage(volumeID, status, progress));
    }

    /**
     * Builds a new list: ALL_BOOKS first, then BATCH_CHANGES if asked, then the id's own set. A
     * listener registered under several of these keys is called once for each key.
     */
    private List<DownloadStatusListener> getDownloadStatusListeners(String volumeID, boolean includeBatchListeners) {
        synchronized(mNotificationListeners) {
            // Each call returns a new ArrayList, so addAll here never changes the stored sets.
            List<DownloadStatusListener> listeners = getDownloadStatusListeners(ALL_BOOKS);
            if (includeBatchListeners) {
                listeners.addAll(getDownloadStatusListeners(BATCH_CHANGES));
            }
            listeners.addAll(getDownloadStatusListeners(volumeID));
            return listeners;
        }
    }

    public void addDownloadStatusListener(DownloadStatusListener listener) {
        synchronized(mNotificationListeners) {
            addDownloadStatusListener(listener, ALL_BOOKS);
        }
    }

    public void addBatchDownloadStatusListener(DownloadStatusListener listener) {
        synchronized(mNotificationListeners) {
            addDownloadStatusListener(listener, BATCH_CHANGES);
        }
    }

    /**
     * Creates the set on first use. Because it is a HashSet, adding the same listener twice under
     * one key keeps one entry.
     */
    public void addDownloadStatusListener(DownloadStatusListener listener, String volumeID) {
        synchronized(mNotificationListeners) {
            Set<DownloadStatusListener> listeners = mNotificationListeners.get(volumeID);
            if (listeners == null) {
                listeners = new HashSet<DownloadStatusListener>();
                mNotificationListeners.put(volumeID, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener from every key, including the reserved ones. Sets left empty stay in
     * the map.
     */
    public void removeDownloadStatusListener(DownloadStatusListener listener) {
        synchronized(mNotificationListeners) {
            for (Set<DownloadStatusListener> listeners : mNotificationListeners.values()) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Removes the listener from this key only. An unknown key is ignored.
     */
    public void removeDownloadStatusListener(DownloadStatusListener listener, String volumeID) {
        synchronized(mNotificationListeners) {
            Set<DownloadStatusListener> listeners = mNotificationListeners.get(volumeID);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Returns a copy, or an empty list when the key has no set, so callers can change it freely.
     */
    public ArrayList<DownloadStatusListener> getDownloadStatusListeners(String volumeID) {
        ArrayList<DownloadStatusListener> listeners = new ArrayList<DownloadStatusListener>();
        synchronized(mNotificationListeners) {
            if (mNotificationListeners.containsKey(volumeID)) {
                listeners =  new ArrayList<DownloadStatusListener>(mNotificationListeners.get(volumeID));
            }
            return listeners;
        }
    }

    /**
     * A filtered view of the shared subject. Since it is a PublishSubject, subscribers see only
     * messages emitted after they subscribe. Matches ids with equals.
     */
    public Observable<DownloadStatusChangeMessage> downloadStatusChanges(final String contentId) {
        return mDownloadStatusChangeSubject.filter(new Func1<DownloadStatusChangeMessage, Boolean>() {
            @Override
            public Boolean call(DownloadStatusChangeMessage status) {
                return status.getContentId().equals(contentId);
            }
        });
    }

    /**
     * Same filtering as downloadStatusChanges, applied to openable messages.
     */
    public Observable<OpenableStatusChangeMessage> openableStatusChanges(final String contentId) {
        return mOpenableChangeSubject.filter(new Func1<OpenableStatusChangeMessage, Boolean>() {
            @Override
            public Boolean call(OpenableStatusChangeMessage status) {
                return status.getContentId().equals(contentId);
            }
        });
    }
}
