/*
 * Builds the Contents table definition through TableCreator on each call, under the table name the
 * caller gives.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * Contents as schema 140 has it: DbSchema134's columns with RelatedGroupId (the same as
 * DbSchema145).
 */
public abstract class DbSchema140 {

    /**
     * ContentID is the only key. RelatedGroupId is a text column next to CrossRevisionId, and
     * AverageRating, NumRatings and ContentOrigin are integers.
     */
    static String createCreateContentsTableSql(String tableName) {
        return TableCreator.forTable(tableName)
                .addTextColumns("ContentID", "CrossRevisionId", "RelatedGroupId", "Title", "Description",
                        "Publisher", "ImageID", "SideLoadedUniqueID", "Language", "ContentType", "Slug",
                        "Author", "InvertedAuthor")
                .addIntegerColumns("AverageRating", "NumRatings", "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addPrimaryKeys("ContentID")
                .createSql();
    }
}
