/*
 * Parsed initialization data whose resources default to an empty Resources, so JSON without a
 * "Resources" entry still gives one. toConfigurationResponse passes this object to a new
 * InitializationConverter on each call.
 */
package com.mirivio.android.providers.api.onestore.configuration.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The store's initialization resources, as the initialization request returns them.
 */
public class Initialization {

    @SerializedName("Resources")
    Resources resources = new Resources();

    public ConfigurationResponse toConfigurationResponse() {
        return new InitializationConverter(this).toConfigurationResponse();
    }

    @Override
    public String toString() {
        return "Initialization [resources=" + resources + "]";
    }
}
