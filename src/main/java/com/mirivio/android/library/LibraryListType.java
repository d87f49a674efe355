/*
 * Lists the library's list kinds, each with a navigation order and an optional analytics page
 * view, and decides which library items belong in each list. shouldAddToListAdapter first rejects
 * items that are not in the library. It then hands off to a rule for the list kind, which checks
 * the content type, the preview flag, the reading status, the series name or the author names. The
 * broad flag widens the series and authors rules to more content types.
 */
package com.mirivio.android.library;

import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;

public enum LibraryListType {
    BOOKS(1, AnalyticsPageView.LIBRARY_BOOKS),
    ALL(0, AnalyticsPageView.LIBRARY_ALL),
    /**
     * Has no analytics page view, so hasAnalytics returns false for it.
     */
    VOLUMES(-1),
    IM_READING(4, AnalyticsPageView.LIBRARY_READING),
    FINISHED(6, AnalyticsPageView.LIBRARY_ALREADY),
    PREVIEWS(5, AnalyticsPageView.LIBRARY_WANT),
    MAGAZINES(2, AnalyticsPageView.LIBRARY_MAGAZINES),
    CUSTOM(7, AnalyticsPageView.LIBRARY_CUSTOM_SHELF),
    BOOKS_TAB(-1, AnalyticsPageView.LIBRARY_BOOKS),
    AUTHORS_TAB(-1, AnalyticsPageView.LIBRARY_AUTHORS),
    MAGAZINES_TAB(-1, AnalyticsPageView.LIBRARY_MAGAZINES),
    SERIES_TAB(-1, AnalyticsPageView.LIBRARY_SERIES),
    AUDIOBOOKS_TAB(-1, AnalyticsPageView.LIBRARY_AUDIOBOOKS),
    /**
     * Lists of recommendations on tab pages; they keep their own view type.
     */
    RECOMMENDATIONS(-1);

    /**
     * Several kinds share -1 here, so the order on its own does not tell them apart.
     */
    private final int navOrder;

    private final AnalyticsPageView mAnalyticsPageView;

    LibraryListType(int navOrder) {
        this(navOrder, null);
    }

    LibraryListType(int navOrder, AnalyticsPageView analyticsPageView) {
        mAnalyticsPageView = analyticsPageView;
        this.navOrder = navOrder;
    }

    public int getNavOrder() {
        return navOrder;
    }

    /**
     * The books list is the list view of the tab pages' layouts (tab, tab_content); the other types
     * have none, so this is 0 and TabListController inflates a grid container for them.
     */
    public int getListViewId() {
        return this == BOOKS ? R.id.tab_list_view : 0;
    }

    /**
     * CUSTOM, VOLUMES and RECOMMENDATIONS, which falls to the default branch, always return false,
     * whatever the item is.
     */
    public <T extends Content> boolean shouldAddToListAdapter(LibraryItem libraryItem, boolean broadSeriesCondition) {
        if (!libraryItem.isInLibrary()) {
            return false;
        }

        switch (this) {
            case ALL:
                return true;
            case IM_READING:
                return shouldAddToListAdapterImReading(libraryItem);
            case FINISHED:
                return shouldAddToListAdapterFinished(libraryItem);
            case MAGAZINES_TAB:
            case MAGAZINES:
                return shouldAddToListAdapterMagazines(libraryItem.getContent());
            case PREVIEWS:
                return shouldAddToListAdapterPreviews(libraryItem);
            case BOOKS:
                return shouldAddToListAdapterBooks(libraryItem);
            case AUTHORS_TAB:
                return shouldAddToListAdapterAuthors(libraryItem, broadSeriesCondition);
            case SERIES_TAB:
                return shouldAddToListAdapterSeries(libraryItem, broadSeriesCondition);
            case BOOKS_TAB:
                // Non-preview volumes or preview volumes, so any volume passes, whether it is a
                // preview or not.
                return shouldAddToListAdapterBooks(libraryItem) || shouldAddToListAdapterPreviews(libraryItem);
            case AUDIOBOOKS_TAB:
                return shouldAddToListAdapterAudiobooks(libraryItem);
            case CUSTOM:
            case VOLUMES:
            default:
                return false;
        }
    }

    private <T extends Content> boolean shouldAddToListAdapterImReading(LibraryItem item) {
        return item.isImReadingItem();
    }

    private <T extends Content> boolean shouldAddToListAdapterFinished(LibraryItem item) {
        return item.getReadingStatus().isFinished();
    }

    private <T extends Content> boolean shouldAddToListAdapterBooks(LibraryItem item) {
        return item.getContent().getType() == ContentType.Volume && !item.isPreview();
    }

    private <T extends Content> boolean shouldAddToListAdapterAudiobooks(LibraryItem item) {
        return item.getContent().getType() == ContentType.Audiobook && !item.isPreview();
    }

    private boolean shouldAddToListAdapterMagazines(Content content) {
        return content.getType() == ContentType.Magazine;
    }

    private <T extends Content> boolean shouldAddToListAdapterPreviews(LibraryItem item) {
        return item.getContent().getType() == ContentType.Volume && item.isPreview();
    }

    private <T extends Content> boolean shouldAddToListAdapterSeries(ContentHolderInterface libraryItem, boolean broadCondition) {
        Content content = libraryItem.getContent();
        // The broad condition also accepts audiobooks; the narrow one accepts volumes only.
        ContentType[] contentTypes = broadCondition ? new ContentType[]{ContentType.Volume, ContentType.Audiobook} : new ContentType[]{ContentType.Volume};
        boolean rightType = Helper.equalsAny(content.getType(), contentTypes);
        // The content is treated as a Book and must have a non-empty series name.
        return rightType && !StringUtil.isEmpty(((Book) content).getSeriesName());
    }

    private <T extends Content> boolean shouldAddToListAdapterAuthors(ContentHolderInterface libraryItem, boolean broadCondition) {
        Content content = libraryItem.getContent();
        // The broad condition accepts any content type; the narrow one accepts volumes and
        // magazines only. Both the author and the inverted author must be non-empty.
        ContentType[] allowedContentTypes = broadCondition ? ContentType.values() : new ContentType[]{ContentType.Volume,
                ContentType.Magazine};
        return Helper.equalsAny(content.getType(), allowedContentTypes)
                && !StringUtil.isEmpty(content.getAuthor())
                && !StringUtil.isEmpty(content.getInvertedAuthor());
    }

    public boolean hasAnalytics() {
        // False for VOLUMES and RECOMMENDATIONS, the two kinds built without a page view.
        return mAnalyticsPageView != null;
    }

    public AnalyticsPageView getAnalyticsPageView() {
        return mAnalyticsPageView;
    }
}
