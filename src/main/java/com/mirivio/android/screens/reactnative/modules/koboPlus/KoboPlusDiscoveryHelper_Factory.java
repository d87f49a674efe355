/*
 * Builds the discovery helper from a ModuleHelper and a subscription helper, the two types
 * produced by the neighbouring factories. Both providers are stored at construction and only
 * resolved when get() is called, so each call creates a new helper.
 */
package com.mirivio.android.screens.reactnative.modules.koboPlus;

import com.mirivio.android.screens.reactnative.modules.helper.KoboPlusSubscriptionHelper;
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KoboPlusDiscoveryHelper_Factory implements Factory<KoboPlusDiscoveryHelper> {
    private final Provider<KoboPlusSubscriptionHelper> koboPlusSubscriptionHelperProvider;
    private final Provider<ModuleHelper> moduleHelperProvider;

    public KoboPlusDiscoveryHelper_Factory(Provider<ModuleHelper> provider, Provider<KoboPlusSubscriptionHelper> provider2) {
        this.moduleHelperProvider = provider;
        this.koboPlusSubscriptionHelperProvider = provider2;
    }

    @Override
    public KoboPlusDiscoveryHelper get() {
        // The ModuleHelper provider is resolved before the subscription helper provider. If the
        // first throws, the second is never asked. The two parameter types differ, so the compiler
        // rejects a swapped order.
        return newInstance(this.moduleHelperProvider.get(), this.koboPlusSubscriptionHelperProvider.get());
    }

    public static KoboPlusDiscoveryHelper_Factory create(Provider<ModuleHelper> provider, Provider<KoboPlusSubscriptionHelper> provider2) {
        return new KoboPlusDiscoveryHelper_Factory(provider, provider2);
    }

    public static KoboPlusDiscoveryHelper newInstance(ModuleHelper moduleHelper, KoboPlusSubscriptionHelper koboPlusSubscriptionHelper) {
        return new KoboPlusDiscoveryHelper(moduleHelper, koboPlusSubscriptionHelper);
    }
}
