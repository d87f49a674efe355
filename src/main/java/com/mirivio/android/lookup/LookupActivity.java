/*
 * Shows a dictionary definition as the main view of the lookup screen. The dictionary and
 * definition keys come from the saved state when there is one and from the launching intent
 * otherwise, and they are saved under the same keys so both paths read them alike. When the UI is
 * rebuilt, the current dictionary and definition are read from the old view and applied to the new
 * one.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.R;
import com.mirivio.android.dictionary.DictionaryView;

public class LookupActivity extends AbsLookupActivity {

    private DictionaryView dictionaryView;

    @Override
    protected void initMainView(String word, Intent intent, Bundle savedInstanceState) {
        String bundleKey;
        String defenitionKey;
        // Saved keys win over the intent so a restored screen keeps the dictionary the user
        // switched to.
        if (savedInstanceState != null) {
            bundleKey = savedInstanceState.getString("DICTIONARY_INTENT_PARAM");
            defenitionKey = savedInstanceState.getString("DEFINITION_INTENT_PARAM");
        } else {
            bundleKey = intent.getStringExtra("DICTIONARY_INTENT_PARAM");
            defenitionKey = intent.getStringExtra("DEFINITION_INTENT_PARAM");
        }
        dictionaryView.setDefinition(bundleKey, word, defenitionKey, true);
    }

    @Override
    protected View createMainView(Context context) {
        dictionaryView = new DictionaryView(context);
        return dictionaryView;
    }

    @Override
    protected void resetUI(String word) {
        // Read before the parent call, since rebuilding the UI replaces dictionaryView with a new,
        // empty view.
        String definition = dictionaryView.getCurrentDefinition();
        String dictionary = dictionaryView.getCurrentDictionary();
        super.resetUI(word);
        dictionaryView.setDefinition(dictionary, word, definition, true);
    }

    @Override
    protected int getLookupTitle() {
        return R.string.lookup_title;
    }

    @Override
    public String getTrackingPageName() {
        return "/LookUp/FullView";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("DICTIONARY_INTENT_PARAM", dictionaryView.getCurrentDictionary());
        outState.putString("DEFINITION_INTENT_PARAM", dictionaryView.getCurrentDefinition());
    }

    public void onDictionaryChanged() {
        dictionaryView.onDictionaryChanged();
    }
}
