/*
 * One shared instance keeps a once-only flag in its own private preferences file. promptIfNeeded
 * reads the flag, sets it, then checks for the device language's dictionary.
 */
package com.mirivio.android.dictionary.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.dictionary.DictionaryDownloadManager;
import com.mirivio.android.dictionary.util.DictionaryHelper;

import java.util.Locale;

/**
 * Offers, once, to download the dictionary of the device's language when it is not on the device.
 */
public class DictionaryPrompter {

    public static final DictionaryPrompter INSTANCE = new DictionaryPrompter();

    private static final String PREFS = "DictionaryPrompter";
    private static final String PROMPTED = "prompted";

    private DictionaryPrompter() {
    }

    public void promptIfNeeded(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(PROMPTED, false)) {
            return;
        }
        // The flag is saved before the check, so the offer shows at most once, even if the
        // dictionary is present or the dialog is dismissed.
        prefs.edit().putBoolean(PROMPTED, true).apply();
        // This is the bare language code of the default locale, so fr_CA and fr_FR both look for
        // "fr".
        String dictId = Locale.getDefault().getLanguage();
        if (!DictionaryHelper.INSTANCE.checkDictionary(dictId)) {
            DictionaryDownloadManager.getInstance().showPackageDownloadDialog(dictId, activity);
        }
    }
}
