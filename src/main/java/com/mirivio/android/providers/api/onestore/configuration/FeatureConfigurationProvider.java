package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;

/**
 * The store's feature configuration, as the last initialization response gave it.
 */
public interface FeatureConfigurationProvider {
    Configuration getConfiguration();
}
