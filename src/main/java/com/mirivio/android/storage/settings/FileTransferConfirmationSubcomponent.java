/*
 * Subcomponent that injects members into FileTransferConfirmationActivity; its builder accepts a
 * FileTransferConfirmationView before the subcomponent is built.
 */
package com.mirivio.android.storage.settings;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface FileTransferConfirmationSubcomponent extends MembersInjector<FileTransferConfirmationActivity> {
    public interface Builder extends SubcomponentBuilder<FileTransferConfirmationSubcomponent> {
        public Builder fileTransferConfirmationActivity(FileTransferConfirmationView fileTransferConfirmationView);
    }
}
