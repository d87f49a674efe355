package com.garridex.readerlibrary.content;

/**
 * Book list type enumerator.
 */
public enum BookListType {

    /**
     * Kinds of book list that can be shown.
     */
    ALL, IM_READING, FINISHED, PREVIEWS, MAGAZINES, BOOKS, STACKS;
}
