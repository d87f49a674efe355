/*
 * Holds the version 129 CREATE statements as constants: Contents is built here, while Prices is
 * borrowed.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

/**
 * Table definitions for schema version 129: Contents gains NumRatings, and the Prices table is
 * added.
 */
public class DbSchema129 {
    /**
     * NumRatings sits between AverageRating and ContentOrigin among the integer columns. ContentID
     * alone is the key, so each content appears once.
     */
    static final String CREATE_CONTENTS_TABLE = TableCreator.forTable("Contents")
            .addTextColumns("ContentID", "LibraryID", "Title", "Description", "Publisher", "ImageID",
                    "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Language", "ContentType",
                    "Slug", "Author", "InvertedAuthor", "AccessibilityOneStore")
            .addIntegerColumns("AverageRating", "NumRatings", "ContentOrigin")
            .addRealColumns("PriceBeforeTax")
            .addLongColumns("DateLastRead")
            .addBooleanColumns("IsNew", "IsClosed", "IsFinished", "IsFree", "IsSocialEnabled", "IsPurchased")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Taken from DbSchema133, so Prices has the same form in 129 and 133.
     */
    static final String CREATE_PRICES_TABLE = DbSchema133.CREATE_PRICES_TABLE;
}
