/*
 * Supplies a KoboReaderPropsFactory to Dagger. It collects a SaxLiveContentProvider, a
 * ContentServerBootstrap, a UserProvider, an EPubUtil, a CoroutineContext and a ModuleHelper and
 * passes them to the module's provideKoboReaderPropsFactory. get() resolves the six providers in
 * that order and routes them through the static provideKoboReaderPropsFactory, which adds the null
 * check on the module's result. The KoboReaderHelper factory in this package takes a provider of
 * this type as one of its inputs.
 */
package com.mirivio.android.screens.reactnative.modules.reader.di;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper;
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap;
import com.mirivio.android.screens.reactnative.modules.reader.KoboReaderPropsFactory;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class KoboReaderModule_ProvideKoboReaderPropsFactoryFactory implements Factory<KoboReaderPropsFactory> {
    /**
     * The module whose provideKoboReaderPropsFactory performs construction. The same instance
     * serves every call.
     */
    private final KoboReaderModule module;

    private final Provider<SaxLiveContentProvider> contentProvider;

    /**
     * When this provider is ContentServerBootstrap_Factory, each get() here constructs a new
     * ContentServerBootstrap after resolving its Context, UserProvider and UniqueIdProvider.
     */
    private final Provider<ContentServerBootstrap> contentServerBootstrapProvider;

    /**
     * A UserProvider is also a dependency of ContentServerBootstrap. Whether both uses receive the
     * same object depends on the providers passed in.
     */
    private final Provider<UserProvider> userProvider;

    private final Provider<EPubUtil> ePubUtilProvider;

    private final Provider<CoroutineContext> dispatcherIOProvider;

    private final Provider<ModuleHelper> moduleHelperProvider;

    /**
     * All six provider types differ, so a misordered argument list does not compile.
     */
    public KoboReaderModule_ProvideKoboReaderPropsFactoryFactory(KoboReaderModule module,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<ContentServerBootstrap> contentServerBootstrapProvider,
            Provider<UserProvider> userProvider, Provider<EPubUtil> ePubUtilProvider,
            Provider<CoroutineContext> dispatcherIOProvider,
            Provider<ModuleHelper> moduleHelperProvider) {
        this.module = module;
        this.contentProvider = contentProvider;
        this.contentServerBootstrapProvider = contentServerBootstrapProvider;
        this.userProvider = userProvider;
        this.ePubUtilProvider = ePubUtilProvider;
        this.dispatcherIOProvider = dispatcherIOProvider;
        this.moduleHelperProvider = moduleHelperProvider;
    }

    @Override
    public KoboReaderPropsFactory get() {
        // The props factory receives values resolved at this moment, and nothing is kept between
        // calls. A provider that throws stops those after it, for example a failing bootstrap
        // means the UserProvider is never fetched.
        return provideKoboReaderPropsFactory(module, contentProvider.get(), contentServerBootstrapProvider.get(), userProvider.get(), ePubUtilProvider.get(), dispatcherIOProvider.get(), moduleHelperProvider.get());
    }

    public static KoboReaderModule_ProvideKoboReaderPropsFactoryFactory create(
            KoboReaderModule module, Provider<SaxLiveContentProvider> contentProvider,
            Provider<ContentServerBootstrap> contentServerBootstrapProvider,
            Provider<UserProvider> userProvider, Provider<EPubUtil> ePubUtilProvider,
            Provider<CoroutineContext> dispatcherIOProvider,
            Provider<ModuleHelper> moduleHelperProvider) {
        return new KoboReaderModule_ProvideKoboReaderPropsFactoryFactory(module, contentProvider, contentServerBootstrapProvider, userProvider, ePubUtilProvider, dispatcherIOProvider, moduleHelperProvider);
    }

    public static KoboReaderPropsFactory provideKoboReaderPropsFactory(KoboReaderModule instance,
            SaxLiveContentProvider contentProvider,
            ContentServerBootstrap contentServerBootstrap, UserProvider userProvider,
            EPubUtil ePubUtil, CoroutineContext dispatcherIO, ModuleHelper moduleHelper) {
        // Arguments reach the module in the order received. A null result throws a
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideKoboReaderPropsFactory(contentProvider, contentServerBootstrap, userProvider, ePubUtil, dispatcherIO, moduleHelper));
    }
}
