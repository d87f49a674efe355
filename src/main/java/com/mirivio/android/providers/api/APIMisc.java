package com.mirivio.android.providers.api;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.shortcovers.APIRequest;

import java.util.Locale;

import org.apache.http.client.methods.HttpGet;

public class APIMisc {

    /**
     * The arguments are the language subdomain, then the title. %%7c formats to a literal %7c
     * between info and revisions.
     */
    private static final String WIKIPEDIA_SEARCH_URI_FORMAT = "https://%s.wikipedia.org/w/api.php?action=query&format=json&prop=info%%7crevisions&inprop=url&rvprop=content&rvsection=0&redirects&rvparse&titles=%s";
    private static final String WIKIPEDIA_USER_AGENT_STRING = "ExampleReader/" + Application.APPLICATION_VERSION + " (http://www.examplereader.example/android)";
    private static final String LOG_TAG_WIKIPEDIA = "WikipediaSearchRequest";
    private static final String HEADER_USER_AGENT = "User-Agent";

    private static APIMisc instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    synchronized public static APIMisc getInstance() {
        if (null == instance) {
            instance = new APIMisc();
        }
        return instance;
    }

    private APIMisc() {

    }

    public APIRequest createWikipediaRequest(String term, String language) {
        // Locale.US keeps the formatting independent of the device locale.
        String baseUriString = String.format(Locale.US, WIKIPEDIA_SEARCH_URI_FORMAT, language, term);
        HttpGet request = new HttpGet(baseUriString);
        // Sent with every Wikipedia request, so the request carries the app name and version.
        request.addHeader(HEADER_USER_AGENT, WIKIPEDIA_USER_AGENT_STRING);

        return new APIRequest(request, LOG_TAG_WIKIPEDIA);
    }
}
