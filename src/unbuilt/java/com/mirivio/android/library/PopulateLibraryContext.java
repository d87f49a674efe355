/*
 * Carries the parameters for populating library content: sort orders for items and magazines, a
 * content filter and a list type, on top of the tab paging fields of PopulateTabContext. Every
 * constructor sets the filter to ALL and the list type to VOLUMES, and the two-argument one then
 * applies its own filter.
 */
package com.mirivio.android.library;

import com.mirivio.android.config.Tab;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.SortType;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.screens.ContentSource;

public class PopulateLibraryContext extends PopulateTabContext {

    public final SortType sortType;
    public ContentFilter contentFilter;
    /**
     * No constructor sets this, so it starts false.
     */
    public boolean getAllPages;
    public final SortType magazineSortType;
    public LibraryListType libraryListType;

    public PopulateLibraryContext(int maxPages, ContentFilter contentFilter) {
        // The arguments shift: 1 becomes the private constructor's maxPages and maxPages becomes
        // its pageSize, so the result count is 1 × maxPages, e.g. 20 for maxPages 20, read locally
        // from page 1 and sorted by recent reading.
        this(1, maxPages, SortType.BY_RECENTLY_READ, SortType.BY_RECENTLY_READ);
        this.contentFilter = contentFilter;
    }

    private PopulateLibraryContext(int maxPages, int pageSize, SortType sortType, SortType magazineSortType) {
        super(new Tab("abcdefff-ffff-ffff-ffff-fffffffffffd"), 1, maxPages * pageSize, ContentSource.FROM_LOCAL, true);
        this.sortType = sortType;
        contentFilter = ContentFilter.ALL;
        libraryListType = LibraryListType.VOLUMES;
        this.magazineSortType = magazineSortType;
    }

    public PopulateLibraryContext(Tab tab, int pageNumber, ContentSource requestedSource, SortType sortType, SortType magazineSortType) {
        // Page size comes from the requested source's default, and volumes are saved.
        this(tab, pageNumber, requestedSource.getDefaultPageSize(), requestedSource, sortType, magazineSortType, true);
    }

    public PopulateLibraryContext(Tab tab, int pageNumber, int numberOfResults, ContentSource requestedSource, SortType sortType, SortType magazineSortType, boolean saveVolumes) {
        super(tab, pageNumber, numberOfResults, requestedSource, saveVolumes);
        this.sortType = sortType;
        contentFilter = ContentFilter.ALL;
        libraryListType = LibraryListType.VOLUMES;
        this.magazineSortType = magazineSortType;
    }

    @Override
    public boolean isPopulateImReadingContext() {
        return true;
    }

}
