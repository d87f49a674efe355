/*
 * Static entry point that hands the concrete AccountDeletionRepositoryImpl to DeleteAccountModule
 * and returns whatever the module yields, typed as the AccountDeletionRepository interface.
 */
package com.mirivio.android.deleteAccount.di;

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeleteAccountModule_ProvideAccountDeletionRepositoryFactory implements Factory<AccountDeletionRepository> {
    public static AccountDeletionRepository provideAccountDeletionRepository(DeleteAccountModule instance,
                                                                             AccountDeletionRepositoryImpl impl) {
        // A null result from the module method fails here with NullPointerException instead of
        // being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideAccountDeletionRepository(impl));
    }
}
