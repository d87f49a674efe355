/*
 * Builds the statements for Volumes, Phonetic_Pronunciations and a trimmed Books through
 * TableCreator. The first two are constants built once at class load, while Books comes from a
 * method that takes the table name.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * The tables the R136 to R138 migration creates: the epub fields move from Books to Volumes and
 * the kana fields to Phonetic_Pronunciations (all three the same as DbSchema145).
 */
public abstract class DbSchema138 {

    /**
     * FullEPubSize, SampleEPubSize and TOCEPubSize are long columns here, where DbSchema136's
     * Books declared them as integers.
     */
    static final String CREATE_VOLUMES_TABLE = TableCreator.forTable("Volumes")
            .addTextColumns("ContentID", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            .addIntegerColumns("EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addLongColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID")
            .createSql();

    static final String CREATE_PHONETIC_PRONUNCIATIONS_TABLE = TableCreator.forTable("Phonetic_Pronunciations")
            .addTextColumns("ContentId")
            .addTextColumns("TitleKana", "SubtitleKana", "AttributionKana", "SeriesKana", "PublisherKana")
            .addPrimaryKeys("ContentId")
            .createSql();

    /**
     * Keeps only Books' series, subtitle, ISBN and subscription columns. Because the name is a
     * parameter, the same definition can be created under whatever table name the caller passes.
     */
    static String createCreateBooksTableSql(String tableName) {
        return TableCreator.forTable(tableName)
                .addTextColumns("ContentID", "Series", "SeriesId", "SeriesNumber", "SeriesNumberFloat", "Subtitle", "ISBN", "ApplicableSubscriptions")
                .addPrimaryKeys("ContentID")
                .createSql();
    }
}
