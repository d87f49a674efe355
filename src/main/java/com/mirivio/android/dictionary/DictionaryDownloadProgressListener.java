/*
 * Supplies the dictionary-specific strings, MIME type and notification ids that the generic
 * package progress listener needs. It also restarts a dictionary download when a retry is
 * requested.
 */
package com.mirivio.android.dictionary;

import com.mirivio.android.R;
import com.mirivio.android.packagedownload.PackageDownloadProgressListener;

public class DictionaryDownloadProgressListener extends PackageDownloadProgressListener {
    private static final String DICTIONARY_MIME_TYPE = "text/dictionary";

    @Override
    protected void onRetry(String dictId) {
        // Retries through the shared manager with a null Activity. The manager's downloadPackage
        // adds the notification listener again.
        DictionaryDownloadManager.getInstance().downloadPackage(dictId, null);
    }

    @Override
    protected String getMimeType() {
        return DICTIONARY_MIME_TYPE;
    }

    @Override
    protected String getDownloadTitle(String dictId) {
            return DictionaryInfo.fillInName(context, dictId, R.string.dictionary_download);
    }

    @Override
    protected String getCompleteTicker(String dictId) {
        return DictionaryInfo.fillInName(context, dictId, R.string.dictionary_download_complete_ticker);
    }

    @Override
    protected String getFailString(String dictId) {
        return DictionaryInfo.fillInName(context, dictId, R.string.dictionary_download_error_title);
    }
    
    @Override
    protected int getNotificationId(String dictId) { 
    	// Notification ids come from the dictionary's ordinal, so each dictionary gets its own
    	// notification.
    	return DictionaryInfo.getById(dictId).getNotificationId();
    }

}
