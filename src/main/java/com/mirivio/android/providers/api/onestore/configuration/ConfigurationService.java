package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The store's configuration call. The response carries the configuration token in a header.
 */
public interface ConfigurationService {
    @GET("v1/configuration")
    Call<ConfigurationResponse> getConfiguration();
}
