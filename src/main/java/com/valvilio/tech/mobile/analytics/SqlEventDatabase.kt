/*
 * Joins an SQLite open helper and a closable string queue in one abstract type, and create returns
 * a RealSqlEventDatabase bound to the given context and database name.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal abstract class SqlEventDatabase(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version), ClosableQueue<String> {

    companion object {
        fun create(context: Context, name: String): SqlEventDatabase =
            RealSqlEventDatabase(context, name)
    }
}
