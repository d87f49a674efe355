/*
 * Decides which filters a library tab offers and which one is applied, and returns the matching
 * ContentHolderFilter. The tab type and the current items come through the two Func0 callbacks on
 * every call, so results follow whatever those callbacks return at that moment. The applied filter
 * is read from SettingsHelper on first use, then cached in memory, and written back whenever
 * setFilterType runs.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.Func0;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class FiltersHandler {

    /**
     * Base set for BOOKS_TAB. It is unmodifiable, so getSupportedFilters copies it before adding
     * optional filters.
     */
    private static final Set<FilterType> DEFAULT_BOOKS_TAB_FILTER_TYPES =
            Collections.unmodifiableSet(
                    EnumSet.of(FilterType.NONE,
                            FilterType.READING,
                            FilterType.UNREAD,
                            FilterType.FINISHED,
                            FilterType.PURCHASED,
                            FilterType.SIDELOADED,
                            FilterType.DOWNLOADED));

    /**
     * Base set for AUDIOBOOKS_TAB. It uses IN_PROGRESS and UNPLAYED in place of READING and
     * UNREAD, and it has no SIDELOADED.
     */
    private static final Set<FilterType> DEFAULT_AUDIOBOOKS_TAB_FILTER_TYPES =
            Collections.unmodifiableSet(
                    EnumSet.of(FilterType.NONE,
                            FilterType.IN_PROGRESS,
                            FilterType.UNPLAYED,
                            FilterType.FINISHED,
                            FilterType.PURCHASED,
                            FilterType.DOWNLOADED));

    private final Func0<Collection<ContentHolderInterface>> mContentsProvider;
    private final Func0<LibraryListType> mListType;
    private final SubscriptionProvider mSubscriptionProvider;
    private final SettingsHelper mSettingsHelper;
    /**
     * Maps each FilterType to its predicate. A type with no entry makes getContentHolderFilter
     * return null.
     */
    private final Map<FilterType, ContentHolderFilter> mFilters;

    /**
     * Null until the first getAppliedFilter or setFilterType call.
     */
    private FilterType mAppliedFilter;

    FiltersHandler(Func0<Collection<ContentHolderInterface>> contentsProvider,
                   Func0<LibraryListType> listType,
                   SubscriptionProvider subscriptionProvider,
                   SettingsHelper settingsHelper,
                   Map<FilterType, ContentHolderFilter> filters) {
        mSubscriptionProvider = subscriptionProvider;
        mContentsProvider = contentsProvider;
        mListType = listType;
        mSettingsHelper = settingsHelper;
        mFilters = filters;
    }

    public Set<FilterType> getSupportedFilters() {
        if (mListType.call() == LibraryListType.BOOKS_TAB) {
            return addOptionalFiltersIfNeeded(EnumSet.copyOf(DEFAULT_BOOKS_TAB_FILTER_TYPES));
        } else if (mListType.call() == LibraryListType.AUDIOBOOKS_TAB) {
            return addOptionalFiltersIfNeeded(EnumSet.copyOf(DEFAULT_AUDIOBOOKS_TAB_FILTER_TYPES));
        } else {
            // Any other list type gets an empty, immutable set.
            return Collections.emptySet();
        }
    }

    /**
     * Mutates and returns the given set, so the set must be modifiable. It scans the current items
     * once. SUBSCRIPTION_BOOKS is added when subscriptions are available or the user is
     * subscribed, OVER_DRIVE only when some LibraryItem is borrowed, and PREVIEWS only when some
     * LibraryItem is a preview.
     */
    private Set<FilterType> addOptionalFiltersIfNeeded(Set<FilterType> filters) {
        boolean hasOverDriveItems = false;
        boolean hasPreviewItems = false;

        for (ContentHolderInterface item : mContentsProvider.call()) {
            if (item instanceof LibraryItem) {
                LibraryItem libraryItem = (LibraryItem) item;

                hasOverDriveItems |= libraryItem.isBorrowed();
                hasPreviewItems |= libraryItem.isPreview();
            }
        }

        if (mSubscriptionProvider.areSubsAvailable() || mSubscriptionProvider.isUserSubscribed()) {
            filters.add(FilterType.SUBSCRIPTION_BOOKS);
        }

        if (hasOverDriveItems) {
            filters.add(FilterType.OVER_DRIVE);
        }

        if (hasPreviewItems) {
            filters.add(FilterType.PREVIEWS);
        }

        return filters;
    }

    public FilterType getAppliedFilter() {
        if (mAppliedFilter == null) {
            // If settings return null, the lookup runs again on the next call.
            mAppliedFilter = mSettingsHelper.getTabFilterType(mListType.call());
        }
        return mAppliedFilter;
    }

    public void setFilterType(FilterType appliedFilterType) {
        mAppliedFilter = appliedFilterType;
        mSettingsHelper.saveTabFilterType(mListType.call(), appliedFilterType);
    }

    public ContentHolderFilter getContentHolderFilter() {
        return mFilters.get(getAppliedFilter());
    }
}
