package com.mirivio.android.providers.api.onestore.configuration.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The store configuration: feature flags and URLs. Both parts are never null, so a response made
 * empty or parsed without one of them can be read and filled.
 */
public class ConfigurationResponse {

    @SerializedName("Configuration")
    public Configuration mConfiguration = new Configuration();

    @SerializedName("Urls")
    public Urls mUrls = new Urls();
}
