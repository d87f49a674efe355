/*
 * Contract for storing the account deletion timestamp, running the deletion request and clearing
 * deletion data afterward.
 */
package com.mirivio.android.deleteAccount.data;

import kotlin.coroutines.Continuation;

public interface AccountDeletionRepository {

    long getAccountDeletionTimestamp();

    void saveAccountDeletionTimestamp(long timeSeconds);

    /**
     * The Continuation parameter and Object return follow the Kotlin suspending-call convention:
     * the result comes back directly, or through the continuation after suspension.
     */
    Object deleteAccount(boolean force, Continuation continuation);

    void clearDeleteAccountData();
}
