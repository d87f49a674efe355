/*
 * Creates the Deals, AssetGroup and Asset tables, building each CREATE statement with
 * DbTableFactory's table builder when the migration object is constructed.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase
import com.mirivio.android.providers.DbTableFactory

class DbMigrateR148ToR149(db: SQLiteDatabase) : DbMigrateHelper(db) {
  /**
   * Only Deals gets a primary key, on Id; the two asset tables have none, so rows with the same
   * values are not rejected.
   */
  private val CREATE_DEALS_TABLE_IF_NOT_EXISTS = DbTableFactory.TableCreator.forTable(DbSchema149.DEALS)
    .addTextColumns("Id", "Name", "Url", "AssetGroup", "FromDate", "ToDate")
    .addBooleanColumns("IsShown")
    .addPrimaryKeys("Id")
    .createSqlIfNotExists()

  private val CREATE_ASSEST_GROUP_TABLE_IF_NOT_EXISTS = DbTableFactory.TableCreator.forTable(DbSchema149.ASSETGROUP)
    .addTextColumns("Key", "Etag")
    .createSqlIfNotExists()

  private val CREATE_ASSEST_TABLE_IF_NOT_EXISTS = DbTableFactory.TableCreator.forTable(DbSchema149.ASSET)
    .addTextColumns("AssetGroupKey", "ItemKey", "ItemType", "Language", "Value")
    .createSqlIfNotExists()

  /**
   * Order matters only in that all three statements run in sequence; a failure partway leaves the
   * earlier tables created.
   */
  fun doMigration() {
    db.execSQL(CREATE_DEALS_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_ASSEST_GROUP_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_ASSEST_TABLE_IF_NOT_EXISTS)

  }
}
