package com.mirivio.android.providers.dbmigration

import android.database.DatabaseErrorHandler
import android.database.DefaultDatabaseErrorHandler

/**
 * The platform's default corruption handling (the corrupt database file is deleted), which
 * OnDbCorruptionPublisher runs after recording the corruption.
 */
class Platform26DefaultDatabaseErrorHandler : DatabaseErrorHandler by DefaultDatabaseErrorHandler()
