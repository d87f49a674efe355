/*
 * Keeps the version 130 Books CREATE statement, built with DbTableFactory's TableCreator.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

/**
 * Table definitions for schema version 130: Books gains ISBN.
 */
public class DbSchema130 {
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID", "Series", "SeriesNumber", "Subtitle", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread", "ISBN")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addBlobColumns("ObfuscationKey")
            .addLongColumns("LastBtbFetchDate")
            .addPrimaryKeys("ContentID")
            .createSql();
}
