package com.mirivio.android.providers.dbmigration;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.mirivio.android.providers.DbAdapterForMigration;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.DbTableFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An extension of DbProviderImpl which uses DbAdapterForMigration.
 */
class DbMigrateProvider extends DbProviderImpl {
    /**
     * The parent is built on a migration adapter around the given database, so getDb() in the
     * methods below works on that adapter.
     */
    DbMigrateProvider(Context context, SQLiteDatabase db) {
        super(new DbAdapterForMigration(context, db));
    }

    /**
     * Collects the name column of each table_info row, in declaration order. A table that doesn't
     * exist yields no rows and so an empty list. The table name is inserted into the statement
     * exactly as given.
     */
    List<String> getColumnNames(final String tableName) {
        final String stmt = String.format(Locale.US, "pragma table_info(%s)", tableName);
        return new Querier<List<String>>().tryQuery(cursorContainer -> {
            cursorContainer.cursor = getDb().rawQuery(stmt, null);
            List<String> columnNames = new ArrayList<>();
            while (cursorContainer.cursor.moveToNext()) {
                int columnIndex = cursorContainer.cursor.getColumnIndex("name");
                if (columnIndex >= 0) {
                    columnNames.add(cursorContainer.cursor.getString(columnIndex));
                }
            }
            return columnNames;
        });
    }

    List<DbTableFactory.ColumnType> getColumnTypes(final String tableName) {
        final String stmt = String.format(Locale.US, "pragma table_info(%s)", tableName);
        return new Querier<List<DbTableFactory.ColumnType>>().tryQuery(cursorContainer -> {
            cursorContainer.cursor = getDb().rawQuery(stmt, null);
            List<DbTableFactory.ColumnType> columnTypes = new ArrayList<>();
            while (cursorContainer.cursor.moveToNext()) {
                int columnIndex = cursorContainer.cursor.getColumnIndex("type");
                if (columnIndex >= 0) {
                    columnTypes.add(DbTableFactory.ColumnType.fromText(cursorContainer.cursor.getString(columnIndex)));
                }
            }
            return columnTypes;
        });
    }

    /**
     * The old table is renamed aside, and newTableSchema must create a table under the original
     * name. Rows are then copied across by a select list built in the new table's column order,
     * and the renamed copy is dropped. Rename rules are (old name, new name) pairs; new-column
     * rules are (name, SQL default expression) pairs.
     */
    void changeTableSchema(String tableName, String newTableSchema, Iterable<Pair<String, String>> renameColumnRules, Iterable<Pair<String, String>> newColumnRules) {
        // For example, a table Books keeps its old rows in tempBooks until the copy is done.
        final String tempTableName = "temp" + tableName;
        getDb().execSQL(DbTableFactory.renameTableStatement(tableName, tempTableName));

        getDb().execSQL(newTableSchema);

        // This reads the table just created, not the old one. Each new column starts as a select
        // term of the same name, to be read from the temp table.
        final List<String> oldColumnNames = getColumnNames(tableName);
        // Lower-casing with a fixed locale makes the rule lookups below case-insensitive and
        // avoids locale-specific case mappings.
        for (int i = 0; i < oldColumnNames.size(); ++i) {
            oldColumnNames.set(i, oldColumnNames.get(i).toLowerCase(Locale.ENGLISH));
        }

        if (renameColumnRules != null) {
            for (Pair<String, String> renameRule : renameColumnRules) {
                String oldName = renameRule.first;
                String newName = renameRule.second;
                // A rule (Title, Name) finds the new column name and puts Title in its slot, so
                // the old Title values land in Name.
                int newNameIndex = oldColumnNames.indexOf(newName.toLowerCase(Locale.ENGLISH));
                if (newNameIndex >= 0) {
                    oldColumnNames.set(newNameIndex, oldName);
                } else {
                    // A throw here leaves the old rows in the temp table beside the new, empty
                    // table.
                    throw new SQLException("The rename rule " + oldName + " -> " + newName + " does not appear to be valid for table " + newTableSchema);
                }
            }
        }

        if (newColumnRules != null) {
            for (Pair<String, String> newColumnRule : newColumnRules) {
                String name = newColumnRule.first;
                String defaultValue = newColumnRule.second;
                // A null or empty default becomes the SQL literal NULL. Any other text is inserted
                // raw as an SQL expression, so ("IsTransient", "1") fills that column with 1.
                defaultValue = TextUtils.isEmpty(defaultValue) ? "NULL" : defaultValue;
                int nameIndex = oldColumnNames.indexOf(name.toLowerCase(Locale.ENGLISH));
                if (nameIndex >= 0) {
                    oldColumnNames.set(nameIndex, defaultValue);
                } else {
                    throw new SQLException("The new column rule " + name + " = " + defaultValue + " does not appear to be valid for table " + newTableSchema);
                }
            }
        }

        // Joins the terms with commas. For example, new columns contentid, name and istransient,
        // with a rename from title and a default of 1, give "contentid, title, 1".
        final StringBuilder selectAllColumns = new StringBuilder();
        for (int i = 0; i < oldColumnNames.size(); ++i) {
            if (i != 0) {
                selectAllColumns.append(", ");
            }
            selectAllColumns.append(oldColumnNames.get(i));
        }
        getDb().execSQL(DbTableFactory.copyTableStatement(tempTableName, tableName, selectAllColumns.toString()));
        getDb().execSQL("DROP TABLE " + tempTableName);
    }

    /**
     * Returns every row of the table as an array of the named columns' values, in the order the
     * columns are given, each read as text.
     */
    List<Object[]> getGenericColumns(final String tableName, final String... columns) {
        return new Querier<List<Object[]>>().tryQuery(cursorContainer -> {
            cursorContainer.cursor = getDb().query(tableName, columns, null, null, null, null, null);
            List<Object[]> rows = new ArrayList<>();
            while (cursorContainer.cursor.moveToNext()) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = cursorContainer.cursor.getString(i);
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
