/*
 * Sets the two dependencies of GAFirebaseAnalytics by writing its fields directly, which needs
 * those fields to be visible from this package; the helpers are static, so no instance of this
 * abstract class is needed.
 */
package com.mirivio.android.analytics.ga4analytics;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;

import dagger.MembersInjector;

public abstract class GAFirebaseAnalytics_MembersInjector implements MembersInjector<GAFirebaseAnalytics> {
    public static void injectDeviceFactory(GAFirebaseAnalytics analytics, DeviceFactory deviceFactory) {
        analytics.deviceFactory = deviceFactory;
    }

    public static void injectPrivacyPolicy(GAFirebaseAnalytics analytics, PrivacyPolicy privacyPolicy) {
        analytics.privacyPolicy = privacyPolicy;
    }
}
