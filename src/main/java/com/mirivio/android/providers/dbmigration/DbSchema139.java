/*
 * Builds four CREATE TABLE statements once at class load through TableCreator and keeps them as
 * package-private constants.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * The tables the R138 to R139 migration creates or changes: Prices with CreditPrice, and the
 * audiobook tables (all the same as DbSchema145).
 */
public abstract class DbSchema139 {

    /**
     * Amount and LoveAmount are text columns, while LovePoints and CreditPrice are integers.
     * ContentID keys one price row per item.
     */
    static final String CREATE_PRICES_TABLE = TableCreator.forTable("Prices")
            .addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency", "LoveAmount")
            .addIntegerColumns("LovePoints", "CreditPrice")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Unlike the other three tables here, this one has no addPrimaryKeys call, so its rows are not
     * keyed by ContentID.
     */
    static final String CREATE_AUDIOBOOKS_TABLE = TableCreator.forTable("Audiobooks")
            .addTextColumns("ContentID", "Narrator", "ManifestUrl")
            .addIntegerColumns("Duration")
            .addLongColumns("Filesize")
            .addBooleanColumns("IsAbridged")
            .createSql();

    /**
     * A part is keyed by Id together with RevisionId, so the same part id may appear once per
     * revision.
     */
    static final String CREATE_AUDIOBOOK_PART_TABLE = TableCreator.forTable("AudiobookPart")
            .addTextColumns("Id", "RevisionId", "Url", "MediaType")
            .addIntegerColumns("Bitrate", "PartIndex")
            .addLongColumns("Duration", "SizeBytes")
            .addPrimaryKeys("Id", "RevisionId")
            .createSql();

    /**
     * Offset is the only real (floating point) column in these tables, and, as with Audiobooks, no
     * primary key is declared.
     */
    static final String CREATE_AUDIOBOOK_NAVIGATION_TABLE = TableCreator.forTable("AudiobookNavigation")
            .addTextColumns("PartId", "RevisionId", "Title")
            .addIntegerColumns("NavigationIndex")
            .addRealColumns("Offset")
            .createSql();
}
