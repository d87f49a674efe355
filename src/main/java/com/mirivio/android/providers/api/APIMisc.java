/*
 * Builds two ready-to-send HTTP GET requests, each wrapped with a log tag in an APIRequest. One
 * queries Wikipedia's API for a title in a chosen language edition. The other asks the store
 * server for one page of a tab. The object is a lazily created singleton guarded by a synchronized
 * accessor.
 */
package com.mirivio.android.providers.api;

import com.mirivio.android.Application;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.providers.SearchRequest;
import com.mirivio.android.providers.api.shortcovers.APIRequest;

import android.net.Uri;

import java.util.Locale;

import org.apache.http.client.methods.HttpGet;

public class APIMisc {

    /**
     * The first %s is the language subdomain and the second is the title searched for. "%%" makes
     * String.format emit a literal "%", so the URL carries "%7c" there.
     */
    private static final String WIKIPEDIA_SEARCH_URI_FORMAT = "https://%s.wikipedia.org/w/api.php?action=query&format=json&prop=info%%7crevisions&inprop=url&rvprop=content&rvsection=0&redirects&rvparse&titles=%s";
    private static final String WIKIPEDIA_USER_AGENT_STRING = "ExampleReader/" + Application.APPLICATION_VERSION + " (http://www.examplereader.example/android)";
    private static final String LOG_TAG_WIKIPEDIA = "WikipediaSearchRequest";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String LOG_TAG_TAB = "TabRequest";

    private static APIMisc instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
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
        // Locale.US keeps formatting independent of the device locale; the term is inserted as
        // given.
        String baseUriString = String.format(Locale.US, WIKIPEDIA_SEARCH_URI_FORMAT, language, term);
        HttpGet request = new HttpGet(baseUriString);
        // Wikipedia requests carry the app's own User-Agent string.
        request.addHeader(HEADER_USER_AGENT, WIKIPEDIA_USER_AGENT_STRING);

        return new APIRequest(request, LOG_TAG_WIKIPEDIA);
    }

    /**
     * A store tab's page: the tab's id, type, browse type and sort, the page number and size, and a search's
     * words, asked of the OneStore server.
     */
    public APIRequest createTabRequest(PopulateTabContext populateTabContext) {
        // The base address comes from settings on every call. appendEncodedPath keeps the slash in
        // "v1/tabs", while appendPath and appendQueryParameter encode the tab name and values.
        Uri.Builder uri = Uri.parse(Application.getAppComponent().settingsHelper().getOneStoreApiServerAddress()).buildUpon()
                .appendEncodedPath("v1/tabs").appendPath(populateTabContext.tab.getName())
                .appendQueryParameter("TabType", Integer.toString(populateTabContext.tab.getTabType()))
                .appendQueryParameter("BrowseTabType", Integer.toString(populateTabContext.tab.getBrowseTabType()))
                .appendQueryParameter("SortBy", Integer.toString(populateTabContext.tab.getSort().getRequestCode()))
                .appendQueryParameter("PageNumber", Integer.toString(populateTabContext.pageNumber))
                .appendQueryParameter("ItemsPerPage", Integer.toString(populateTabContext.pageSize));
        // Only search requests get the Query parameter; plain tab pages send none.
        if (populateTabContext instanceof SearchRequest) {
            uri.appendQueryParameter("Query", ((SearchRequest) populateTabContext).query);
        }
        return new APIRequest(new HttpGet(uri.build().toString()), LOG_TAG_TAB);
    }
}
