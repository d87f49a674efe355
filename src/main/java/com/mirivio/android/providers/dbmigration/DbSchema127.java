package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

/**
 * Table definitions for schema version 127, for the tables DbMigrateR126ToR127 rebuilds.
 * Recommendations gains NumRatings and IsNew only in 128; Reviews and Bookmarks already have their
 * version 128 form.
 */
public class DbSchema127 {
    static final String CREATE_REVIEWS_TABLE = DbSchema128.CREATE_REVIEWS_TABLE;

    static final String CREATE_RECOMMENDATIONS_TABLE = createStatement(
            "Recommendations",
            addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode", "ContentURL")
            + addRealColumns("PriceBeforeTax")
            + addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer")
            + addBooleanColumns("IsDeleted")
            + addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

    static final String CREATE_BOOKMARKS_TABLE = DbSchema128.CREATE_BOOKMARKS_TABLE;
}
