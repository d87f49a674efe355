/*
 * Dagger module that supplies the EntitlementsDbProvider, built from the application context and
 * scoped @Singleton so the component reuses one instance.
 */
package com.mirivio.android.providers.entitlements;

import com.mirivio.android.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class EntitlementsProviderModule {

    @Provides
    @Singleton
    public EntitlementsDbProvider entitlementsProvider() {
        return new EntitlementsDbProvider(Application.getContext());
    }
}
