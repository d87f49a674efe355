/*
 * Manages dictionaries on disk through a single shared instance. Each dictionary lives under its
 * DictionaryInfo local directory and counts as installed only while a content.verify marker file
 * there is readable. A bundled asset is installed by copying the zip, unzipping it, deleting the
 * zip and finally writing the marker. showDictionaryDownloadDialog fetches server sizes on a
 * worker thread, then on the UI thread either installs from assets, downloads silently on Wi-Fi,
 * or asks the user once. Also builds resource paths and shows the dialog for choosing a
 * dictionary.
 */
package com.mirivio.android.dictionary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.WorkerThread;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.crypto.Crypto2;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dictionary.DictionaryDownloadManager;
import com.mirivio.android.dictionary.DictionaryInfo;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DictionaryHelper {
    /**
     * Paired with the private constructor, so all callers share this instance.
     */
    public static DictionaryHelper INSTANCE = new DictionaryHelper();
    private static final String LOG_TAG = DictionaryHelper.class.getSimpleName();

    /**
     * Its readability in a dictionary's directory is the only installed test checkDictionary
     * applies.
     */
    private static final String CHECK_NAME = "content.verify";
    private static final String DICTIONARY_DIALOG_TAG = "DICTIONARY_DIALOG_TAG";
    private static final String ENCRYPTION_KEY = "REPLACE_WITH_ENCRYPTION_KEY";
    private static final String LIBWORDS_NAME = "words";
    private static final String DICTIONARY_ZIP_NAME = "dictionary.zip";
    private boolean isDictionaryUpgradeNeeded;

    private DictionaryHelper() {
    }

    /**
     * Opens local directory + name + ".html". With decrypted true, the whole file is read into
     * memory, decoded and returned as a byte stream; otherwise the file is streamed directly. The
     * caller must close the stream.
     */
    public InputStream openDictionaryResource(
            final Context context,
            final String dictionaryId,
            final String name,
            final boolean decrypted) throws IOException {

        final DictionaryInfo dictionaryInfo = DictionaryInfo.getById(dictionaryId);
        // Plain concatenation, so this path is correct only if getLocalDirectory ends with a
        // separator; the same holds for the other paths built here.
        final File dict = new File(dictionaryInfo.getLocalDirectory() + name + ".html");
        InputStream is;

        if (decrypted) {
            byte[] data = Application.getAppComponent().fileUtil().readFileToByteArray(dict);
            byte[] decrypt = Crypto2.rawDecode(data, "REPLACE_WITH_KEY".getBytes());
            is = new ByteArrayInputStream(decrypt);
        } else {
            is = new FileInputStream(dict);
        }

        return is;
    }

    /**
     * Only builds the path of the words file in the dictionary directory; it does no I/O and does
     * not check that the file exists.
     */
    public String prepareDictionary(
            final Context context,
            final String dictionaryId) {
        final DictionaryInfo dictionaryInfo = DictionaryInfo.getById(dictionaryId);
        return (dictionaryInfo.getLocalDirectory() + LIBWORDS_NAME);
    }

    /**
     * True only if the bundled asset opens; any exception is logged and yields false, and the
     * stream is closed either way.
     */
    public boolean checkDictionaryInAssetsDir(final String dictionaryId) {
        boolean res = false;
        final AssetManager external = Application.getContext().getResources().getAssets();

        InputStream is = null;
        try {
            is = external.open(getDictionaryAssetName(dictionaryId));
            res = true;

        } catch (final Exception e) {
            Log.e(LOG_TAG, "checkDictionaryInAssetsDir failed: " + e.getMessage());

        } finally {
            Application.getAppComponent().fileUtil().closeStream(is);
        }

        return res;
    }

    /**
     * Runs on a background task and returns at once. The marker is written last, so
     * checkDictionary turns true only after unzipping; an exception at any earlier step is logged
     * and no marker is written.
     */
    public void copyDictionaryFromAssetsDir(final String id) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                try {
                    final DictionaryInfo dictionaryInfo = DictionaryInfo.getById(id);

                    final String dictionaryDirectory = dictionaryInfo.getLocalDirectory();
                    final String dictionaryTired = getDictionaryAssetName(id);

                    Application.getAppComponent().fileUtil().copyAssetToFile(
                            new File(dictionaryDirectory),
                            dictionaryTired
                    );

                    // unzip
                    final String path = dictionaryDirectory + dictionaryTired;
                    ZipHelper.INSTANCE.unzip(path, dictionaryDirectory);
                    // The copied zip is removed once its contents are extracted, leaving only the
                    // unpacked files.
                    Application.getAppComponent().fileUtil().deleteFile(path);

                    verifyDictionary(id);

                } catch (final Exception e) {
                    Log.e(LOG_TAG, "copyDictionaryFromAssetsDir failed: " + e.getMessage());
                }
            }

        }.submit();
    }

    /**
     * For id "en" this gives "dictionary/en/dictionary.zip", since File.separator is "/" on
     * Android.
     */
    private String getDictionaryAssetName(final String id) {
        return "dictionary/" +
                id +
                File.separator +
                DICTIONARY_ZIP_NAME;
    }

    /**
     * Returns false when offline. Otherwise, for each dictionary whose known server size is 0 or
     * less, it reads Content-Length from the server. getContentLength gives -1 when that is
     * unknown, so that dictionary is queried again next time. An IOException ends the loop with
     * false, and sizes already stored are kept.
     */
    @WorkerThread
    public boolean fetchDictionarySizes() {
        if (Application.getAppComponent().connectionUtil().isConnected()) {
            try {
                for (final DictionaryInfo dictionaryInfo : DictionaryInfo.values()) {
                    if (dictionaryInfo.getServerDictionarySize() <= 0) {
                        final URL url = new URL(dictionaryInfo.getUrl());
                        final URLConnection ucon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        try {
                            ucon.connect();
                            dictionaryInfo.setServerDictionarySize(ucon.getContentLength());
                        } finally {
                            if (ucon instanceof HttpURLConnection) {
                                ((HttpURLConnection) ucon).disconnect();
                            }
                        }
                    }
                }
                return true;
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Any size difference counts as an update: 10,485,760 on the server against 10,000,000 locally
     * gives true. A server size of 0 or less (never fetched) always gives false.
     */
    public boolean checkUpdateForDictionary(final String dictionaryId) {
        boolean res = false;
        final DictionaryInfo dictionaryInfo = DictionaryInfo.getById(dictionaryId);

        // Update if downloaded file size and downloaded file from server are different
        if (dictionaryInfo.getServerDictionarySize() > 0) {
            res = (dictionaryInfo.getServerDictionarySize() - dictionaryInfo.getDictionarySize()) != 0;
        }
        return res;
    }

    public boolean checkDictionary(String dictionaryId) {
        return checkDictionary(DictionaryInfo.getById(dictionaryId));
    }

    public boolean checkDictionary(final DictionaryInfo dictionaryInfo) {
        return new File(dictionaryInfo.getLocalDirectory() + CHECK_NAME).canRead();
    }

    /**
     * createNewFile leaves an existing marker untouched, and a failure is only logged, in which
     * case the dictionary stays uninstalled.
     */
    public void verifyDictionary(final String dictionaryId) {
        final DictionaryInfo dictionaryInfo = DictionaryInfo.getById(dictionaryId);
        final File file = new File(dictionaryInfo.getLocalDirectory() + CHECK_NAME);
        try {
            file.createNewFile();
        } catch (final Exception e) {
            Log.e(LOG_TAG, "verifyDictionary failed: " + e.getMessage());
        }
    }

    /**
     * Removing the whole directory also removes the marker, so checkDictionary reports false
     * afterwards.
     */
    public boolean deleteDictionary(final String dictionaryId) {
        final DictionaryInfo dictionaryInfo = DictionaryInfo.getById(dictionaryId);
        final File dirToDelete = new File(dictionaryInfo.getLocalDirectory());
        return Application.getAppComponent().fileUtil().deleteDir(dirToDelete);
    }

    public void showDictionaryDownloadDialog(final Activity activity) {
        SettingsHelper ph = Application.getAppComponent().settingsHelper();
        final String currentDictionary = ph.getCurrentDictionary();
        // The dictionary and its installed state are captured before the asynchronous fetch, and
        // these values are used even if the setting changes meanwhile.
        final boolean dictionaryExists = checkDictionary(currentDictionary);

        Single.fromCallable(this::fetchDictionarySizes)
              .compose(RxHelper.asyncToUiSingle())
              .doOnSuccess(fetched -> downloadDictionaryIfNeeded(fetched,
                      dictionaryExists,
                      currentDictionary,
                      activity))
              .subscribe();
    }

    /**
     * Bundled assets take priority over any network path. Without a connection nothing happens. An
     * update counts only when sizes were fetched. A silent download also needs Wi-Fi and external
     * storage; otherwise the user is asked once, unless a download is already running.
     */
    private void downloadDictionaryIfNeeded(final boolean fetched, final boolean dictionaryExists, final String currentDictionary, final Activity activity) {
        if (checkDictionaryInAssetsDir(currentDictionary)) {
            copyDictionaryFromAssetsDir(currentDictionary);
        } else if (Application.getAppComponent().connectionUtil().isConnected()) {
            boolean optionalUpdate = fetched && checkUpdateForDictionary(currentDictionary);
            if ((optionalUpdate || !dictionaryExists)
                    && Application.getAppComponent().connectionUtil().isWifiConnected()
                    && !Application.getAppComponent().storagePrefs().getUseInternalStoragePref()
                    ) {
                // Download silently on wifi, when not using internal storage,
                // if the dictionary is missing or an update is available
                 DictionaryDownloadManager.getInstance().downloadPackage(currentDictionary, activity);
            } else if (
                    !SettingsProvider.BooleanPrefs.SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG.get()
                            && !DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)) {
                // Otherwise ask the user once whether to download the dictionary
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(activity,
                        () -> {
                            DictionaryDownloadManager.getInstance().downloadPackage(currentDictionary, activity);
                            Application.getAppComponent().fteDialogManager().showNextDialog();
                        },
                        () -> Application.getAppComponent().fteDialogManager().showNextDialog(),
                        DownloadType.DICTIONARY);

                // The flag is set as soon as the dialog is requested, whatever the user picks, so
                // the prompt is not offered again.
                SettingsProvider.BooleanPrefs.SETTINGS_SHOWN_DICTIONARY_DOWNLOAD_DIALOG.put(true);
            }
        }
    }

    public void showDictionaryChoiceDialog(Activity activity, Runnable onDone) {
        final SettingsHelper ph = Application.getAppComponent().settingsHelper();
        final String selectedDictionary = ph.getCurrentDictionary();
        final String[] dictionaryIds = DictionaryInfo.ids();
        // This fallback index and the values()[which] lookup below both assume ids(), displayNames
        // and values() list dictionaries in the same enum order.
        int dictionaryIndex = DictionaryInfo.ENGLISH.ordinal();

        for (int i = 0; i < dictionaryIds.length; i++) {
            if (dictionaryIds[i].equals(selectedDictionary)) {
                dictionaryIndex = i;
                break;
            }
        }

        DialogFactory.getSingleChoiceListDialog(
                activity.getString(R.string.dictionary_choose),
                DictionaryInfo.displayNames(activity),
                dictionaryIndex,
                (dialog, which) -> {
                    DictionaryInfo newDictionary = DictionaryInfo.values()[which];
                    // Picking the already selected dictionary only closes the dialog; onDone runs
                    // only after the new id is saved.
                    if (!selectedDictionary.equals(newDictionary.getId())) {
                        ph.setCurrentDictionary(newDictionary.getId());
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                    dialog.dismiss();
                }
        ).show(activity);
    }
}
