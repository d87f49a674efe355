package com.mirivio.android.providers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.APISearchResult;
import com.mirivio.android.providers.api.APIMisc;
import com.mirivio.android.providers.api.shortcovers.APIRequest;
import com.mirivio.android.providers.responsehandlers.JsonResponseReader;
import com.mirivio.android.providers.responsehandlers.WikipediaSearchResponseHandler;
import com.mirivio.android.util.Helper;

import java.io.InputStream;
import java.util.Locale;

/**
 * Provider for lookup services. Specifically for wikipedia web search and search API.
 */
public class LookupProvider  {

    private static final String LOG_TAG = "LookupProvider";
    private static LookupProvider instance;
    /**
     * Taken from the app component once, when the singleton is created.
     */
    private final LiveContentRepository live = Application.getAppComponent().liveContentRepository();

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized LookupProvider getInstance() {
        if (instance == null) {
            instance = new LookupProvider();
        }
        return instance;
    }
    private LookupProvider() {}

    /**
     * Suggestions of the Japanese store's service (search.JapaneseAutoCompleteService), which has
     * no server address in this build, where Application.IS_JAPAN_APP is false: none are found,
     * as when the service is down.
     */
    public java.util.List<String> getJapaneseSearchSuggestions(String prefix, String cpNumber) {
        return java.util.Collections.emptyList();
    }

    /** @return the url String for a wikipedia web search page. */
    public String getWikipediaWebSearchUrl(String param) {
        try {
            // The subdomain is the device language code, so searches go to the wiki in that
            // language. Returns null if encoding fails.
            return String.format(Locale.US, "https://%s.wikipedia.org/w/index.php?search=%s&go=Go", getLanguageCode(), Helper.encodeURL(param));
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not build url for google web search.", e);
        }

        return null;
    }

    /** Make a search call to the wikipedia search api.
     *  Should be called in a worker thread.
     *
     * @param param the search term
     * @return the search result, or null on failure
     */
    public APISearchResult makeWikipediaSearchRequest(String param) {

        APISearchResult response = null;
        try {
            String encodedParam = Helper.encodeURL(param);
            APIRequest request = APIMisc.getInstance().createWikipediaRequest(encodedParam, getLanguageCode());
            // Null means offline, or the request failed after its retries.
            InputStream stream = live.sendAPIRequest(request);
            if (stream == null) {
                Log.e(LOG_TAG, "WikipediaSearchRequest failed");
                return null;
            }
            WikipediaSearchResponseHandler dh = new WikipediaSearchResponseHandler();
            JsonResponseReader responseReader = new JsonResponseReader();
            response = (APISearchResult) responseReader.handleResponse(dh, stream);
        } catch(Exception e) {
            Log.e(LOG_TAG, "WikipediaSearchRequest failed", e);
            response = null;
        }

        return response;
    }

    private String getLanguageCode() {
        // Get two letter system language code
        String languageCode = Application.getContext().getResources().getConfiguration().locale.getLanguage();
        // Locale.getLanguage returns an empty string when the locale has no language.
        if (TextUtils.isEmpty(languageCode)) {
            // English by default.
            languageCode = Locale.US.getLanguage();
        }
        return languageCode;
    }
}
