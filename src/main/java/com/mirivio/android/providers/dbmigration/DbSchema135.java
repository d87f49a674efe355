package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * Recommendations as schema 135 has it, for the R134 to R135 migration (the same as DbSchema145).
 */
public abstract class DbSchema135 {

    static String createCreateRecommendationsTableSql(String tableName) {
        return TableCreator.forTable(tableName)
                .addTextColumns("RecommendedVolumeID", "RelatedVolumeID")
                .addIntegerColumns("RecommendationType", "OrderFromServer")
                .addBooleanColumns("IsNew", "IsDeleted")
                .addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")
                .createSql();
    }
}
