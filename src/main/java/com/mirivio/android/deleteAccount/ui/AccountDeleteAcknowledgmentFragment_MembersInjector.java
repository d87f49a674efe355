/*
 * Assigns an AccountDeletionRepository into the acknowledgment fragment's field. Because the
 * assignment is direct, that field cannot be private.
 */
package com.mirivio.android.deleteAccount.ui;

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;

import dagger.MembersInjector;

public abstract class AccountDeleteAcknowledgmentFragment_MembersInjector implements MembersInjector<AccountDeleteAcknowledgmentFragment> {

    public static void injectAccountDeletionRepository(AccountDeleteAcknowledgmentFragment instance,
                                                       AccountDeletionRepository accountDeletionRepository) {
        instance.accountDeletionRepository = accountDeletionRepository;
    }
}
