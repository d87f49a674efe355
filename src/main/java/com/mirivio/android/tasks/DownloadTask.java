/*
 * Base for background downloads. doInBackground hands the task itself to the live content
 * repository's downloadPackage, so downloadUpdate and the force-fail flag are reachable from
 * there. Values published through downloadUpdate land in onProgressUpdate as the cumulative byte
 * count. getDownloadProgress turns that count into a percentage of the size set by
 * setDownloadFileSize.
 */
package com.mirivio.android.tasks;

import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.mirivio.android.Application;

import java.io.File;

public abstract class DownloadTask extends BaseAsyncTask<Void, Integer, File> {

    protected String downloadURL;
    protected String targetURL;
    protected int downloadFileSize;
    protected int bytesDownloaded;

    // if we need to manually force the fail of this task
    private boolean forceFail = false;


    public DownloadTask(String downloadURL, String targetURL) {
        this.downloadURL = downloadURL;
        this.targetURL = targetURL;
    }

    public void setDownloadFileSize(int totalDownloadSize) {
        downloadFileSize = totalDownloadSize;
    }

    public int getDownloadSize() {
        return downloadFileSize;
    }

    public int getBytesDownloaded() {
        return bytesDownloaded;
    }

    public boolean isProgressIndeterminate() {
        return downloadFileSize == 0;
    }
    /**
     * Percent done, truncated toward zero: 512 of 2048 bytes gives 25. It returns 0 while the size
     * is still unknown (0).
     */
    public int getDownloadProgress() {
        int progress = 0;
        if (isProgressIndeterminate() == false) {
            double p = ((double) bytesDownloaded / (double) downloadFileSize) * 100;
            progress = (int) p;
        }
        return  progress;
    }

    public void downloadUpdate(Integer progress) {
        publishProgress(new Integer[]{progress});
    }

    @Override
    protected File doInBackground(Void... params) {
        return Application.getAppComponent().liveContentRepository().downloadPackage(this, downloadURL, targetURL);
    }

    /**
     * Only the first value is kept, and it is stored as bytesDownloaded, so callers of
     * downloadUpdate must pass a byte count, not a percentage.
     */
    protected void onProgressUpdate(Integer... values) {
        bytesDownloaded = (values[0]).intValue();
    }

    public void fail() {
        forceFail = true;
    }

    public boolean isForceFailed() {
        return forceFail;
    }
}
