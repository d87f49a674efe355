/*
 * Exposes four independent boolean flags about privacy policy; PrivacyPolicyModule provides the
 * implementation.
 */
package com.mirivio.android.flavored.privacyPolicy;

public interface PrivacyPolicy {
    boolean isPrivacyPolicyEnabled();

    boolean isPrivacyPolicyABTestEnabled();

    boolean isPrivacyPolicyInternalAnalyticsEnabled();

    boolean isPrivacyPolicyRecosEnabled();

}
