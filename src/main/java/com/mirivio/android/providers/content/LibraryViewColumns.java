/*
 * Holds the column names used to read content rows for the library view, with or without five
 * extra phonetic columns. The base array is filled first, and a static block then copies it and
 * appends the phonetic names into a second array. Each instance picks one of the two shared arrays
 * from its constructor flag. get() returns that array, and print() joins it with commas.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class LibraryViewColumns {

    /** Columns without phonetics info
     * Warning: This must precede the static block that builds CONTENT_COLUMNS_WITH_PHONETICS
     */
    private static final String[] CONTENT_COLUMNS = new String[]{
            "ContentID"
            , "ContentType"
            , "CrossRevisionId"
            , "Author"
            , "InvertedAuthor"
            , "ImageID"
            , "Title"
            , "ContentOrigin"
            , "SideLoadedUniqueID"
            , "Slug"
            , "Language"
            , "Publisher"
            , "AverageRating"
            , "NumRatings"
            , "IsSocialEnabled"
            , "DecryptKey"
            , "IssueNumber"
            , "PublicationDate"
            , "PublicationName"
            , "PublicationID"
            , "DeliveryFrequency"
            , "ZoomScale"
            , "Series"
            , "SeriesId"
            , "SeriesNumber"
            , "SeriesNumberFloat"
            , "Subtitle"
            , "ISBN"
            , "TOCEPubSize"
            , "SampleEPubSize"
            , "SampleEpubURL"
            , "FullEPubSize"
            , "FullEpubURL"
            , "EPubType"
            , "PageProgression"
            , "EPubViewportWidth"
            , "EPubViewportHeight"
            , "HasSMILData"
            , "HasMediaContent"
            , "NavigationDocumentPath"
            , "RenditionSpread"
            , "ObfuscationKey"
            , "ImagesOnlyStatus"
            , "ApplicableSubscriptions"
            , "IsPreOrder"
            , "Narrator"
            , "Duration"
            , "ManifestUrl"
            , "Filesize"
            , "IsAbridged"
            , "HasPreview"
    };

    /**
     * Holds the 51 base names followed by the 5 phonetic ones, 56 in all, keeping the base columns
     * at the same positions in both arrays.
     */
    private static final String[] CONTENT_COLUMNS_WITH_PHONETICS;

    /**
     * Fixed at construction, so one instance always yields the same array.
     */
    private final boolean mWithPhonetics;

    static {
        // Copies through a list because Java arrays cannot grow; the static initializers run in
        // textual order, so CONTENT_COLUMNS must already be assigned at this point.
        ArrayList<String> newColumns = new ArrayList<>();
        Collections.addAll(newColumns, CONTENT_COLUMNS);

        Collections.addAll(newColumns, new String[]{
                // Japanese Phonetic Columns
                "TitleKana"
                , "SubtitleKana"
                , "AttributionKana"
                , "SeriesKana"
                , "PublisherKana"
        });

        // Gives toArray a correctly sized array so it fills and returns that array as a String
        // array.
        CONTENT_COLUMNS_WITH_PHONETICS = newColumns.toArray(new String[newColumns.size()]);
    }

    public LibraryViewColumns(boolean withPhonetics) {
        mWithPhonetics = withPhonetics;
    }

    /**
     * Returns the shared static array itself, so callers must treat it as read-only or every
     * instance would see the change.
     */
    String[] get() {
        return mWithPhonetics ? CONTENT_COLUMNS_WITH_PHONETICS : CONTENT_COLUMNS;
    }

    /**
     * Uses the same selection as get(), passing a comma as the separator to StringUtil.join.
     */
    public String print() {
        String[] columns = mWithPhonetics ? CONTENT_COLUMNS_WITH_PHONETICS : CONTENT_COLUMNS;
        return StringUtil.join(",", columns);
    }
}
