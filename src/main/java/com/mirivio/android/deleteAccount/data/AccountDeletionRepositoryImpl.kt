/*
 * Implements AccountDeletionRepository by sending the deletion timestamp to local preferences and
 * the deletion request to the remote API, keeping no state of its own.
 */
package com.mirivio.android.deleteAccount.data

import com.mirivio.android.deleteAccount.data.local.AccountDeletionSharedPreferences
import com.mirivio.android.deleteAccount.data.remote.AccountDeletionAPI

class AccountDeletionRepositoryImpl(
    private val accountDeletionSharedPreferences: AccountDeletionSharedPreferences,
    private val accountDeletionAPI: AccountDeletionAPI
) : AccountDeletionRepository {
    override fun getAccountDeletionTimestamp() =
        accountDeletionSharedPreferences.getAccountDeletionTimestamp()

    override fun saveAccountDeletionTimestamp(timestamp: Long) {
        accountDeletionSharedPreferences.saveAccountDeletionTimestamp(timestamp)
    }

    override suspend fun deleteAccount(shouldDeleteRakutenAccounts: Boolean) {
        // The endpoint expects the flag as "1" / "0"
        accountDeletionAPI.deleteAccount(AccountDeletionAPI.DeleteAccountBody(
            shouldDeleteRakutenAccounts = if (shouldDeleteRakutenAccounts) "1" else  "0")
        )
    }

    /**
     * Writing 0 makes later reads match a store where nothing was ever saved, because the
     * preferences getter also defaults to 0.
     */
    override fun clearDeleteAccountData() {
        saveAccountDeletionTimestamp(0)
    }
}
