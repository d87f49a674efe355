/*
 * Holds the CREATE statements run by the R133 to R134 migration, each built by TableCreator from
 * typed column lists and primary keys. Reading_States and Bookmarks both name
 * Readable_Entitlements.EntitlementId as a foreign key, so the per-book tables hang off
 * entitlements. Tags and Tags_Contents link tags to revisions through TagId and RevisionId.
 * Contents comes from a method rather than a constant, so the table name can be chosen by the
 * caller.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * The tables as schema 134 has them, for the R133 to R134 migration: Contents without the book
 * fields that moved out, entitlements, reading states and tags replacing shelves, and Books with
 * the series and subscription columns added. Later migrations change only Contents, Books and
 * Reading_States of these, so the other tables equal those of DbSchema145.
 */
public abstract class DbSchema134 {

    /**
     * Keyed by EntitlementId, the column that the reading state and bookmark tables point back to.
     * The period and audit times are long columns.
     */
    static final String CREATE_READABLE_ENTITLEMENTS_TABLE = TableCreator.forTable("Readable_Entitlements")
            .addTextColumns("EntitlementId", "ProductId", "Accessibility", "Status",
                    "SubscriptionEntitlementId", "CrossRevisionId", "OriginCategory")
            .addLongColumns("ActivePeriodStartDate", "ActivePeriodEndDate", "LastModifiedDate", "CreationDate")
            .addBooleanColumns("IsRemoved", "IsLocked", "IsSentToServer", "IsTransient")
            .addPrimaryKeys("EntitlementId")
            .createSql();

    /**
     * Columns of the same kind are spread over several calls. The key is EntitlementId alone, so
     * there is one subscription row per entitlement.
     */
    static final String CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = TableCreator.forTable("Subscription_Entitlements")
            .addTextColumns("EntitlementId", "SubscriptionStatus", "TierId")
            .addTextColumns("SubscriptionId", "CrossRevisionId", "SyncSpecifications_IntervalUnitType")
            .addLongColumns("Created", "LastModified", "NextBillingDate", "EndDate",
                    "Phases_Period_From", "Phases_Period_To")
            .addLongColumns("SyncThreshold")
            .addIntegerColumns("DeferredReadingLimit", "OfflineReadingLimit")
            .addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId")
            .createSql();

    /**
     * The composite key allows one row per CrossRevisionId and CategoryId pair. A revision can
     * therefore sit in many categories, and a category can hold many revisions, but no pair
     * repeats.
     */
    static final String CREATE_CATEGORIES_TABLE = TableCreator.forTable("Categories")
            .addTextColumns("CrossRevisionId", "CategoryId")
            .addIntegerColumns("ServerOrder")
            .addPrimaryKeys("CrossRevisionId", "CategoryId")
            .createSql();

    /**
     * Without the hideFromRecent column, which R142 to R143 adds.
     */
    static final String CREATE_READING_STATES_TABLE = TableCreator.forTable("Reading_States")
            .addTextColumns("EntitlementId", "ReadingStatus")
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified", "LastTimeStartedReading", "LastTimeFinished", "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql();

    /**
     * EntitlementId is both the foreign key and the whole primary key, so each entitlement has at
     * most one bookmark row. A second insert for the same entitlement conflicts with the first
     * instead of adding a row.
     */
    static final String CREATE_BOOKMARKS_TABLE = TableCreator.forTable("Bookmarks")
            .addTextColumns("EntitlementId", "Anchor", "EpubContentSource", "ChapterAnchor", "BookmarkType")
            .addRealColumns("BookProgress", "ChapterProgress")
            .addIntegerColumns("ChapterNumber")
            .addLongColumns("BookmarkDateCreated")
            .addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql();

    /**
     * TagId alone is the key. Type, Name and State are plain text columns, so two tags may share a
     * name.
     */
    static final String CREATE_TAGS_TABLE = TableCreator.forTable("Tags")
            .addTextColumns("Type", "TagId", "Name", "State")
            .addLongColumns("Created", "LastModified")
            .addIntegerColumns("LocalSortOrder")
            .addPrimaryKeys("TagId")
            .createSql();

    /**
     * One row per TagId and RevisionId pair: a revision is listed once under a given tag, whatever
     * its Type or State.
     */
    static final String CREATE_TAGS_CONTENTS_TABLE = TableCreator.forTable("Tags_Contents")
            .addTextColumns("TagId", "Type", "RevisionId", "State")
            .addPrimaryKeys("TagId", "RevisionId")
            .createSql();

    /**
     * DbSchema133's Books with SeriesId, SeriesNumberFloat and ApplicableSubscriptions added.
     */
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID", "Series", "SeriesId", "SeriesNumber", "SeriesNumberFloat",
                    "Subtitle", "SampleEpubURL", "TOCEpubURL",
                    "FullEpubURL", "NavigationDocumentPath", "RenditionSpread",
                    "ISBN", "ApplicableSubscriptions")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize",
                    "EPubType", "PageProgression",
                    "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * The columns in the order the R133 to R134 migration copies them back.
     */
    static String createCreateContentsTableSql(String tableName) {
        // The table name is a parameter, so this column set can be created under any name.
        // ContentID stays the key, and CrossRevisionId is a plain text column that DbSchema129's
        // Contents does not have.
        return TableCreator.forTable(tableName)
                .addTextColumns("ContentID", "CrossRevisionId", "Title", "Description", "Publisher",
                        "ImageID", "SideLoadedUniqueID", "Language", "ContentType", "Slug", "Author",
                        "InvertedAuthor")
                .addIntegerColumns("AverageRating", "NumRatings", "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addPrimaryKeys("ContentID")
                .createSql();
    }
}
