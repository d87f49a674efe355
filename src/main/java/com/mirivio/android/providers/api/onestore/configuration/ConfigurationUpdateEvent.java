/*
 * Immutable pair of the configuration before and after an update, with helpers that report whether
 * particular feature flags differ between the two and whether the new one has a privacy centre
 * URL. Equality and hashing cover both configurations.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;

public class ConfigurationUpdateEvent {

    private final Configuration mOldConfigResponse;
    private final Configuration mNewConfigResponse;

    /**
     * Both arguments must be non-null: every method below dereferences them and no check is made
     * here.
     */
    ConfigurationUpdateEvent(Configuration oldValue, Configuration newValue) {
        this.mOldConfigResponse = oldValue;
        this.mNewConfigResponse = newValue;
    }

    public boolean didSubscriptionConfigurationChange() {
        return mOldConfigResponse.kobo_subscriptions_enabled != mNewConfigResponse.kobo_subscriptions_enabled;
    }

    public boolean didAudiobooksConfigurationChange() {
        return mOldConfigResponse.kobo_audiobooks_enabled != mNewConfigResponse.kobo_audiobooks_enabled;
    }

    public boolean didWishlistConfigurationChange() {
        return mOldConfigResponse.kobo_wishlist_enabled != mNewConfigResponse.kobo_wishlist_enabled;
    }

    public boolean didCardRedemptionConfigurationChange() {
        return mOldConfigResponse.kobo_redeem_enabled != mNewConfigResponse.kobo_redeem_enabled;
    }

    /**
     * Looks only at the new configuration; any non-null value counts, including an empty string.
     */
    public boolean hasPrivacyUrlInConfiguration() {
        return mNewConfigResponse.kobo_privacyCentre_url != null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        ConfigurationUpdateEvent that = (ConfigurationUpdateEvent) object;

        // Order-sensitive: an event from A to B does not equal one from B to A.
        if (!mOldConfigResponse.equals(that.mOldConfigResponse)) return false;
        return mNewConfigResponse.equals(that.mNewConfigResponse);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * old + new, so old hash 2 and new hash 5 give 67, while
        // swapping them gives 157, consistent with equals being order-sensitive.
        int result = mOldConfigResponse.hashCode();
        result = 31 * result + mNewConfigResponse.hashCode();
        return result;
    }
}
