package com.mirivio.android.packagedownload;

import android.app.Activity;
import android.content.Context;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.dialog.DialogFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The base class for package download managers (e.g. font package manager, dictionary package
 * manager).
 *
 * Provides facilities for managing listeners and providing download progress while downloading from
 * within the currently running app. Progress can also be shown outside the app using
 * PackageDownloadProgressListener and PackageDownloadTask.
 *
 * Download are launched from the downloadPackage method, which fires a PackageDownloadTask to do
 * the actual downloading. Thereafter, progress of the download must be monitored. This is done by
 * registering listeners that implement PackageDownloadManager.ProgressListener and registering
 * them with addProgressListener. These will be calledback as needed during the download. If a
 * listener needs to know the progress of a task that is already underway, then it is called back
 * with the current progress upon registration.
 *
 * The manager also provides a basic dialog for starting downloads. Subclasses decide what is shown
 * when there is no internet connection.
 */
public abstract class PackageDownloadManager {

    /**
     * An entry exists from submit until dispatchTaskDoneEvent removes it, and isDownloading relies
     * only on that presence.
     */
    private Map<String, PackageDownloadTask> tasks = Collections.synchronizedMap(new HashMap<String, PackageDownloadTask>());
    private Map<String, Set<ProgressListener>> listeners =
            Collections.synchronizedMap(new HashMap<String, Set<ProgressListener>>());

    /**
     * Downloads a package with the given id, initiaing a PackageDownloadTask to do so. If a
     * client context is provided, and there is no internet connection, it shows a
     * basic notification and operation is aborted.
     *
     * @param id the id of the package to download that will be used to inform listeners of events
     * @param activity the context to display a basic notification in the event of no internet
     * connection, or null if this isn't necessary
     * @return true if a download is under way or has occurred, false if the download failed to
     * start
     */
    public synchronized boolean downloadPackage(final String id, Activity activity) {
        // A repeat request for a package already in progress reports success without starting a
        // second task.
        if (isDownloading(id)) {
            return true;
        }

        // When offline with no activity, listeners get a setup event (total 100, current 0)
        // followed by a failed done event. A notification listener then shows the failure and its
        // retry action.
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            if (activity != null) {
                showNoInternetDialog(id, activity);
            } else {
                dispatchSetupProgressEvent(id, 100, 0);
                dispatchTaskDoneEvent(id, true);
            }
            return false;
        }

        // Runs while holding the manager lock. A subclass may return null to refuse the download,
        // in which case nothing is dispatched.
        PackageDownloadTask task = createDownloadTask(id);
        if (task != null) {
            // The task is registered before submit, so isDownloading is already true for any
            // callback the task triggers.
            tasks.put(id, task);
            task.submit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blocks until the task for the package with the given id is finished.
     *
     * @param id the id of the package whose task is awaited
     * @param timeout the maximum number milliseconds to wait for the task to complete
     */
    public void waitForFinish(String id, long timeout) {
        // Not synchronized. Waiting here does not hold the manager lock, which the task's dispatch
        // methods need in order to finish.
        PackageDownloadTask task = tasks.get(id);
        if (task != null) {
            try {
                // A timeout, interruption or task failure is only logged, so the caller cannot
                // tell it apart from completion. With no task, this returns at once.
                task.get(timeout, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Log.e(getClass().getName(), "Could not wait for font download to finish.", e);
            }
        }
    }

    /**
     * Displays a basic dialog on the given activity to start downloading a package with the given
     * id.
     */
    protected void showPackageDownloadDialog(final String id, final Activity activity,
                                             int question, int yesText,
                                             int yesWhenParentText, int noText) {
        // The positive button calls downloadPackage with the same activity, so a lost connection
        // at tap time shows the subclass's no-internet dialog.
        DialogFactory.getTwoButtonDialog(fillInPackageName(activity, id, question).toString(),
                        activity.getString(yesText),
                        activity.getString(yesWhenParentText),
                        activity.getString(noText),
                        () -> downloadPackage(id, activity),
                        null, false)
                .show(activity);
    }

    /**
     * Determines whether a download is currently underway for the package with the given id.
     *
     * @param id the id of the package to be checked for an ongoing download
     * @return true if a download is under way, false otherwise
     */
    public synchronized boolean isDownloading(String id) {
        return tasks.containsKey(id);
    }

    /**
     * Percentage truncated toward zero, e.g. 250 of 1000 bytes gives 25. With a size of 0, the
     * double division gives NaN (cast to 0) or infinity (cast to Integer.MAX_VALUE).
     */
    public synchronized int getCurrentProgress(String id) {
        return isDownloading(id) ?
                (int) ((double) tasks.get(id).getBytesDownloaded() / tasks.get(id).getDownloadSize() *
                        100) : 0;
    }

    /**
     * Causes the currently downloading package with the given id to fail.
     */
    public synchronized void forceFail(String id) {
        // Does nothing when no task is registered for the id.
        if (isDownloading(id)) {
            tasks.get(id).fail();
        }
    }

    /**
     * Adds the given listener to listen for progress and status events for the package with the
     * given id. If a download on the package is under way when the listener is added, it will be
     * immediately called with the "setup progress" event to inform it of the total download size
     * and the download's current progress.
     *
     * @param id the id of the package about which the listener should be informed
     * @param listener the listener to be informed about progress and status events
     */
    public synchronized void addProgressListener(String id, ProgressListener listener) {
        // The immediate setup call is made only after the task's own setup dispatch has run. A
        // listener added earlier receives setup through that dispatch, and one already registered
        // is not told twice.
        if (isDownloading(id) && !getBucket(id).contains(listener) && tasks.get(id).hasStarted()) {
            listener.setupProgress(id, tasks.get(id).getDownloadSize(), tasks.get(id).getBytesDownloaded());
        }

        // The bucket is a set, so adding the same listener twice has no effect.
        getBucket(id).add(listener);
    }

    public synchronized void removeProgressListener(String id, ProgressListener listener) {
        // Removing for an unknown id creates and keeps an empty bucket.
        getBucket(id).remove(listener);
    }

    protected Set<ProgressListener> getBucket(String id) {
        // Locking on the synchronized map uses the same lock as its own methods, so two callers
        // cannot create separate sets for one id. Buckets are never removed.
        synchronized (listeners) {
            Set<ProgressListener> set = listeners.get(id);
            if (set == null) {
                set = Collections.synchronizedSet(new HashSet<ProgressListener>());
                listeners.put(id, set);
            }
            return set;
        }
    }

    /**
     * Dispatches a "progress" event to all listeners about the package with the given id. Should
     * be called by the download task to notify listeners of updates to download progress.
     *
     * @param id the id of the package for which the update relates
     * @param totalSize the total number of bytes expected to be downloaded for this package
     * @param current the total number of bytes already downloaded
     */
    protected synchronized void dispatchUpdateProgressEvent(String id, int totalSize, int current) {
        Set<ProgressListener> bucket = getBucket(id);
        // Iterating a synchronized set requires holding its lock. A listener must not add or
        // remove listeners for the same id from inside the callback, because changing the set
        // during this loop throws ConcurrentModificationException.
        synchronized (bucket) {
            for (ProgressListener listener : bucket) {
                listener.updateProgress(id, totalSize, current);
            }
        }
    }

    /**
     * Dispatches a "setup" event to all listeners about the package with the given id. Should
     * be called by the download task when the download starts.
     *
     * @param id the id of the package for which the update relates
     * @param totalSize the total number of bytes expected to be downloaded for this package
     * @param current the total number of bytes already downloaded
     */
    protected synchronized void dispatchSetupProgressEvent(String id, int totalSize, int current) {
        Set<ProgressListener> bucket = getBucket(id);
        synchronized (bucket) {
            for (ProgressListener listener : bucket) {
                listener.setupProgress(id, totalSize, current);
            }
        }
    }

    /**
     * Dispatches a "task done" event to all listeners about the package with the given id. Should
     * be called by the download task after it finishes.
     *
     * @param id the id of the package for which the download relates
     * @param failed true if the download failed
     */
    protected synchronized void dispatchTaskDoneEvent(String id, boolean failed) {
        // Removed before listeners run, so a listener calling isDownloading or downloadPackage
        // from onTaskDone sees the package as idle and can start a new download.
        tasks.remove(id);
        Set<ProgressListener> bucket = getBucket(id);
        synchronized (bucket) {
            for (ProgressListener listener : bucket) {
                listener.onTaskDone(id, failed);
            }
        }
    }

    /**
     * Defines an interface for classes that wish to be informed about the progress of a download.
     * The following events are fired sequentially:
     *
     * - setupProgress(String, int, int): this event is fired when the download starts, and
     * supplies the total size of the download and the number of bytes already downloaded.
     * - updateProgress(String, int, int): this event is fired whenever the progress of the download
     * has changed. In addition to the id of the package that is downloading, it supplies the total
     * size of the download and the number of those bytes downloaded at the time the event occurred.
     * - onTaskDone: this event is fired when the download has finished, either successfully or by
     * failing
     */
    public interface ProgressListener {

        public void setupProgress(String id, int totalSize, int current);

        public void updateProgress(String id, int totalSize, int current);

        public void onTaskDone(String id, boolean failed);

    }

    protected abstract PackageDownloadTask createDownloadTask(String id);

    /**
     * Called only when there is no connection and an activity was supplied.
     */
    protected abstract void showNoInternetDialog(final String id, final Activity activity);

    protected abstract CharSequence fillInPackageName(Context context, String id, int req);

}
