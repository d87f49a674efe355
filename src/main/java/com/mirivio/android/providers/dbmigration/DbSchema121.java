package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

/**
 * Table definitions for schema version 121, for the tables DbMigrateR120ToR121 creates or
 * rebuilds. Stacks gains Title, Description and ImageID only in 122; the other tables already have
 * their version 122 form.
 */
public class DbSchema121 {
    static final String CREATE_STACKS_TABLE =
            TableCreator.forTable("Stacks")
                    .addTextColumns("ContentID", "StackType", "Context")
                    .addPrimaryKeys("ContentID", "StackType", "Context")
                    .createSql();

    static final String CREATE_KEYWORDS_TABLE = DbSchema122.CREATE_KEYWORDS_TABLE;

    static final String CREATE_BOOKS_TABLE = DbSchema122.CREATE_BOOKS_TABLE;

    static final String CREATE_COUNTABLE_METRIC_TABLE = DbSchema122.CREATE_COUNTABLE_METRIC_TABLE;

    static final String CREATE_READING_DAYS_TABLE = DbSchema122.CREATE_READING_DAYS_TABLE;

    static final String CREATE_CUSTOM_SHELVES_TABLE = DbSchema122.CREATE_CUSTOM_SHELVES_TABLE;

    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = DbSchema122.CREATE_CUSTOM_SHELVES_CONTENT_TABLE;
}
