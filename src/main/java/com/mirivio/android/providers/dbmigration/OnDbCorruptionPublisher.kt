/*
 * Tracks whether the SQLite database has been reported corrupt, as a Boolean stream that replays
 * its latest value and starts at false. The framework calls onCorruption, which logs to
 * Crashlytics, passes a non-null database to the platform handler and then pushes true.
 * onCorruptionKnown pushes false again once the corruption has been dealt with.
 */
package com.mirivio.android.providers.dbmigration

import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class OnDbCorruptionPublisher : DatabaseErrorHandler {
    private val isDbCorruptedEvents = BehaviorSubject.create<Boolean>().toSerialized()

    init {
        isDbCorruptedEvents.onNext(false)
    }

    override fun onCorruption(database: SQLiteDatabase?) {
        FirebaseCrashlytics.getInstance()
            .recordException(Exception("OnDbCorruptionPublisher: Database is corrupt"))
        if (database != null)
            Platform26DefaultDatabaseErrorHandler().onCorruption(database)
        isDbCorruptedEvents.onNext(true)
    }

    fun onCorruptionKnown() {
        isDbCorruptedEvents.onNext(false)
    }

    fun isDbCorruptedEvents(): Observable<Boolean> {
        return isDbCorruptedEvents
    }

    fun isDbCorrupted(): Boolean {
        // This returns at once, because the subject holds a value from init onward.
        return isDbCorruptedEvents.blockingFirst()
    }
}
