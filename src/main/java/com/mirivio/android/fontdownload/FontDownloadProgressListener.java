/*
 * Adapts the shared download progress listener to fonts. One lazily created instance supplies
 * font-specific titles, tickers, failure text and notification ids, and restarts downloads through
 * the font manager on retry.
 */
package com.mirivio.android.fontdownload;

import com.mirivio.android.R;
import com.mirivio.android.packagedownload.PackageDownloadProgressListener;

public class FontDownloadProgressListener extends PackageDownloadProgressListener {
    private static FontDownloadProgressListener instance = null;

    public synchronized static FontDownloadProgressListener getInstance() {
        if (instance == null) {
            instance = new FontDownloadProgressListener();
        }
        return instance;
    }

    @Override
    protected void onRetry(String packageId) {
        // The restart passes a null activity, so no dialog activity is tied to it.
        FontDownloadManager.getInstance().downloadPackage(packageId, null);
    }

    @Override
    protected String getMimeType() {
        return "text/font";
    }

    @Override
    protected String getDownloadTitle(String packageId) {
        // context comes from the base listener; each string resource gets the font's display name
        // filled in.
        return FontDownloadInfo.fillInName(context, packageId, R.string.font_download);
    }

    @Override
    protected String getCompleteTicker(String packageId) {
        return FontDownloadInfo.fillInName(context, packageId, R.string.font_download_complete_ticker);
    }

    @Override
    protected String getFailString(String packageId) {
        return FontDownloadInfo.fillInName(context, packageId, R.string.font_download_error_title);
    }

    @Override
    protected int getNotificationId(String packageId) {
        // Unknown ids yield -1 instead of a real notification id.
        FontDownloadInfo info = FontDownloadInfo.getById(packageId);
        if (info != null) {
            return info.getNotificationId();
        }
        return -1;
    }
}
