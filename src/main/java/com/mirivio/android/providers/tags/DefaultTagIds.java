/*
 * String ids for the default library shelves, so code can compare a tag id against a library list.
 * Most are the name() of a LibraryListType constant, and some fields map to a constant with a
 * different name.
 */
package com.mirivio.android.providers.tags;

import com.mirivio.android.library.LibraryListType;

public abstract class DefaultTagIds {

    public static final String ALL = LibraryListType.ALL.name();

    public static final String IM_READING = LibraryListType.IM_READING.name();

    public static final String FINISHED = LibraryListType.FINISHED.name();

    /**
     * The id text is the PREVIEWS constant's name, not WANT_TO_READ.
     */
    public static final String WANT_TO_READ = LibraryListType.PREVIEWS.name();

    public static final String MAGAZINES = LibraryListType.MAGAZINES.name();

    public static final String BOOKS_TAB = LibraryListType.BOOKS_TAB.name();

    public static final String AUDIOBOOKS_TAB = LibraryListType.AUDIOBOOKS_TAB.name();

    public static final String AUTHORS_TAB = LibraryListType.AUTHORS_TAB.name();

    public static final String MAGAZINES_TAB = LibraryListType.MAGAZINES_TAB.name();

    public static final String SERIES_TAB = LibraryListType.SERIES_TAB.name();

    /**
     * The collections tab is keyed by the CUSTOM constant's name, so its id text is CUSTOM.
     */
    public static final String COLLECTIONS_TAB = LibraryListType.CUSTOM.name();

    /**
     * The library screen's other default lists; no default tag is built for them, so no shelf has
     * these ids.
     */
    public static final String BOOKS = LibraryListType.BOOKS.name();

    /**
     * This is the only id written as a literal rather than taken from an enum name(), so renaming
     * a LibraryListType constant never changes it.
     */
    public static final String STACKS = "STACKS";

    public static final String RECOMMENDATIONS = LibraryListType.RECOMMENDATIONS.name();
}
