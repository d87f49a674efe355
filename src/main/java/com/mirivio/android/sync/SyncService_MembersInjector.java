/*
 * Dagger members injector: it assigns the AppLoadingABTestPlugin into SyncService's abTestPlugin
 * field, which works only because that field is package-visible rather than private.
 */
package com.mirivio.android.sync;

import com.mirivio.android.screens.AppLoadingABTestPlugin;

import dagger.MembersInjector;

public abstract class SyncService_MembersInjector implements MembersInjector<SyncService> {

   public static void injectAbTestPlugin(SyncService injectionServiceInstance,
                                         AppLoadingABTestPlugin abTestPlugin) {
      injectionServiceInstance.abTestPlugin = abTestPlugin;
   }
}
