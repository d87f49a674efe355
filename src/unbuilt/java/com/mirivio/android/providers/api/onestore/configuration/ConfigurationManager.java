/*
 * Keeps the store configuration together with the config API token that must accompany later
 * requests. updateConfiguration blocks while it fetches the configuration from
 * ConfigurationService, and it changes state only when the response has both a body and an
 * "x-kobo-apitoken" header. In that case it publishes an update event, replaces the in-memory
 * configuration, caches the configuration as JSON and stores the header as the new token.
 * getConfigurationApiToken reads back the last stored token from a SettingsPref.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.parsing.JsonParser;

import io.reactivex.processors.FlowableProcessor;

import java.io.IOException;

import retrofit2.Response;

/**
 * Provides the store configuration settings.
 */
final class ConfigurationManager extends AbstractConfigurationManager implements ConfigurationApiTokenHandler {

    private final ConfigurationService mService;
    private final SettingsPref<String> mConfigurationTokenPref;

    /**
     * Create a configuration manager that stores the token received from the previous get request.
     */
    ConfigurationManager(ConfigurationService service, JsonParser jsonParser, SettingsPref<String> localConfigurationResponseCache,
                         SettingsPref<String> configurationTokenPref,
                         FlowableProcessor<ConfigurationUpdateEvent> updateEventPublishSubject) {
        super(jsonParser, localConfigurationResponseCache, updateEventPublishSubject);
        mConfigurationTokenPref = configurationTokenPref;
        mService = service;
    }

    @Override
    public String getConfigurationApiToken() {
        return mConfigurationTokenPref.get();
    }

    @Override
    public void saveConfigurationApiToken(String configApiToken) {
        mConfigurationTokenPref.put(configApiToken);
    }

    @Override
    public void updateConfiguration() {
        try {
            // execute() runs on the calling thread; a network or conversion IOException goes to
            // the catch below, is logged, and leaves all state unchanged.
            Response<ConfigurationResponse> response = mService.getConfiguration().execute();
            ConfigurationResponse configurationResponse = response.body();

            String configToken = response.headers().get("x-kobo-apitoken");
            // Both parts are required: if Retrofit gives no body, for example on a non-success
            // status, or the header is absent, the response is dropped without any update.
            if (configurationResponse != null && configToken != null) {
                // The event is published before any field changes, so it pairs what
                // getLocalConfigurationResponse returns at this moment with the freshly fetched
                // configuration.
                mUpdateEventPublishSubject.onNext(new ConfigurationUpdateEvent(getLocalConfigurationResponse().mConfiguration, configurationResponse.mConfiguration));
                mConfiguration = configurationResponse;
                mConfigurationResponseCache.put(mJsonParser.toJson(configurationResponse));
                // The token is stored last, after the configuration and its cached JSON are in
                // place.
                saveConfigurationApiToken(configToken);
            }
        } catch (IOException e) {
            Log.e(TAG, "Failure updating configuration", e);
        }
    }

    @Override
    public void clearConfiguration() {
        // Only the token preference is reset; mConfiguration and the cached configuration JSON are
        // left as they are.
        mConfigurationTokenPref.reset();
    }
}
