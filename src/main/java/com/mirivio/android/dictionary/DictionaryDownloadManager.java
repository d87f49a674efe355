/*
 * Process-wide singleton that adapts the generic package downloader to dictionaries. It creates
 * dictionary download tasks, supplies dictionary-specific dialog strings and names, and adds a
 * notification listener to the bucket of each download it starts. Callers that want their own
 * progress updates use downloadPackageWithListener. That method adds their listener to the same
 * per-dictionary bucket before the download begins.
 */
package com.mirivio.android.dictionary;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.packagedownload.PackageDownloadManager;

public class DictionaryDownloadManager extends PackageDownloadManager {
    private static DictionaryDownloadManager instance;
    /**
     * One shared notification listener, added to the bucket of every dictionary download.
     */
    private DictionaryDownloadProgressListener notificationListener = new DictionaryDownloadProgressListener();

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public synchronized static DictionaryDownloadManager getInstance() {
        if (instance == null) {
            instance = new DictionaryDownloadManager();
        }
        return instance;
    }

    private DictionaryDownloadManager() {
    }

    /**
     * The caller's listener is added before downloadPackage runs, so it is already in the bucket
     * when the download starts.
     */
    public boolean downloadPackageWithListener(String dictId, Activity activity, ProgressListener listener) {
        getBucket(dictId).add(listener);
        return downloadPackage(dictId, activity);
    }

    @Override
    public synchronized boolean downloadPackage(String dictId, Activity activity) {
        // Adding the listener here, rather than only in downloadPackageWithListener, also covers
        // direct calls such as retries.
        getBucket(dictId).add(notificationListener);
        return super.downloadPackage(dictId, activity);
    }

    @Override
    protected DictionaryDownloadTask createDownloadTask(String dictId) {
        // getById falls back to ENGLISH, so an unrecognized dictId downloads the English package.
        DictionaryInfo dictInfo = DictionaryInfo.getById(dictId);
        return new DictionaryDownloadTask(dictInfo);
    }

    @Override
    protected void showNoInternetDialog(String dictId, Activity activity) {
        showPackageDownloadDialog(dictId, activity,
                R.string.dictionary_download_no_internet_title, R.string.package_download_no_internet_message,
                R.string.yes, R.string.later);
    }

    /**
     * Shows nothing while this dictionary is already downloading, so the prompt does not appear
     * during an active download.
     */
    public void showPackageDownloadDialog(final String dictId, final Activity activity) {
        if (isDownloading(dictId)) {
            return;
        }

        showPackageDownloadDialog(dictId, activity,
                R.string.dictionary_download_dialog_title, R.string.dictionary_download_dialog_message,
                R.string.package_download_now, R.string.package_download_later);
    }

    @Override
    protected CharSequence fillInPackageName(Context context, String dictId, int resId) {
        return DictionaryInfo.fillInName(context, dictId, resId);
    }
}
