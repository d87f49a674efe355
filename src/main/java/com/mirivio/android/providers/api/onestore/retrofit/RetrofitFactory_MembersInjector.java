/*
 * Sets the two @Inject fields of RetrofitFactory, the deserializer map and the settings helper.
 * injectMembers pulls both values from providers. The static setters let RetrofitFactory_Factory
 * assign values it has already fetched.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import com.google.gson.JsonDeserializer;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class RetrofitFactory_MembersInjector implements MembersInjector<RetrofitFactory> {
    private final Provider<Map<Class<?>, JsonDeserializer>> adaptersProvider;
    private final Provider<SettingsHelper> mSettingsHelperProvider;

    public RetrofitFactory_MembersInjector(Provider<Map<Class<?>, JsonDeserializer>> adaptersProvider, Provider<SettingsHelper> mSettingsHelperProvider) {
        this.adaptersProvider = adaptersProvider;
        this.mSettingsHelperProvider = mSettingsHelperProvider;
    }

    public static MembersInjector<RetrofitFactory> create(Provider<Map<Class<?>, JsonDeserializer>> adaptersProvider, Provider<SettingsHelper> mSettingsHelperProvider) {
        return new RetrofitFactory_MembersInjector(adaptersProvider, mSettingsHelperProvider);
    }

    @Override
    public void injectMembers(RetrofitFactory instance) {
        // Each provider is asked once per call, the map first and then the settings helper.
        injectAdapters(instance, adaptersProvider.get());
        injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    }

    /**
     * Writes the package-visible field directly and stores the map reference exactly as given.
     * getGsonWithTypeAdapters registers every entry of this map.
     */
    public static void injectAdapters(RetrofitFactory instance, Map<Class<?>, JsonDeserializer> adapters) {
        instance.adapters = adapters;
    }

    /**
     * Replaces any earlier helper. The base URL for the default Retrofit instances is read from
     * this object at build time.
     */
    public static void injectMSettingsHelper(RetrofitFactory instance, com.mirivio.android.providers.settings.SettingsHelper mSettingsHelper) {
        instance.mSettingsHelper = mSettingsHelper;
    }
}
