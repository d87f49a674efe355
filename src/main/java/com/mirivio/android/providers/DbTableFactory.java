/*
 * Builds and upgrades the app's SQLite schema. migrateTables either wipes a database older than
 * version 133 and rebuilds it from the version 154 schema, copying data in from an external
 * database, or runs the step migrations from the stored version upward in a fixed order.
 * TableCreator and the static string helpers assemble CREATE TABLE, ALTER TABLE RENAME and INSERT
 * … SELECT statements as text, and ColumnType maps declared column type names back to an enum.
 */
package com.mirivio.android.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mirivio.android.providers.dbmigration.DbMigrateHelper;
import com.mirivio.android.providers.dbmigration.DbMigrateR133ToR134;
import com.mirivio.android.providers.dbmigration.DbMigrateR134ToR135;
import com.mirivio.android.providers.dbmigration.DbMigrateR135ToR136;
import com.mirivio.android.providers.dbmigration.DbMigrateR136ToR138;
import com.mirivio.android.providers.dbmigration.DbMigrateR138ToR139;
import com.mirivio.android.providers.dbmigration.DbMigrateR139ToR140;
import com.mirivio.android.providers.dbmigration.DbMigrateR140ToR141;
import com.mirivio.android.providers.dbmigration.DbMigrateR141ToR142;
import com.mirivio.android.providers.dbmigration.DbMigrateR145ToR146;
import com.mirivio.android.providers.dbmigration.DbMigrateR146ToR147;
import com.mirivio.android.providers.dbmigration.DbMigrateR147ToR148;
import com.mirivio.android.providers.dbmigration.DbMigrateR148ToR149;
import com.mirivio.android.providers.dbmigration.DbMigrateR149ToR150;
import com.mirivio.android.providers.dbmigration.DbMigrateR150ToR151;
import com.mirivio.android.providers.dbmigration.DbMigrateR151ToR152;
import com.mirivio.android.providers.dbmigration.DbMigrateR153ToR154;
import com.mirivio.android.providers.dbmigration.DbMigrationR142ToR143;
import com.mirivio.android.providers.dbmigration.DbMigrationR143ToR144;
import com.mirivio.android.providers.dbmigration.DbSchema154;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class DbTableFactory {

    /**
     * Migrates DB tables from the given old schema version to the current one.
     */
    public static void migrateTables(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 133) {
            // Everything older than 133 is dropped and re-created
            dropTables(db);
            // Tables go first, then views and indexes; each drop pass reads sqlite_master afresh,
            // so entries already removed along with their tables are not listed again.
            dropViews(db);
            dropIndexes(db);
            createTables(db);
            return;
        }
        // Cases have no break, so execution starts at the stored version and runs every later step
        // through 141 to 142; for example, oldVersion 139 runs 139→140, 140→141 and 141→142.
        // Versions above 141 match no case and skip the switch.
        switch (oldVersion) {
            case 133:
                new DbMigrateR133ToR134(db).doMigration();
            case 134:
                new DbMigrateR134ToR135(db).doMigration();
            case 135:
                new DbMigrateR135ToR136(db).doMigration();
            case 136:
                new DbMigrateR136ToR138(db).doMigration();
            case 138:
                new DbMigrateR138ToR139(db).doMigration();
            case 139:
                new DbMigrateR139ToR140(db).doMigration();
            case 140:
                new DbMigrateR140ToR141(db).doMigration();
            case 141:
                new DbMigrateR141ToR142(db).doMigration();
        }
        // From here each step runs when oldVersion is below its target, so a database that went
        // through the switch runs all of them, top to bottom in ascending order.
        if (oldVersion < 143) {
            new DbMigrationR142ToR143(db).doMigration();
        }

        if (oldVersion < 144) {
            new DbMigrationR143ToR144(db).doMigration();
        }

        if (oldVersion < 146) {
            new DbMigrateR145ToR146(db).doMigration();
        }

        if (oldVersion < 147) {
            new DbMigrateR146ToR147(db).doMigration();
        }

        if (oldVersion < 148) {
            new DbMigrateR147ToR148(db).doMigration();
        }

        if (oldVersion < 149) {
            new DbMigrateR148ToR149(db).doMigration();
        }

        if (oldVersion < 150) {
            new DbMigrateR149ToR150(db).doMigration();
        }

        if (oldVersion < 151) {
            new DbMigrateR150ToR151(db).doMigration();
        }

        if (oldVersion < 152) {
            new DbMigrateR151ToR152(db).doMigration();
        }

        if (oldVersion < 154) {
            new DbMigrateR153ToR154(db).doMigration();
        }
    }

    /**
     * Collects column definitions and table constraints in the order they are added and joins them
     * with commas. SQL requires column definitions before table constraints, so primary key and
     * foreign key clauses go last. Example:
     * forTable("T").addAutoIncrPrimaryKey("id").addTextColumns("a").createSql() gives CREATE TABLE
     * T ( id INTEGER PRIMARY KEY AUTOINCREMENT,a text );
     */
    public final static class TableCreator {
        private final String mTableName;
        /**
         * Raw list of definition strings; each add method appends one entry per column or
         * constraint.
         */
        private final List mColumnList = new ArrayList<>();

        private TableCreator(String tableName) {
            this.mTableName = tableName;
        }

        public static TableCreator forTable(String tableName) {
            return new TableCreator(tableName);
        }

        public TableCreator addAutoIncrPrimaryKey(String columnName) {
            mColumnList.add(columnName + " " + "INTEGER PRIMARY KEY AUTOINCREMENT");

            return this;
        }

        /**
         * Adds a table-level constraint; for columns a and b it gives primary key ( a,b ).
         */
        public TableCreator addPrimaryKeys(String... columnNames) {
            mColumnList.add(String.format("primary key ( %s )", TextUtils.join(",", columnNames)));

            return this;
        }

        public TableCreator addBooleanColumns(String... columnNames) {
            return addColumns("bit", columnNames);
        }

        /**
         * Adds one bit column with a default; ("Read", 0) gives Read bit DEFAULT 0.
         */
        public TableCreator addBoolean(String columnName, int defaultValue) {
            mColumnList.add(String.format("%s %s DEFAULT %d", columnName, "bit", defaultValue));

            return this;
        }

        public TableCreator addIntegerColumns(String... columnNames) {
            return addColumns("integer", columnNames);
        }

        public TableCreator addRealColumns(String... columnNames) {
            return addColumns("real", columnNames);
        }

        public TableCreator addTextColumns(String... columnNames) {
            return addColumns("text", columnNames);
        }

        public TableCreator addLongColumns(String... columnNames) {
            return addColumns("long", columnNames);
        }

        public TableCreator addBlobColumns(String... columnNames) {
            return addColumns("BLOB", columnNames);
        }

        /**
         * Updates and deletes on the referenced row cascade to this table.
         */
        public TableCreator addForeignKey(String currColumn, String fkTable, String fkColumn) {
            String currFK = String.format("FOREIGN KEY (%s) REFERENCES %s(%s) %s",
                    currColumn, fkTable, fkColumn,
                    "ON UPDATE CASCADE ON DELETE CASCADE");

            mColumnList.add(currFK);

            return this;
        }

        public String createSql() {
            return String.format("CREATE TABLE %s ( %s );",
                    mTableName,
                    TextUtils.join(",", mColumnList));
        }

        /**
         * Same text as createSql, but an existing table is left untouched instead of causing a
         * failure.
         */
        public String createSqlIfNotExists() {
            return String.format("CREATE TABLE IF NOT EXISTS %s ( %s );",
                    mTableName,
                    TextUtils.join(",", mColumnList));
        }

        private TableCreator addColumns(String columnType, String... columnNames) {
            for (String currColumn : columnNames) {
                Object[] args = {currColumn, columnType};
                mColumnList.add(String.format("%s %s", args));
            }

            return this;
        }
    }

    /**
     * Standalone form for use with the string helpers below; names are separated by ", ", so ("a",
     * "b") gives primary key (a, b).
     */
    public static String addPrimaryKeys(String... columnNames) {
        StringBuilder builder = new StringBuilder();
        builder.append("primary key (");

        for (int i = 0; i < columnNames.length; i++) {
            builder.append(columnNames[i]);
            if (i < columnNames.length - 1) {
                builder.append(", ");
            }
        }
        builder.append(')');
        return builder.toString();
    }

    public static String renameTableStatement(String oldTableName, String newTableName) {
        return "ALTER TABLE " + oldTableName + " RENAME TO " + newTableName + ";";
    }

    /**
     * No target column list is given, so columnNames must match the new table's columns in count
     * and order.
     */
    public static String copyTableStatement(String oldTableName, String newTableName, String columnNames) {
        return "INSERT INTO " + newTableName + " SELECT " + columnNames + " FROM " + oldTableName + ";";
    }

    public static String addBooleanColumns(String... columnNames) {
        return addColumns("bit", columnNames);
    }

    public static String addIntegerColumns(String... columnNames) {
        return addColumns("integer", columnNames);
    }

    public static String addRealColumns(String... columnNames) {
        return addColumns("real", columnNames);
    }

    public static String addTextColumns(String... columnNames) {
        return addColumns("text", columnNames);
    }

    public static String addLongColumns(String... columnNames) {
        return addColumns("long", columnNames);
    }

    /**
     * Every definition, the last one included, ends with ", ": addTextColumns("a", "b") gives "a
     * text, b text, ", so more text such as a primary key clause must follow before the result
     * goes to createStatement.
     */
    private static String addColumns(String columnType, String... columnNames) {
        StringBuilder builder = new StringBuilder();
        for (String columnName : columnNames) {
            builder.append(columnName).append(' ').append(columnType).append(", ");
        }
        return builder.toString();
    }

    /**
     * Produces CREATE TABLE name ( defs ); without IF NOT EXISTS, so it fails if the table already
     * exists.
     */
    public static String createStatement(String tableName, String columnDefinitions) {
        return "CREATE TABLE " + tableName + " ( " + columnDefinitions + " );";
    }


    /**
     * Builds the version 154 schema, creating tables first and then views, and then copies data
     * from the external database into the new tables.
     */
    static void createTables(SQLiteDatabase db) {
        DbSchema154 schema = new DbSchema154();

        // first, create tables and views, then copy data from the external DB
        Map<String, String> tableCreation = schema.getTableCreationMap();
        createNewTables(db, tableCreation);
        Map<String, String> viewCreation = schema.getViewCreationMap();
        createNewView(db, viewCreation);

        DbMigrateHelper.copyAllFromExternalDatabaseIntoInternal(db);
    }

    /**
     * Drops every named table before creating any, so a leftover table with the same name cannot
     * make a CREATE fail.
     */
    private static void createNewTables(SQLiteDatabase db, Map<String, String> tablesAndStatements) {
        for (String tableName : tablesAndStatements.keySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
        }
        for (String statement : tablesAndStatements.values()) {
            db.execSQL(statement);
        }

    }

    /**
     * Uses the same drop-then-create pattern for views.
     */
    private static void createNewView(SQLiteDatabase db, Map<String, String> viewsAndStatements) {
        for (String tableName : viewsAndStatements.keySet()) {
            db.execSQL("DROP VIEW IF EXISTS " + tableName);
        }
        for (String statement : viewsAndStatements.values()) {
            db.execSQL(statement);
        }
    }

    private static void dropTables(SQLiteDatabase db) {
        dropEntity(db, "table");
    }

    private static void dropViews(SQLiteDatabase db) {
        dropEntity(db, "view");
    }

    private static void dropIndexes(SQLiteDatabase db) {
        dropEntity(db, "index");
    }

    /**
     * type is table, view or index as passed by the callers above, and it is concatenated into the
     * query. Names are read out completely before any DROP, so the sqlite_master cursor is not
     * iterated while the schema changes; try-with-resources closes it.
     */
    private static void dropEntity(SQLiteDatabase db, String type) {
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='" + type + "'", null)) {
            Collection<String> names = new ArrayList<>(tables.getCount());

            while (tables.moveToNext()) {
                names.add(tables.getString(0));
            }

            for (String name : names) {
                // skip SQLite's internal entities
                if (name.startsWith("sqlite_")) { continue; }
                db.execSQL("DROP " + type + " IF EXISTS " + name);
            }
        }
    }

    /**
     * Mirrors the declared type names TableCreator writes.
     */
    public enum ColumnType {
        UNKNOWN,
        TEXT,
        INTEGER,
        REAL,
        BIT,
        LONG;

        /**
         * Matches the constant name without regard to case; null or any other text, such as BLOB,
         * gives UNKNOWN.
         */
        public static ColumnType fromText(String text) {
            for (ColumnType type : values()) {
                if (type.name().equalsIgnoreCase(text)) { return type; }
            }

            return UNKNOWN;
        }
    }
}
