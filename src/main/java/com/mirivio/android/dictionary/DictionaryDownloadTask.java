/*
 * Downloads one dictionary's zip into that dictionary's local directory and unzips it there. When
 * the content is ready, it verifies the dictionary and records its size.
 */
package com.mirivio.android.dictionary;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.packagedownload.ZipPackageDownloadTask;

class DictionaryDownloadTask extends ZipPackageDownloadTask {

    private DictionaryInfo info;

    protected DictionaryDownloadTask(DictionaryInfo info) {
        // The archive is saved as dictionary.zip inside the same directory it is unzipped into.
        // The manager singleton is passed on to the parent task.
        super(getDownloadUrl(info), info.getLocalDirectory() + "dictionary.zip", info.getId(), DictionaryDownloadManager.getInstance());
        this.info = info;
    }

    @Override
    protected String getUnzipDirectory() {
        return info.getLocalDirectory();
    }

    @Override
    protected void markContentReady() {
        DictionaryHelper.INSTANCE.verifyDictionary(info.getId());
        DictionaryInfo.getById(info.getId()).updateDictionarySize();
        DictionaryInfo.updateAllDictionariesSizeAsJsonStr();
    }

    private static String getDownloadUrl(DictionaryInfo dictionaryInfo) {
        // A non-empty debug URL preference overrides every dictionary's own URL.
        String debugDownloadUrl = Application.getAppComponent().debugPrefs().getCurrentDictionaryDownloadUrl();
        return (TextUtils.isEmpty(debugDownloadUrl) ? dictionaryInfo.getUrl() : debugDownloadUrl);
    }
}
