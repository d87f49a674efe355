/*
 * Builds GAFirebaseAnalytics in two steps: the no-argument constructor runs first, then the
 * privacy policy and device factory are set through GAFirebaseAnalytics_MembersInjector. Both
 * providers are stored at construction and resolved only inside get().
 */
package com.mirivio.android.analytics.ga4analytics;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GAFirebaseAnalytics_Factory implements Factory<GAFirebaseAnalytics> {
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<PrivacyPolicy> privacyPolicyProvider;

    /**
     * Takes the privacy policy first and the device factory second, matching create(), while the
     * fields are declared in the opposite order.
     */
    public GAFirebaseAnalytics_Factory(Provider<PrivacyPolicy> privacyPolicyProvider, Provider<DeviceFactory> deviceFactoryProvider) {
        this.privacyPolicyProvider = privacyPolicyProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
    }

    @Override // javax.inject.Provider
    public GAFirebaseAnalytics get() {
        // The object exists before either field is set, so the GAFirebaseAnalytics constructor
        // cannot rely on privacyPolicy or deviceFactory; the privacy policy is injected first,
        // then the device factory.
        GAFirebaseAnalytics analytics = newInstance();
        GAFirebaseAnalytics_MembersInjector.injectPrivacyPolicy(analytics, this.privacyPolicyProvider.get());
        GAFirebaseAnalytics_MembersInjector.injectDeviceFactory(analytics, this.deviceFactoryProvider.get());
        return analytics;
    }

    public static GAFirebaseAnalytics_Factory create(Provider<PrivacyPolicy> provider, Provider<DeviceFactory> provider2) {
        return new GAFirebaseAnalytics_Factory(provider, provider2);
    }

    /**
     * Returns an object with both injected fields still unset; a caller using it directly gets
     * neither dependency unless it injects them itself.
     */
    public static GAFirebaseAnalytics newInstance() {
        return new GAFirebaseAnalytics();
    }
}
