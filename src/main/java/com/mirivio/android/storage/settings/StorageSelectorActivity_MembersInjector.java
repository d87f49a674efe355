/*
 * Writes the given presenter straight into the activity's storageSelectorPresenter field, so that
 * field has to be reachable from this package.
 */
package com.mirivio.android.storage.settings;

import dagger.MembersInjector;

public abstract class StorageSelectorActivity_MembersInjector implements MembersInjector<StorageSelectorActivity> {
  public static void injectStorageSelectorPresenter(StorageSelectorActivity instance,
      StorageSelectorPresenter storageSelectorPresenter) {
    instance.storageSelectorPresenter = storageSelectorPresenter;
  }
}
