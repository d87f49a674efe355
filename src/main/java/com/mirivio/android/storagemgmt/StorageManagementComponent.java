/*
 * Dagger subcomponent that injects the StorageManagement activity using
 * StorageManagementViewModule.
 */
package com.mirivio.android.storagemgmt;

import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent(modules = StorageManagementViewModule.class)
public interface StorageManagementComponent extends MembersInjector<StorageManagement> {
}
