/*
 * Dagger factory that creates a new FrankieKoboLog on every get call, using the DatadogHandler its
 * provider supplies; the static methods let generated code do the same without an instance.
 */
package com.mirivio.android.frankie.log;

import com.mirivio.android.analytics.DatadogHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FrankieKoboLog_Factory implements Factory {
    private final Provider datadogHandlerProvider;

    public FrankieKoboLog_Factory(Provider provider) {
        this.datadogHandlerProvider = provider;
    }

    @Override
    public FrankieKoboLog get() {
        // The provider is untyped, so its result is cast; a provider of another type fails here
        // with ClassCastException.
        return newInstance((DatadogHandler) this.datadogHandlerProvider.get());
    }

    public static FrankieKoboLog_Factory create(Provider provider) {
        return new FrankieKoboLog_Factory(provider);
    }

    public static FrankieKoboLog newInstance(DatadogHandler datadogHandler) {
        return new FrankieKoboLog(datadogHandler);
    }
}
