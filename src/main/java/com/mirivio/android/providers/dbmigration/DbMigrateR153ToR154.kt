package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase
import com.mirivio.android.providers.DbTableFactory.TableCreator

class DbMigrateR153ToR154(db: SQLiteDatabase) : DbMigrateHelper(db) {
  // The tables DbSchema154 holds beyond the older schemas, as it defines them.
  private val CREATE_PRIVATE_BOOKS_TABLE_IF_NOT_EXISTS = TableCreator.forTable("Private_Books")
    .addTextColumns("ContentID")
    .addBooleanColumns("SharingEnabled", "SharingSynced")
    .addLongColumns("DateSharingChanged")
    .addPrimaryKeys("ContentID")
    .createSqlIfNotExists()

  private val CREATE_FLOW_TILES_TABLE_IF_NOT_EXISTS = TableCreator.forTable("Flow_Tiles")
    .addLongColumns("date_stamp")
    .addTextColumns("type", "json", "data_id")
    .addIntegerColumns("data_type", "sort_class")
    .addAutoIncrPrimaryKey("Id")
    .createSqlIfNotExists()

  private val CREATE_STACKS_TABLE_IF_NOT_EXISTS = TableCreator.forTable("Stacks")
    .addTextColumns("ContentID", "StackType", "Context", "Title", "Description", "ImageID")
    .addPrimaryKeys("ContentID", "StackType", "Context")
    .createSqlIfNotExists()

  private val CREATE_KEYWORDS_TABLE_IF_NOT_EXISTS = TableCreator.forTable("Keywords")
    .addAutoIncrPrimaryKey("Id")
    .addIntegerColumns("sortOrder")
    .addTextColumns("ContentID", "keyword", "stackId", "chapterPath", "topic", "Type")
    .createSqlIfNotExists()

  private val CREATE_TASTE_PROFILE_FEEDBACK_TABLE_IF_NOT_EXISTS = TableCreator.forTable("Taste_Profile_Feedback")
    .addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID")
    .addIntegerColumns("Rating", "RecommendationType")
    .addLongColumns("DateReviewed")
    .addPrimaryKeys("VolumeID")
    .createSqlIfNotExists()

  private val CREATE_RSS_FEED_ENTRIES_TABLE_IF_NOT_EXISTS = TableCreator.forTable("RSS_Feed_Entries")
    .addTextColumns("id", "title", "content", "link", "category")
    .addLongColumns("published")
    .addBooleanColumns("isRead")
    .addPrimaryKeys("id")
    .createSqlIfNotExists()

  fun doMigration() {
    // Both path columns have no default, so existing dogears read null.
    db.execSQL("ALTER TABLE Dogears ADD COLUMN StartElementPath TEXT")
    db.execSQL("ALTER TABLE Dogears ADD COLUMN EndElementPath TEXT")
    db.execSQL(CREATE_PRIVATE_BOOKS_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_FLOW_TILES_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_STACKS_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_KEYWORDS_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_TASTE_PROFILE_FEEDBACK_TABLE_IF_NOT_EXISTS)
    db.execSQL(CREATE_RSS_FEED_ENTRIES_TABLE_IF_NOT_EXISTS)
    db.execSQL("ALTER TABLE Books ADD COLUMN LastBtbFetchDate long")
    // The views select books.*, so they are made again as DbSchema154 makes them.
    for ((view, createSql) in DbSchema154().getViewCreationMap()) {
      db.execSQL("DROP VIEW IF EXISTS $view")
      db.execSQL(createSql)
    }
  }
}
