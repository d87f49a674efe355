/*
 * Lists the library sort orders, each pairing a comparator with a dialog label resource, a display
 * order and an analytics string resource. A sort order is stored as the constant's ordinal: toInt
 * maps null to BY_RECENTLY_READ, and fromInt maps any unknown int back to it. Every compare and
 * sort call goes through getSortingComparator. That method first asks the app component's misc
 * delegate for a replacement comparator and uses the constant's own comparator only when the
 * delegate returns null.
 */
package com.mirivio.android.content.sort;

import androidx.annotation.StringRes;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.SimpleListModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum SortType {
    // Do not change the order, toInt and fromInt rely on the ordinal
    BY_TAB_ORDER((a,b) -> 1, 0, 0, -1),
    BY_TITLE(new TitleComparator(), R.string.sort_by_title_dialog_text, 3, R.string.sort_type_analytics_title),
    BY_AUTHOR(new AuthorComparator(true), R.string.sort_by_author_dialog_text, 4, R.string.sort_type_analytics_author_last_name),
    /**
     * Newest priority timestamp comes first. Holders that are neither piles nor library items map
     * to 0, so DateComparator places them after every dated item and then orders them by title.
     */
    BY_RECENTLY_READ(new DateComparator(obj -> {
        ContentHolderInterface item = (ContentHolderInterface) obj;

        if (item instanceof ContentPile) {
            return ((ContentPile) item).getPriorityTimestamp();
        } else if (item instanceof LibraryItem) {
            return ((LibraryItem) item).getPriorityTimestamp();
        } else {
            return 0L;
        }
    }), R.string.sort_by_last_read_dialog_text, 1, R.string.sort_type_analytics_date_last_read),
    BY_PUBLISHER(new PublisherComparator(), R.string.sort_by_title_dialog_text, 5, R.string.sort_type_analytics_publisher),
    /**
     * The provider casts the holder itself to Magazine, so this order can only be applied to lists
     * whose items are Magazine holders.
     */
    BY_ISSUE_DATE(new DateComparator(obj -> {
        ContentHolderInterface item = (ContentHolderInterface) obj;
        return ((Magazine) item).getPublicationDate();
    }), R.string.sort_by_date, 7, R.string.sort_type_analytics_issue_date),
    BY_SERIES(new SeriesComparator(), R.string.sort_by_series_dialog_text, 8, R.string.sort_type_analytics_series),
    /**
     * BY_LAST_NAME and BY_AUTHOR both build an inverted-name AuthorComparator and share display
     * order 4, so they sort identically.
     */
    BY_LAST_NAME(new AuthorComparator(true), R.string.sort_by_last_name_dialog_text, 4, R.string.sort_type_analytics_author_last_name),
    BY_FIRST_NAME(new AuthorComparator(), R.string.sort_by_first_name_dialog_text, 4, R.string.sort_type_analytics_author_first_name),
    /**
     * This comparator is fetched from the app component when the enum class initialises, so that
     * component must already exist the first time SortType is touched.
     */
    BY_AUTHOR_FULL_NAME(Application.getAppComponent().rakutenMiscDelegate().getJapaneseNameComparator(), R.string.sort_by_name_dialog_text, 4, R.string.sort_type_analytics_author_full_name),
    BY_DATE_ADDED_NEW_TO_OLD(new DateComparator(obj -> {
        ContentHolderInterface item = (ContentHolderInterface) obj;
        if (item instanceof LibraryItem) {
            return ((LibraryItem) item).getDateAdded();
        } else {
            return 0L;
        }
    }), R.string.sort_by_date_added_new_to_old_dialog_text, 2, R.string.sort_type_analytics_date_added_new_to_old),
    /**
     * Uses the same date-added provider with oldToNew set to true, so DateComparator negates its
     * result and the oldest items come first. Undated items still go last, because the
     * positive-time checks run after the negation.
     */
    BY_DATE_ADDED_OLD_TO_NEW(new DateComparator(obj -> {
        ContentHolderInterface item = (ContentHolderInterface) obj;
        if (item instanceof LibraryItem) {
            return ((LibraryItem) item).getDateAdded();
        } else {
            return 0L;
        }
    }, true), R.string.sort_by_date_added_old_to_new_dialog_text, 2, R.string.sort_type_analytics_date_added_old_to_new);

    private final Comparator sortingComparator;
    private final int mDisplayTitle;
    private final int mDisplayOrder;
    private final int mAnalyticsSortTypeId;

    SortType(Comparator<? extends ContentHolderInterface> sortingComparator, int localizableId, int displayOrder, @StringRes int analyticsSortTypeId) {
        this.sortingComparator = sortingComparator;
        this.mDisplayTitle = localizableId;
        this.mDisplayOrder = displayOrder;
        this.mAnalyticsSortTypeId = analyticsSortTypeId;
    }

    public Comparator getSortingComparator() {
        // The delegate may supply a different comparator for this sort type, and a null result
        // keeps the enum's own comparator.
        Comparator comparator = Application.getAppComponent().rakutenMiscDelegate().getJapaneseComparator(this);

        if (comparator == null) {
            comparator = this.sortingComparator;
        }

        return comparator;
    }

    public int getDisplayOrder() {
        return mDisplayOrder;
    }

    public int getAnalyticsSortTypeId() {
        return mAnalyticsSortTypeId;
    }

    /**
     * For example, toInt(null) returns 3, the ordinal of BY_RECENTLY_READ.
     */
    public static int toInt(SortType sort) {
        if (sort == null) {
            sort = BY_RECENTLY_READ;
        }
        return sort.ordinal();
    }

    /**
     * Scans all twelve constants, so any int outside 0 to 11, such as -1 or 12, falls back to
     * BY_RECENTLY_READ.
     */
    public static SortType fromInt(int sort) {
        for(SortType type : SortType.values()) {
            if(type.ordinal() == sort) {
                return type;
            }
        }
        return BY_RECENTLY_READ;
    }

    public int compare(ListItem obj1, ListItem obj2) {
        return getSortingComparator().compare(obj1, obj2);
    }

    /**
     * The comparator is resolved afresh on every call instead of being cached.
     */
    public void sort(SimpleListModel items) {
        items.sortListbyComparator(getSortingComparator());
    }

    public void sort(final List<?> items) {
        Collections.sort(items, getSortingComparator());
    }


    public int getDisplayTitle() {
        return mDisplayTitle;
    }
}
