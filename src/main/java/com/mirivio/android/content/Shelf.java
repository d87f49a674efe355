/*
 * Models one library shelf, either a built-in list type named by a string resource or a custom
 * shelf backed by a stored tag. Each shelf fixes at construction the set of sort types its list
 * type allows. The sort choice is kept in app settings rather than on the object: changeSortType
 * writes to the setting that belongs to the list type, and getSortType reads it back, falling back
 * to the default preference. Identity, equality and hashing all rest on getId, which prefers the
 * tag's internal id.
 */
package com.mirivio.android.content;

import com.mirivio.android.Application;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.ui.Sortable;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class Shelf implements ListItem, Sortable {
    /**
     * Unmodifiable shared set used by several list types, so no caller can change it for all of
     * them at once.
     */
    public static final Set DEFAULT_AVAILABLE_SORT_TYPES = Collections.unmodifiableSet(EnumSet.of(SortType.BY_AUTHOR, SortType.BY_RECENTLY_READ, SortType.BY_TITLE));

    /**
     * List type that decides which sort types are offered, which setting stores the sort choice,
     * and which grouping applies.
     */
    private final LibraryListType type;
    private String id;
    /**
     * Set only by the tag constructor; when present, it supplies both the id and the name.
     */
    private Tag mTagInfo;
    /**
     * String resource for the shelf name; used only when there is no tag.
     */
    private int nameResId;
    private Set availableSortTypes; // EnumSet is not immutable, so be careful

    /**
     * Builds a built-in shelf; the sort set is filled here from the list type.
     */
    public Shelf(String id, int resId, LibraryListType type) {
        this.id = id;
        this.type = type;
        this.nameResId = resId;
        setupSupportedSortTypes(type);
    }

    /**
     * ALL, BOOKS, IM_READING and FINISHED share the default set. The other types get their own
     * EnumSet, so a caller who mutates one changes only that shelf.
     */
    private void setupSupportedSortTypes(LibraryListType shelfType) {
        switch (shelfType) {
            case ALL:
                availableSortTypes = DEFAULT_AVAILABLE_SORT_TYPES;
                break;
            case BOOKS:
                availableSortTypes = DEFAULT_AVAILABLE_SORT_TYPES;
                break;
            case MAGAZINES:
                availableSortTypes = EnumSet.of(SortType.BY_ISSUE_DATE, SortType.BY_RECENTLY_READ, SortType.BY_PUBLISHER);
                break;
            case IM_READING:
                availableSortTypes = DEFAULT_AVAILABLE_SORT_TYPES;
                break;
            case FINISHED:
                availableSortTypes = DEFAULT_AVAILABLE_SORT_TYPES;
                break;
            case CUSTOM:
                // Sort by Title, Author, Recent read, Date Added. Not supported: "Series Number in Series", series/publisher name
                availableSortTypes = EnumSet.of(SortType.BY_RECENTLY_READ, SortType.BY_TITLE, SortType.BY_AUTHOR, SortType.BY_DATE_ADDED_NEW_TO_OLD, SortType.BY_DATE_ADDED_OLD_TO_NEW);
                break;
            case PREVIEWS:
                availableSortTypes = EnumSet.of(SortType.BY_RECENTLY_READ, SortType.BY_TITLE, SortType.BY_AUTHOR, SortType.BY_DATE_ADDED_NEW_TO_OLD, SortType.BY_DATE_ADDED_OLD_TO_NEW);
                break;
            case AUDIOBOOKS_TAB:
                availableSortTypes = EnumSet.of(SortType.BY_RECENTLY_READ, SortType.BY_TITLE, SortType.BY_AUTHOR, SortType.BY_DATE_ADDED_NEW_TO_OLD, SortType.BY_DATE_ADDED_OLD_TO_NEW);
                break;
            case BOOKS_TAB:
                // Same as Custom Shelves. No series/publisher/issue date sorts.
                availableSortTypes = EnumSet.of(SortType.BY_RECENTLY_READ, SortType.BY_TITLE, SortType.BY_AUTHOR, SortType.BY_DATE_ADDED_NEW_TO_OLD, SortType.BY_DATE_ADDED_OLD_TO_NEW);
                break;
            case AUTHORS_TAB:
                // Sort by Last, first, recently Read.
                availableSortTypes = EnumSet.of(SortType.BY_LAST_NAME, SortType.BY_FIRST_NAME, SortType.BY_RECENTLY_READ);
                break;
            case MAGAZINES_TAB:
                // Sort by last read, publisher. Group by publisher.
                availableSortTypes = EnumSet.of(SortType.BY_PUBLISHER, SortType.BY_RECENTLY_READ);
                break;
            case SERIES_TAB:
                // Sort by last read, series name. group by Series Name.
                availableSortTypes = EnumSet.of(SortType.BY_SERIES, SortType.BY_RECENTLY_READ);
                break;
        }
    }

    /**
     * Tag-backed shelves are always CUSTOM; id and nameResId stay unset because getId and getName
     * read the tag instead.
     */
    public Shelf(Tag dbTag) {
        mTagInfo = dbTag;
        type = LibraryListType.CUSTOM;
        setupSupportedSortTypes(type);
    }

    @Override
    public String getId() {
        // The tag's internal id takes precedence over the id field.
        return mTagInfo != null ? mTagInfo.getInternalId() : id;
    }

    public Tag getTagInfo() {
        return mTagInfo;
    }

    @Override
    public String getParentId() {
        return null;
    }

    /**
     * Returns the held set itself, which for some types is a mutable EnumSet.
     */
    @Override
    public Set getSupportedSortTypes() {
        return availableSortTypes;
    }

    /**
     * Silently ignores a sort type the shelf does not offer. BOOKS, IM_READING, FINISHED and ALL
     * all write the same default preference, so setting BY_TITLE on one of them changes the sort
     * of the other three as well.
     */
    @Override
    public void changeSortType(SortType newSortType) {
        if (!availableSortTypes.contains(newSortType)) {
            return;
        }
        SettingsHelper sHelper = Application.getAppComponent().settingsHelper();
        switch (type) {
            case BOOKS:
                sHelper.setDefaultSortTypePreference(newSortType);
                break;
            case MAGAZINES:
                sHelper.setMagazineSortTypePreference(newSortType);
                break;
            case IM_READING:
                sHelper.setDefaultSortTypePreference(newSortType);
                break;
            case FINISHED:
                sHelper.setDefaultSortTypePreference(newSortType);
                break;
            case ALL:
                sHelper.setDefaultSortTypePreference(newSortType);
                break;
            case CUSTOM:
                sHelper.setCustomShelvesSortTypePreference(newSortType);
                break;
            case PREVIEWS:
                sHelper.setWishlistSortTypePreference(newSortType);
                break;
            case AUDIOBOOKS_TAB:
                sHelper.setAudiobooksTabSortTypePreference(newSortType);
                break;
            case BOOKS_TAB:
                sHelper.setBooksTabSortTypePreference(newSortType);
                break;
            case AUTHORS_TAB:
                sHelper.setAuthorsTabSortTypePreference(newSortType);
                break;
            case MAGAZINES_TAB:
                sHelper.setMagazinesTabSortTypePreference(newSortType);
                break;
            case SERIES_TAB:
                sHelper.setSeriesTabSortTypePreference(newSortType);
                break;
        }
    }

    /**
     * Reads the setting that changeSortType writes for each type; the default branch covers BOOKS,
     * IM_READING, FINISHED and ALL. For example, if the authors tab has BY_TITLE stored, that type
     * is not in its set, so the default preference is returned instead.
     */
    @Override
    public SortType getSortType() {
        SettingsHelper sHelper = Application.getAppComponent().settingsHelper();
        SortType persistedSortType;
        switch (type) {
            case MAGAZINES:
                persistedSortType = sHelper.getMagazineSortTypePreference();
                break;
            case CUSTOM:
                persistedSortType = sHelper.getCustomShelvesSortTypePreference();
                break;
            case PREVIEWS:
                persistedSortType = sHelper.getWishlistSortType();
                break;
            case AUDIOBOOKS_TAB:
                persistedSortType = sHelper.getAudiobooksTabSortType();
                break;
            case BOOKS_TAB:
                persistedSortType = sHelper.getBooksTabSortType();
                break;
            case AUTHORS_TAB:
                persistedSortType = sHelper.getAuthorsTabSortType();
                break;
            case MAGAZINES_TAB:
                persistedSortType = sHelper.getMagazinesTabSortType();
                break;
            case SERIES_TAB:
                persistedSortType = sHelper.getSeriesTabSortType();
                break;
            default:
                persistedSortType = sHelper.getDefaultSortTypePreference();
        }
        // Fall back to the default preference when the stored sort type is not available for this shelf.
       return availableSortTypes.contains(persistedSortType) ? persistedSortType : sHelper.getDefaultSortTypePreference();
    }

    /**
     * Only the authors, series and magazines tabs group their items; every other type returns
     * null, meaning no grouping.
     */
    public GroupType getGroupingType() {
        if (type == LibraryListType.AUTHORS_TAB) {
            return GroupType.BY_AUTHOR;
        } else if (type == LibraryListType.SERIES_TAB) {
            return GroupType.BY_SERIES;
        } else if (type == LibraryListType.MAGAZINES_TAB) {
            return GroupType.BY_PUBLISHER;
        }
        return null;
    }

    public LibraryListType getType() {
        return type;
    }

    /**
     * Custom shelves show the tag's name; built-in shelves resolve their resource through the
     * application context on each call.
     */
    public String getName() {
        return mTagInfo != null ? mTagInfo.mName : Application.getContext().getString(nameResId);
    }

    @Override
    public String toString() {
        return "Shelf [Id=" + getId() + ", ParentId=" + getParentId() + ", Type=" + getType() + ", Name=" + getName() + "]";
    }

    /**
     * Two shelves are equal only when both ids are non-null and match; the list type and name are
     * not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o instanceof Shelf) {
            final Shelf otherShelf = (Shelf) o;
            return otherShelf.getId() != null && otherShelf.getId().equals(getId());
        }
        return false;
    }

    /**
     * Uses the same id as equals so that equal shelves hash alike; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        final String shelfId = getId();
        return shelfId != null ? shelfId.hashCode() : 0;
    }
}
