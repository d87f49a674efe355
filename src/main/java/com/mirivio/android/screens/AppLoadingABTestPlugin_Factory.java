/*
 * Builds AppLoadingABTestPlugin objects from a privacy policy provider, creating a new plugin with
 * a freshly obtained policy on each get().
 */
package com.mirivio.android.screens;

import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class AppLoadingABTestPlugin_Factory implements Factory<AppLoadingABTestPlugin> {
    // Read on every get(), not at construction.
    private final Provider<PrivacyPolicy> privacyPolicyProvider;

    public AppLoadingABTestPlugin_Factory(Provider<PrivacyPolicy> privacyPolicyProvider) {
        this.privacyPolicyProvider = privacyPolicyProvider;
    }

    @Override
    public AppLoadingABTestPlugin get() {
        // Nothing is cached, so every call constructs a new plugin.
        return newInstance(privacyPolicyProvider.get());
    }

    public static AppLoadingABTestPlugin_Factory create(
            Provider<PrivacyPolicy> privacyPolicyProvider) {
        return new AppLoadingABTestPlugin_Factory(privacyPolicyProvider);
    }

    // Static constructor wrapper that can be used without a provider.
    public static AppLoadingABTestPlugin newInstance(PrivacyPolicy privacyPolicy) {
        return new AppLoadingABTestPlugin(privacyPolicy);
    }
}
