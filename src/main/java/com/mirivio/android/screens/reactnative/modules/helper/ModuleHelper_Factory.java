/*
 * Builds a ModuleHelper from six dependencies: an Android Context, DeviceFactory, SettingsHelper,
 * GetAuthHeaderUseCase, JsonParser and AuthenticationHandler. The constructor or create stores
 * their providers. get() resolves all six and hands them to newInstance, which calls the
 * ModuleHelper constructor. The resulting helper feeds both the discovery helper factory and the
 * package factory in this set.
 */
package com.mirivio.android.screens.reactnative.modules.helper;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.util.parsing.JsonParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModuleHelper_Factory implements Factory<ModuleHelper> {
    private final Provider<Context> appContextProvider;
    private final Provider<AuthenticationHandler> authenticationHandlerProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider;
    private final Provider<JsonParser> jsonParserProvider;
    private final Provider<SettingsHelper> settingsHelperProvider;

    /**
     * Parameter order matches the ModuleHelper constructor, with the Context first. The six types
     * are distinct, so swapping two providers is a compile error rather than a silent mix-up.
     */
    public ModuleHelper_Factory(Provider<Context> provider, Provider<DeviceFactory> provider2, Provider<SettingsHelper> provider3, Provider<GetAuthHeaderUseCase> provider4, Provider<JsonParser> provider5, Provider<AuthenticationHandler> provider6) {
        this.appContextProvider = provider;
        this.deviceFactoryProvider = provider2;
        this.settingsHelperProvider = provider3;
        this.getAuthHeaderUseCaseProvider = provider4;
        this.jsonParserProvider = provider5;
        this.authenticationHandlerProvider = provider6;
    }

    @Override
    public ModuleHelper get() {
        // Arguments are resolved left to right, so the Context provider is asked first. An
        // exception from any provider stops the later ones and prevents construction. No instance
        // is cached between calls.
        return newInstance(this.appContextProvider.get(), this.deviceFactoryProvider.get(), this.settingsHelperProvider.get(), this.getAuthHeaderUseCaseProvider.get(), this.jsonParserProvider.get(), this.authenticationHandlerProvider.get());
    }

    public static ModuleHelper_Factory create(Provider<Context> provider, Provider<DeviceFactory> provider2, Provider<SettingsHelper> provider3, Provider<GetAuthHeaderUseCase> provider4, Provider<JsonParser> provider5, Provider<AuthenticationHandler> provider6) {
        return new ModuleHelper_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Lets a caller that already holds all six objects build a ModuleHelper without providers.
     * get() goes through the same path.
     */
    public static ModuleHelper newInstance(Context context, DeviceFactory deviceFactory, SettingsHelper settingsHelper, GetAuthHeaderUseCase getAuthHeaderUseCase, JsonParser jsonParser, AuthenticationHandler authenticationHandler) {
        return new ModuleHelper(context, deviceFactory, settingsHelper, getAuthHeaderUseCase, jsonParser, authenticationHandler);
    }
}
