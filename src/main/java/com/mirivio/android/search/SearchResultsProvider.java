/*
 * Pages store search results for the current term, 25 items per request, across issues, audiobooks
 * and books. The PagedNetworkProvider base class calls loadMore with the running offset. When the
 * device factory turns on the Google tax rules, results whose cross-revision id matches a library
 * item for the same term are removed. setSearchTerm clears the library map and resets the paging.
 */
package com.mirivio.android.search;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ProductSearchType;
import com.mirivio.android.providers.api.onestore.responses.PagedCollection;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SearchResultsProvider extends PagedNetworkProvider {
    private static final ProductSearchType[] CONTENT_SEARCH_TYPES = new ProductSearchType[]{ProductSearchType.ISSUE, ProductSearchType.AUDIOBOOK, ProductSearchType.BOOK};

    private String mSearchTerm;

    @Inject
    OneStore mOneStore;

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Inject
    DeviceFactory mDeviceFactory;

    /**
     * Maps a library item's cross-revision id to that item for the current term. It is cleared by
     * setSearchTerm and used only to drop results the user already has.
     */
    private final HashMap mLibraryResultCrossRevisionToContent = new HashMap();

    SearchResultsProvider() {
        // Injecting in the constructor sets mOneStore, mContentProvider and mDeviceFactory before
        // any loadMore call can use them.
        Application.getAppComponent().inject(SearchResultsProvider.this);
    }

    void setSearchTerm(String searchTerm) {
        mSearchTerm = searchTerm;
        mLibraryResultCrossRevisionToContent.clear();
        reset();
    }

    @Override
    protected List loadMore(int offsetIndex) {
        PagedCollection<Content> response = mOneStore.search(mSearchTerm, CONTENT_SEARCH_TYPES, 25, offsetIndex);
        if (response == null) {
            // A null response becomes an empty page rather than an error.
            return Collections.emptyList();
        } else {
            List<Content> results = response.getItems();
            return mDeviceFactory.shouldEnableGoogleTaxRules() ? filterOwnedContent(response.getItems()) : results;
        }
    }

    private List filterOwnedContent(List contents) {
        // The library lookup result is used only while the map is empty, so after the first
        // non-empty fill, later pages reuse the same map. If the library has no matches, the map
        // stays empty and the lookup runs again on each page.
        populateLibraryResults(mContentProvider.getLibrarySearchResults(mSearchTerm));
        List removables = new ArrayList();

        for (Content content : (List<Content>) contents) {
            if (this.mLibraryResultCrossRevisionToContent.get(content.getCrossRevisionId()) != null) {
                removables.add(content);
            }
        }
        // Items are removed from the response's own list in place, and that same list is returned.
        // For example, 25 results with 3 owned titles yield a page of 22.
        contents.removeAll(removables);
        return contents;
    }

    private void populateLibraryResults(Collection libraryResults) {
        if (this.mLibraryResultCrossRevisionToContent.isEmpty()) {
            for (LibraryItem result : (Collection<LibraryItem>) libraryResults) {
                mLibraryResultCrossRevisionToContent.put(result.getCrossRevisionId(), result);
            }
        }
    }
}
