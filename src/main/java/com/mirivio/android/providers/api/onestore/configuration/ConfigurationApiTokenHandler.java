package com.mirivio.android.providers.api.onestore.configuration;

/**
 * Keeps the API token the configuration service hands out; requests send it back.
 */
public interface ConfigurationApiTokenHandler {
    String getConfigurationApiToken();

    void saveConfigurationApiToken(String configApiToken);
}
