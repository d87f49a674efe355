/*
 * Assigns the presenter to the StorageManagement field directly, casting the passed object to
 * StorageManagementPresenter.
 */
package com.mirivio.android.storagemgmt;

import dagger.MembersInjector;

public abstract class StorageManagement_MembersInjector implements MembersInjector<StorageManagement> {
  public static void injectMPresenter(StorageManagement instance, Object mPresenter) {
    instance.mPresenter = (StorageManagementPresenter) mPresenter;
  }
}
