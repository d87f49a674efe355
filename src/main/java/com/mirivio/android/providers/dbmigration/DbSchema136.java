/*
 * Holds three CREATE TABLE statements, each built once when the class loads by chaining
 * TableCreator calls for column types and primary keys and ending with createSql. The fields are
 * package-private, so only code in this package reads them.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * The tables the R135 to R136 migration creates or changes: next reads and related reading (the
 * same as DbSchema145), and DbSchema134's Books with the kana columns added.
 */
public abstract class DbSchema136 {

    /**
     * Next_Reads and Related_Reading share one column set. The key on VolumeID plus
     * RelatedCrossRevisionID lets a volume hold each related revision only once per table.
     */
    static final String CREATE_NEXT_READS_TABLE = TableCreator.forTable("Next_Reads")
            .addTextColumns("VolumeID", "RelatedCrossRevisionID", "ImageID")
            .addIntegerColumns("OrderFromServer")
            .addLongColumns("DateAdded")
            .addPrimaryKeys("VolumeID", "RelatedCrossRevisionID")
            .createSql();

    static final String CREATE_RELATED_READING_TABLE = TableCreator.forTable("Related_Reading")
            .addTextColumns("VolumeID", "RelatedCrossRevisionID", "ImageID")
            .addIntegerColumns("OrderFromServer")
            .addLongColumns("DateAdded")
            .addPrimaryKeys("VolumeID", "RelatedCrossRevisionID")
            .createSql();

    /**
     * The three EPub sizes are integer columns here, and ContentID alone is the key, so Books
     * keeps one row per content id. The five kana columns are ordinary text columns among the
     * others.
     */
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID", "Series", "SeriesId", "SeriesNumber", "SeriesNumberFloat",
                    "Subtitle", "SampleEpubURL", "TOCEpubURL",
                    "FullEpubURL", "NavigationDocumentPath", "RenditionSpread",
                    "ISBN", "ApplicableSubscriptions",
                    "AttributionKana", "PublisherKana", "SeriesKana", "TitleKana", "SubtitleKana")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize",
                    "EPubType", "PageProgression",
                    "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID")
            .createSql();
}
