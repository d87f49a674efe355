/*
 * Bundles a revision id and the EPUB entry to fetch with a Callback, and forwards each report
 * method unchanged to the matching Callback method. The code doing the transfer can then signal
 * completion, progress, failure, network errors or a stop without knowing who listens. The
 * constructor rejects a null revision id, a null EPUB or one whose URL is null, and a null
 * callback, so the getters and report methods never see those as null.
 */
package com.mirivio.android.download;

import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.providers.EmptyUrlException;

public class EpubDownloadContext {

    /**
     * Implemented by whoever creates the context; each method here has a report method below that
     * calls it with the same argument.
     */
    interface Callback {
        void onDownloadComplete();
        void onDownloadProgress(int percentComplete);
        void onDownloadFailed();
        void onNetworkError();
        void onDownloadStopped();
    }

    private final String revisionId;
    private final EPubInfo.EPubData epub;
    private final Callback mCallback;

    EpubDownloadContext(String revisionId, EPubInfo.EPubData epub, Callback cb) {
        if (revisionId == null) {
            throw new IllegalArgumentException("Downloaded volume can't be null");
        }
        // A missing EPub and a missing URL both raise EmptyUrlException rather than
        // IllegalArgumentException; an empty but non-null URL passes.
        if (epub == null || epub.getURL() == null) {
            throw new EmptyUrlException("URL to download can't be null");
        }
        if (cb == null) {
            throw new IllegalArgumentException("Callback for the download can't be null");
        }

        this.revisionId = revisionId;
        this.epub = epub;
        this.mCallback = cb;
    }

    public String getRevisionId() {
        return this.revisionId;
    }

    public EPubInfo.EPubData getEPub() {
        return epub;
    }

    public void reportDownloadComplete() {
        mCallback.onDownloadComplete();
    }

    public void reportDownloadProgress(int percentComplete) {
        mCallback.onDownloadProgress(percentComplete);
    }

    public void reportDownloadFailed() {
        mCallback.onDownloadFailed();
    }

    public void reportNetworkError() {
        mCallback.onNetworkError();
    }

    public void reportDownloadStopped() {
        mCallback.onDownloadStopped();
    }
}
