/*
 * Keeps analytics payload strings as rows of one SQLite table and works as a capped queue. Every
 * public call except closeQueue first runs ensureDatabaseOpen, so the connection and table are
 * created on first use. enqueue appends rows, take and takeAll read them, and drop deletes rows by
 * consecutive _id values starting at the first row. The companion LOCK guards insert and delete.
 * closeQueue clears the handle so that the next call reopens it.
 */
package com.valvilio.tech.mobile.analytics

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.RestrictTo

/**
 * Concrete implementation of SqlEventDatabase.
 *
 * This is where abstract method stubs from SqlEventDatabase are implemented
 * to define the details of how to open, close and read/write to the database.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class RealSqlEventDatabase(context: Context, dbName: String) : SqlEventDatabase(context, dbName, null, DB_VERSION) {

    /**
     * Stays null until the first successful open. If both open attempts fail it stays null, and
     * each later call tries again.
     */
    internal var database: SQLiteDatabase? = null
    private val log = AnalyticsLogger()

    companion object {
        private const val DB_VERSION = 1
        private const val MAX_DB_SIZE = 5000
        private const val ANALYTICS_TABLE = "rakuten_analytics"
        // Held in the companion object, so all instances share one lock.
        private val LOCK = Any()
        private const val DATA_KEY = "parameters"
        private const val ID_KEY = "_id"
    }

    /**
     * createTable only runs after a new open, and it does nothing if openConnection returned null.
     */
    private fun ensureDatabaseOpen() {
        if (database == null) {
            database = openConnection()
            createTable(ANALYTICS_TABLE)
        }
    }

    /**
     * Tries at most twice (attempt 0, then 1). A second SQLException is reported to the error
     * callback and logged, and null is returned.
     */
    private fun openConnection(attempt: Int = 0): SQLiteDatabase? {
        return try {
            writableDatabase
        } catch (e: SQLException) {
            database?.close()
            return if (attempt < 1) {
                openConnection(attempt + 1)
            } else {
                RealAnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("Failed to open database connection", e)
                )
                log.error(e, "Failed to open database connection")
                null
            }
        }
    }

    private fun createTable(tableName: String) {
        log.debug("Creating table")
        // Because _id is INTEGER PRIMARY KEY, SQLite assigns it on insert, which drop depends on.
        database?.execSQL(
            String.format(
                "CREATE TABLE IF NOT EXISTS %s (_id INTEGER PRIMARY KEY, parameters VARCHAR);",
                tableName
            )
        )
    }

    /**
     * Stores [data] in the database unless it already holds [MAX_DB_SIZE] records.
     */
    override fun enqueue(data: String) {
        ensureDatabaseOpen()
        // Once the table holds 5000 rows, new data is dropped without any signal; older rows are
        // not evicted. The size check runs outside LOCK.
        if (size() >= MAX_DB_SIZE) {
            return
        }
        synchronized(LOCK) {
            val values = ContentValues()
            values.put(DATA_KEY, data)
            database?.insert(ANALYTICS_TABLE, null, values)
        }
    }

    /**
     * Reads up to [limit] records from the database.
     */
    override fun take(limit: Int): Collection<String> {
        ensureDatabaseOpen()
        val results = mutableListOf<String>()
        // The query has no ORDER BY. If there is no connection, an empty list is returned.
        val cursor = database?.query(ANALYTICS_TABLE, null, null, null, null, null, null) ?: return results
        val queueLength = DatabaseUtils.queryNumEntries(database, ANALYTICS_TABLE)
        if (queueLength > 0) {
            log.debug("Loaded %d records from db", queueLength)
            val index = cursor.getColumnIndex(DATA_KEY)
            // The cursor starts before the first row. With limit 3, it adds positions 0, 1 and 2,
            // and stops when 2 < 2 fails. It also stops early when rows run out.
            do {
                if (!cursor.moveToNext()) {
                    break
                }
                results.add(cursor.getString(index))
            } while (cursor.position < limit - 1)
        }
        cursor.close()
        return results
    }

    /**
     * Reads all records from the database.
     */
    override fun takeAll(): Collection<String> {
        // Ensure to limit to Integer.MAX_VALUE because entire db will never most likely be this big.
        return take(Integer.MAX_VALUE)
    }

    /**
     * Return the size of the unbounded queue.
     */
    override fun size(): Int {
        ensureDatabaseOpen()
        // Reports 0 when the database could not be opened.
        return if (database != null)
            DatabaseUtils.queryNumEntries(database, ANALYTICS_TABLE).toInt()
        else
            0
    }

    /**
     * The table is made by createTable on each open with IF NOT EXISTS, not here.
     */
    override fun onCreate(sqliteDb: SQLiteDatabase) {
    }

    override fun onUpgrade(sqliteDb: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Deletes [n] records, starting from the earliest one.
     */
    override fun drop(n: Int): Boolean {
        // Deletes ids from firstRowId up to firstRowId + n - 1, one statement each. For example,
        // first id 7 with n = 3 deletes 7, 8 and 9.
        var count: Int?
        var current: Long
        synchronized(LOCK) {
            ensureDatabaseOpen()
            current = firstRowId()
            if (current < 0) {
                return false
            }
            val limit: Long = current + n
            var result = true
            while (current < limit) {
                try {
                    count = database?.delete(ANALYTICS_TABLE, "$ID_KEY=$current", null)
                    // A missing id in the range sets the result to false, but later ids are still
                    // tried.
                    if (count != null && count == 0) {
                        log.debug("Tried to delete %d rows," +
                                " but after %d rows no more rows were affected", n, count)
                        result = false
                    }
                    current += 1
                } catch (e: SQLException) {
                    RealAnalyticsManager.errorCallback?.invoke(
                        AnalyticsException("Failed to delete all $n rows in the db", e)
                    )
                    log.error(e, "failed to delete all %d rows in the db", n)
                    break
                }
            }

            return result
        }
    }

    /**
     * Returns -1 for an empty table, no connection, or a missing _id column. A failed parse is
     * reported and also leaves -1.
     */
    private fun firstRowId(): Long {
        var id: Long = -1
        val cursor = database?.query(ANALYTICS_TABLE, null, null, null, null, null, null) ?: return id
        if (cursor.moveToFirst()) {
            try {
                val idColumnIndex: Int = cursor.getColumnIndex(ID_KEY)
                if (idColumnIndex >= 0) {
                    id = cursor.getString(idColumnIndex).toLong()
                }
            } catch (e: Exception) {
                RealAnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("An error occurred while deleting payload in database.", e)
                )
                log.debug(e, "An error occurred while deleting payload in database.")
            }
        }
        cursor.close()
        return id
    }

    override fun closeQueue() {
        if (database?.isOpen == true) {
            // Closes the helper's connection. Setting database to null makes the next call reopen
            // it and recheck the table.
            this.close()
            this.database = null
            log.debug("Database connection closed")
        }
    }
}
