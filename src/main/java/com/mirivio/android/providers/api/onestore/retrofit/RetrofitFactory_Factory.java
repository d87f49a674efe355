/*
 * Dagger factory for RetrofitFactory. It calls the no-argument constructor, then sets the
 * deserializer map and the settings helper through the static setters of
 * RetrofitFactory_MembersInjector before returning the instance.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializer;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class RetrofitFactory_Factory implements Factory<RetrofitFactory> {
    private final Provider<Map<Class<?>, JsonDeserializer>> adaptersProvider;
    private final Provider<SettingsHelper> mSettingsHelperProvider;

    public RetrofitFactory_Factory(Provider<Map<Class<?>, JsonDeserializer>> adaptersProvider, Provider<SettingsHelper> mSettingsHelperProvider) {
        this.adaptersProvider = adaptersProvider;
        this.mSettingsHelperProvider = mSettingsHelperProvider;
    }

    public RetrofitFactory get() {
        // Both injected fields are still null at this point. The Retrofit-building methods read
        // them, so the instance must not be used until the two calls below have run.
        RetrofitFactory instance = newInstance();
        // The map is fetched from its provider on every get, so each new RetrofitFactory gets
        // whatever that provider returns at the time.
        RetrofitFactory_MembersInjector.injectAdapters(instance, adaptersProvider.get());
        RetrofitFactory_MembersInjector.injectMSettingsHelper(instance, mSettingsHelperProvider.get());
        return instance;
    }

    public static RetrofitFactory_Factory create(Provider<Map<Class<?>, JsonDeserializer>> adaptersProvider, Provider<SettingsHelper> mSettingsHelperProvider) {
        return new RetrofitFactory_Factory(adaptersProvider, mSettingsHelperProvider);
    }

    public static RetrofitFactory newInstance() {
        return new RetrofitFactory();
    }
}
