package com.garridex.readerlibrary.content;

/**
 * Book list sort type.
 */
public enum BookListSortType {

    /**
     * Orders in which a book list can be sorted.
     */
    BY_TITLE, BY_AUTHOR, BY_RECENTLY_READ;
}
