/*
 * Keeps a single Long, the account deletion timestamp, in a private SharedPreferences file opened
 * once when the object is built. Reads return 0 when nothing has been saved.
 */
package com.mirivio.android.deleteAccount.data.local

import android.content.Context
import android.content.SharedPreferences

class AccountDeletionSharedPreferences(private val context: Context) {

    private var prefs: SharedPreferences =
        context.getSharedPreferences(ACCOUNT_DELETION_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    fun getAccountDeletionTimestamp() =
        prefs.getLong(ACCOUNT_DELETION_TIMESTAMP_SHARED_PREFERENCES, 0L)

    fun saveAccountDeletionTimestamp(timestamp: Long) {
        with(prefs.edit()) {
            putLong(ACCOUNT_DELETION_TIMESTAMP_SHARED_PREFERENCES, timestamp)
            // commit() writes synchronously on the calling thread, so a read right after sees the
            // new value; its Boolean result is ignored.
            commit()
        }
    }

    private companion object {
        const val ACCOUNT_DELETION_SHARED_PREFERENCES = "ACCOUNT_DELETION_SHARED_PREFERENCES"
        const val ACCOUNT_DELETION_TIMESTAMP_SHARED_PREFERENCES = "ACCOUNT_DELETION_TIMESTAMP_SHARED_PREFERENCES"
    }
}
