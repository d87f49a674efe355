package com.mirivio.android.providers;

import android.text.TextUtils;

/**
 * Data that the views for display of books in the library and book store need
 */
public class ContentDisplayInfo {

    /*
     * These are the fields that are normally set by the constructor.
     */

    public final String contentID;

    public final String title;

    public final String author;

    public final String imageID;

    /**
     * See MatchType
     */
    public final int matchType;

    /*
     * These fields are only used in some special cases, thus are not always set by the constructor
     * and are separate fields to be set after the fact.
     */

    /**
     * Style info for the Book Title that should only be non-null when filtering by the book title and some portion of
     * of the Book Title matches the filter.
     */
    public StyleData styledTitle;

    /**
     * Style info for the Author that should only be non-null when filtering by the author and some portion of of the
     * Author matches the filter.
     */
    public StyleData styledAuthor;

    public ContentDisplayInfo(String contentID, String title, String author, String imageID, int matchType) {
        this.contentID = contentID;
        this.title = title;
        this.author = author;
        this.imageID = imageID;
        this.matchType = matchType;
    }

    /**
     * Hashing uses contentID alone, which matches equals. contentID must be non-null here, or this
     * throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return contentID.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Two infos are equal when their contentIDs match, even if title, author, imageID or
        // matchType differ. Two null contentIDs also count as equal.
        boolean result = false;
        if(o instanceof ContentDisplayInfo) {
            ContentDisplayInfo volInfo = (ContentDisplayInfo) o;
            result = TextUtils.equals(contentID, volInfo.contentID);
        }
        return result;
    }

    /**
     * Represents style info about a portion of text, so that parts of a search result can be styled.
     */
    public static class StyleData implements Comparable<StyleData> {
        /**
         * The full text of the Title or Author that this style info is applied to.
         */
        public final String text;

        /**
         * The offset of the subset of the String that should be styled, relative to {@link StyleData#text}
         */
        public final int offset;

        /**
         * The length of the subset of the String that should be styled, relative to {@link StyleData#text}
         */
        public final int length;

        /**
         * Offset and length are stored without checking them against text's length.
         */
        public StyleData(String text, int offset, int length) {
            this.text = text;
            this.offset = offset;
            this.length = length;
        }

        /**
         * Orders by ascending offset; for equal offsets the longer style comes first.
         */
        @Override
        public int compareTo(StyleData styleData) {
            // Only offset and length are compared, never text. Offsets 2 and 5 sort 2 first. At
            // equal offset 3, lengths 4 and 2 sort length 4 first. Equal offset and length give 0.
            int result;
            if (offset < styleData.offset) {
                result = -1;
            } else if (offset > styleData.offset) {
                result = 1;
            } else if (length < styleData.length) {
                result = 1;
            } else if (length > styleData.length) {
                result = -1;
            } else {
                result = 0;
            }
            return result;
        }
    }
}
