/*
 * Subcomponent that injects members into StorageSelectorActivity; its builder takes a
 * StorageSelectorView before the subcomponent is built.
 */
package com.mirivio.android.storage.settings;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface StorageSelectorSubcomponent extends MembersInjector<StorageSelectorActivity> {
    public interface Builder extends SubcomponentBuilder<StorageSelectorSubcomponent> {
        Builder storageSelectorActivity(StorageSelectorView storageSelectorView);
    }
}
