package com.mirivio.android.providers.dbmigration;

/**
 * Table definitions for schema version 131, which repeats the Contents and Prices changes of 129
 * for databases that missed them.
 */
public class DbSchema131 {
    static final String CREATE_CONTENTS_TABLE = DbSchema129.CREATE_CONTENTS_TABLE;

    static final String CREATE_PRICES_TABLE = DbSchema129.CREATE_PRICES_TABLE;
}
