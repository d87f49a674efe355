package com.mirivio.android.packagedownload;

import com.mirivio.android.tasks.DownloadTask;

import java.io.File;

/**
 * A download task for downloading a package. In addition to what DownloadTask does, it also
 * fires progress and completion events to the given manager.
 */
public abstract class PackageDownloadTask extends DownloadTask {

    private PackageDownloadManager manager;
    private String id;
    /**
     * Set only after the first setup dispatch and read by addProgressListener to decide whether to
     * send setup directly.
     */
    private boolean hasStarted;

    protected PackageDownloadTask(String endpoint, String destination, String id,
                                  PackageDownloadManager manager) {
        super(endpoint, destination);
        this.id = id;
        this.manager = manager;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Captured before super updates the counters, so a change in progress can be detected.
        int number = getDownloadProgress();
        super.onProgressUpdate(progress);
        // Every update while still at 0 bytes fires another setup event. Later updates are
        // forwarded only when the progress value changes, not for every chunk.
        if (bytesDownloaded == 0) {
            onStartDownload();
        } else if (getDownloadProgress() != number) {
            onUpdateDownload();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // A null file is treated as failure.
        if (file != null) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    public String getId() {
        return id;
    }

    protected boolean hasStarted() {
        return hasStarted;
    }

    /**
     * Called when the first progress update arrives, before any bytes are downloaded.
     */
    protected void onStartDownload() {
        manager.dispatchSetupProgressEvent(getId(), downloadFileSize, bytesDownloaded);
        // Set after dispatching, so a listener is either in that dispatch or gets setup from
        // addProgressListener, never both.
        hasStarted = true;
    }

    /**
     * Called whenever the progress of the downloaded goes up.
     */
    protected void onUpdateDownload() {
        manager.dispatchUpdateProgressEvent(getId(), downloadFileSize, bytesDownloaded);
    }

    /**
     * Called when the download succeeds.
     */
    protected void onSuccess() {
        manager.dispatchTaskDoneEvent(getId(), false);
    }

    protected void onFailure() {
        manager.dispatchTaskDoneEvent(getId(), true);
    }

}
