/*
 * Keeps one ConfigurationResponse in memory, loading it lazily from a string preference through
 * the JSON parser and falling back to an empty response when nothing usable is cached.
 * getConfiguration and getUrls both read from that same in-memory object,
 * saveConfigurationResponse writes a response back to the preference as JSON, and observeEvents
 * hands out the processor given to the constructor. updateConfiguration and clearConfiguration are
 * left to subclasses.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.api.onestore.configuration.responses.Configuration;
import com.mirivio.android.providers.api.onestore.configuration.responses.ConfigurationResponse;
import com.mirivio.android.providers.api.onestore.configuration.responses.Urls;
import com.mirivio.android.providers.settings.SettingsPref;
import com.mirivio.android.util.parsing.JsonParser;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

abstract class AbstractConfigurationManager implements FeatureConfigurationProvider, UrlConfigurationProvider, ConfigurationUpdater {
    protected static final String TAG = "AbstractConfigurationManager";

    final SettingsPref mConfigurationResponseCache;
    final JsonParser mJsonParser;
    /**
     * volatile so a value set on one thread is seen by readers on other threads; null means not
     * loaded yet, which makes the next getLocalConfigurationResponse call read the preference
     * again.
     */
    volatile ConfigurationResponse mConfiguration;
    final FlowableProcessor mUpdateEventPublishSubject;

    AbstractConfigurationManager(JsonParser jsonParser, SettingsPref configurationResponseCache,
            FlowableProcessor updateEventPublishSubject) {

        this.mJsonParser = jsonParser;
        this.mConfigurationResponseCache = configurationResponseCache;
        this.mUpdateEventPublishSubject = updateEventPublishSubject;
    }

    @Override
    public Configuration getConfiguration() {
        return getLocalConfigurationResponse().mConfiguration;
    }

    @Override
    public Urls getUrls() {
        return getLocalConfigurationResponse().mUrls;
    }

    /**
     * Never returns null: a missing cache entry, a parse exception or a null parse result all end
     * with a new empty ConfigurationResponse being stored, so later calls reuse it instead of
     * reading the preference again.
     */
    ConfigurationResponse getLocalConfigurationResponse() {
        if (mConfiguration == null) {
            try {
                mConfiguration = mJsonParser.fromJson((String) mConfigurationResponseCache.get(), ConfigurationResponse.class);
            } catch (Exception e) {
                // Parse failures are logged at info level and not rethrown, so callers always
                // reach the fallback below.
                Log.i(TAG, "No configuration available yet.", e);
            } finally {
                if (mConfiguration == null) {
                    mConfiguration = new ConfigurationResponse();
                }
            }
        }
        return mConfiguration;
    }

    /**
     * Only persists the response and leaves mConfiguration unchanged, so readers keep the old
     * in-memory value until it is reset or replaced. A RuntimeException during serialization or
     * writing is reported to Crashlytics and swallowed.
     */
    void saveConfigurationResponse(ConfigurationResponse configResponse) {

        try {
            String configResponseJson = mJsonParser.toJson(configResponse);
            mConfigurationResponseCache.put(configResponseJson);
        } catch (RuntimeException firebaseCrashlyticsException) {
            FirebaseCrashlytics.getInstance().recordException(firebaseCrashlyticsException);
        }
    }

    @Override
    public Flowable<ConfigurationUpdateEvent> observeEvents() {
        return mUpdateEventPublishSubject;
    }
}
