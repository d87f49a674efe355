package com.mirivio.android.providers.dbmigration;

/**
 * Table definitions for schema version 132: the ReadingList table is added.
 */
public class DbSchema132 {
    static final String CREATE_READING_LIST_TABLE = DbSchema133.CREATE_READING_LIST_TABLE;
}
