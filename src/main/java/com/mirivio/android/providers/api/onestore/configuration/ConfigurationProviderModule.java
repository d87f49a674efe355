/*
 * Dagger module that builds the configuration components: an InitializationManager wired to its
 * preference keys, an update-event processor and the deals actions; a Retrofit
 * ConfigurationService whose HTTP client carries the authenticator and request interceptors; and a
 * JsonParser on the shared basic Gson. The nested binder module exposes InitializationManager
 * under the three interfaces UrlConfigurationProvider, FeatureConfigurationProvider and
 * ConfigurationUpdater. None of these methods carries a scope annotation.
 */
package com.mirivio.android.providers.api.onestore.configuration;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.oauth.AddKoboHeadersInterceptor;
import com.mirivio.android.oauth.KoboOauthAuthenticator;
import com.mirivio.android.providers.api.onestore.AddHmacInterceptor;
import com.mirivio.android.providers.api.onestore.AddUserAgentInterceptor;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.authentication.AddAuthTokenInterceptor;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.api.utils.HttpClientsFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.Module;
import dagger.Provides;
import io.reactivex.processors.PublishProcessor;

import javax.inject.Provider;

@Module
@SuppressWarnings({"unused", "MethodMayBeStatic"})
public class ConfigurationProviderModule {

    @Provides
    InitializationManager initializationManager(
            OneStoreService oneStoreService, JsonParser jsonParser, DebugPrefs debugPrefs, DealsConfigManagerActions dealsConfigManagerActions) {
        // The first string preference holds the cached configuration JSON, the long preference a
        // cache time and the second string preference a version. toSerialized wraps the new
        // PublishProcessor so that events pushed from different threads are delivered one at a
        // time, as Reactive Streams requires.
        return new InitializationManager(
                oneStoreService,
                jsonParser,
                SettingsProvider.StringPrefs.SETTINGS_CONFIGURATION_CACHE,
                SettingsProvider.LongPrefs.SETTINGS_INITIALIZATION_CACHE_TIME,
                PublishProcessor.create().toSerialized(),
                SettingsProvider.StringPrefs.SETTINGS_INITIALIZATION_VERSION, debugPrefs, dealsConfigManagerActions);
    }

    @Provides
    ConfigurationService configurationService(RetrofitFactory mRetrofitFactory, KoboOauthAuthenticator mKoboOauthAuthenticator,
                                              AddAuthTokenInterceptor mAddAuthTokenInterceptor, AddUserAgentInterceptor mAddUserAgentInterceptor, AddHmacInterceptor mAddHmacInterceptor, AddKoboHeadersInterceptor mAddKoboHeadersInterceptor) {
        // The authenticator and the four interceptors go into one HTTP client, that client backs
        // the adapter from RetrofitFactory, and Retrofit builds the ConfigurationService
        // implementation from the interface.
        return mRetrofitFactory
                .getOSRestAdapterWithHttpClient(
                        HttpClientsFactory.getHttpClientWithInterceptor(
                                mKoboOauthAuthenticator,
                                mAddAuthTokenInterceptor,
                                mAddUserAgentInterceptor,
                                mAddHmacInterceptor,
                                mAddKoboHeadersInterceptor))
                .create(ConfigurationService.class);
    }

    @Provides
    JsonParser jsonParser() {
        // Builds a new parser on every call, all of them sharing the Gson held in
        // RetrofitFactory.BASIC_GSON.
        return new JsonParser(RetrofitFactory.BASIC_GSON);
    }

    // Each method asks the injected Provider for an InitializationManager at the moment the
    // interface is requested and returns it typed as the narrower interface.
    @Module
    public static class ConfigurationProviderModuleBinder {

        @Provides
        UrlConfigurationProvider urlConfigurationProvider(Provider<InitializationManager> initializationManager) {
            return initializationManager.get();
        }

        @Provides
        FeatureConfigurationProvider featureConfigurationProvider(Provider<InitializationManager> initializationManager) {
            return initializationManager.get();
        }

        @Provides
        ConfigurationUpdater configurationProvider(Provider<InitializationManager> initializationManager) {
            return initializationManager.get();
        }
    }
}
