/*
 * Looks up the word typed into a text field in the currently selected dictionary and shows its
 * definition as HTML in a WebView. The lookup runs again after every text change. Blank input or
 * no match clears the WebView to a blank page.
 */
package com.mirivio.android.dictionary;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dictionary.util.LookupUtil;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.screens.KoboActivity;

public class DictionaryActivity extends KoboActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_layout);

        final WebView webView = (WebView) findViewById(R.id.dictionary_webview);
        final TextView textView = (TextView) findViewById(R.id.dictionary_text);

        // Only afterTextChanged does any work; TextWatcher requires the other two callbacks.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field from the TextView rather than from the Editable s.
                String searchText = textView.getText().toString();
                boolean foundDefinition = false;

                if (!TextUtils.isEmpty(searchText)) {
                    SettingsHelper settingsHelper = Application.getAppComponent().settingsHelper();
                    // An empty or null result from findWithTrie counts as no match. When a word is
                    // found, that word, not the raw input, is used to fetch the definition.
                    String foundWord = LookupUtil.INSTANCE.findWithTrie(settingsHelper.getCurrentDictionary(), searchText);
                    if (!TextUtils.isEmpty(foundWord)) {
                        foundDefinition = true;
                        // Wraps the definition fragment in a minimal html/body shell. A null base
                        // URL means the page has no origin for resolving relative links.
                        String definition = "<html><body>" + LookupUtil.INSTANCE.definition(settingsHelper.getCurrentDictionary(), foundWord) + "</body></html>";
                        webView.loadDataWithBaseURL(null, definition, "text/html", "utf-8", null);
                    }
                }

                // Loading about:blank removes the previous definition, so old text does not stay
                // on screen after the input stops matching.
                if(!foundDefinition) {
                    webView.loadUrl("about:blank");
                }
            }
        });
    }
}
