/*
 * Subcomponent interface that injects a DeleteAccountConfirmationFragment. Its builder is given
 * the view and the module before build() is called.
 */
package com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di;

import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmationFragment;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountView;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface DeleteAccountSubcomponent extends MembersInjector<DeleteAccountConfirmationFragment> {

    /**
     * Extends the raw SubcomponentBuilder, so build() returns Object and callers must cast the
     * result to DeleteAccountSubcomponent.
     */
    public interface Builder extends SubcomponentBuilder {
        Builder deleteAccountView(DeleteAccountView deleteAccountView);

        Builder deleteAccountModule(DeleteAccountConfirmModule deleteAccountModule);
    }
}
