/*
 * Supplies the font-specific parts of the shared package download flow. A single lazily created
 * manager turns a font id into a download task, shows the no-internet dialog with font wording,
 * and fills font names into message strings.
 */
package com.mirivio.android.fontdownload;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.packagedownload.PackageDownloadTask;

public class FontDownloadManager extends PackageDownloadManager {
    private static FontDownloadManager instance = null;

    /**
     * Creation is guarded by the class lock, so concurrent first calls still share one instance.
     */
    public synchronized static FontDownloadManager getInstance() {
        if (instance == null) {
            instance = new FontDownloadManager();
        }
        return instance;
    }

    private FontDownloadManager() {
        super();
    }

    @Override
    protected PackageDownloadTask createDownloadTask(String fontId) {
        FontDownloadInfo fontInfo = FontDownloadInfo.getById(fontId);
        if (fontInfo != null) {
            return new FontDownloadTask(fontInfo);
        }
        return null;
    }

    @Override
    protected void showNoInternetDialog(String packageId, Activity dialogActivity) {
        // Pairs the font error title with the shared no-internet message and the yes and later
        // labels.
        showPackageDownloadDialog(packageId, dialogActivity, R.string.font_download_error_title, R.string.package_download_no_internet_message, R.string.yes, R.string.later);
    }

    @Override
    protected CharSequence fillInPackageName(Context context, String entryId, int stringId) {
        return FontDownloadInfo.fillInName(context, entryId, stringId);
    }
}
