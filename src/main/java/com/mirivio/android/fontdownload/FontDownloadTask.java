package com.mirivio.android.fontdownload;

import com.mirivio.android.packagedownload.ZipPackageDownloadTask;

/**
 * Downloads one font package to its zip file, unzips it into the font's directory and then marks
 * the font as downloaded.
 */
class FontDownloadTask extends ZipPackageDownloadTask {
    private final FontDownloadInfo mFontInfo;

    FontDownloadTask(FontDownloadInfo fontInfo) {
        super(fontInfo.getUrl(), fontInfo.getDownloadFile(), fontInfo.getId(), FontDownloadManager.getInstance());
        mFontInfo = fontInfo;
    }

    @Override
    protected String getUnzipDirectory() {
        return mFontInfo.getUnzipDirectory();
    }

    @Override
    protected void markContentReady() {
        mFontInfo.markAsDownloaded();
    }
}
