/*
 * Builds a NativeAppPackage from eighteen dependencies under Dagger's Factory contract. The
 * constructor, or create, stores one Provider per dependency. get() then asks every provider for a
 * value and passes the values, in the package constructor's order, to newInstance, which calls
 * that constructor. Nothing is cached here, so each get() call builds a new package, and whether
 * the objects inside it are shared depends only on what the providers return. Two of the inputs,
 * ModuleHelper and the discovery helper, are the types built by the other factories in this set.
 */
package com.mirivio.android.screens.reactnative.modules;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper;
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper;
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper;
import com.mirivio.android.util.AppEventsEmitter;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeAppPackage_Factory implements Factory<NativeAppPackage> {
    /**
     * Fields are declared in a different order from the constructor parameters, so only the
     * assignments in the constructor decide which provider feeds which argument.
     */
    private final Provider<AppEventsEmitter> appEventsEmitterProvider;
    private final Provider<AssetProvider> assetProvider;
    private final Provider<BookHelper> bookHelperProvider;
    private final Provider<ContentServerBootstrap> contentServerBootstrapProvider;
    private final Provider<SaxLiveContentProvider> contentProvider;
    private final Provider<DealsProvider> dealsProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<GA4Analytics> gA4AnalyticsProvider;
    private final Provider<GetAuthHeaderUseCase> getAuthHeaderUseCaseProvider;
    private final Provider<KoboPlusDiscoveryHelper> koboPlusDiscoveryHelperProvider;
    private final Provider<KoboReaderHelper> koboReaderHelperProvider;
    private final Provider<ModuleHelper> moduleHelperProvider;
    private final Provider<Navigation> navHelperProvider;
    private final Provider<SearchHelper> searchHelperProvider;
    private final Provider<SubscriptionProvider> subscriptionProvider;
    private final Provider<UserProvider> userProvider;

    /**
     * Parameters follow the NativeAppPackage constructor's order rather than the field order. All
     * eighteen types differ, so a provider passed in the wrong slot fails to compile instead of
     * silently wiring the wrong dependency. Providers are stored without null checks, so a null
     * one fails only when get() is called.
     */
    public NativeAppPackage_Factory(Provider<KoboReaderHelper> provider, Provider<ContentServerBootstrap> provider2, Provider<SaxLiveContentProvider> provider3, Provider<EPubUtil> provider4, Provider<Navigation> provider5, Provider<Analytics> provider6, Provider<DeviceFactory> provider7, Provider<SearchHelper> provider8, Provider<GA4Analytics> provider9, Provider<BookHelper> provider10, Provider<ModuleHelper> provider11, Provider<GetAuthHeaderUseCase> provider12, Provider<AppEventsEmitter> provider13, Provider<KoboPlusDiscoveryHelper> provider14, Provider<SubscriptionProvider> provider15, Provider<DealsProvider> provider16, Provider<UserProvider> provider17, Provider<AssetProvider> provider18) {
        this.koboReaderHelperProvider = provider;
        this.contentServerBootstrapProvider = provider2;
        this.contentProvider = provider3;
        this.ePubUtilProvider = provider4;
        this.navHelperProvider = provider5;
        this.analyticsProvider = provider6;
        this.deviceFactoryProvider = provider7;
        this.searchHelperProvider = provider8;
        this.gA4AnalyticsProvider = provider9;
        this.bookHelperProvider = provider10;
        this.moduleHelperProvider = provider11;
        this.getAuthHeaderUseCaseProvider = provider12;
        this.appEventsEmitterProvider = provider13;
        this.koboPlusDiscoveryHelperProvider = provider14;
        this.subscriptionProvider = provider15;
        this.dealsProvider = provider16;
        this.userProvider = provider17;
        this.assetProvider = provider18;
    }

    @Override
    public NativeAppPackage get() {
        // Java evaluates arguments left to right, so providers are resolved in parameter order,
        // starting with the reader helper. If one throws, the later providers are never asked and
        // no package is built. Every call resolves all eighteen again.
        return newInstance(this.koboReaderHelperProvider.get(), this.contentServerBootstrapProvider.get(), this.contentProvider.get(), this.ePubUtilProvider.get(), this.navHelperProvider.get(), this.analyticsProvider.get(), this.deviceFactoryProvider.get(), this.searchHelperProvider.get(), this.gA4AnalyticsProvider.get(), this.bookHelperProvider.get(), this.moduleHelperProvider.get(), this.getAuthHeaderUseCaseProvider.get(), this.appEventsEmitterProvider.get(), this.koboPlusDiscoveryHelperProvider.get(), this.subscriptionProvider.get(), this.dealsProvider.get(), this.userProvider.get(), this.assetProvider.get());
    }

    /**
     * Takes the same parameters in the same order as the constructor and only performs the
     * allocation, so the constructor's wiring rules apply here unchanged.
     */
    public static NativeAppPackage_Factory create(Provider<KoboReaderHelper> provider, Provider<ContentServerBootstrap> provider2, Provider<SaxLiveContentProvider> provider3, Provider<EPubUtil> provider4, Provider<Navigation> provider5, Provider<Analytics> provider6, Provider<DeviceFactory> provider7, Provider<SearchHelper> provider8, Provider<GA4Analytics> provider9, Provider<BookHelper> provider10, Provider<ModuleHelper> provider11, Provider<GetAuthHeaderUseCase> provider12, Provider<AppEventsEmitter> provider13, Provider<KoboPlusDiscoveryHelper> provider14, Provider<SubscriptionProvider> provider15, Provider<DealsProvider> provider16, Provider<UserProvider> provider17, Provider<AssetProvider> provider18) {
        return new NativeAppPackage_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18);
    }

    /**
     * Skips the providers entirely and takes the eighteen objects directly. get() also goes
     * through this method, so both paths reach the same NativeAppPackage constructor with the same
     * argument order.
     */
    public static NativeAppPackage newInstance(KoboReaderHelper koboReaderHelper, ContentServerBootstrap contentServerBootstrap, SaxLiveContentProvider saxLiveContentProvider, EPubUtil ePubUtil, Navigation navigation, Analytics analytics, DeviceFactory deviceFactory, SearchHelper searchHelper, GA4Analytics ga4Analytics, BookHelper bookHelper, ModuleHelper moduleHelper, GetAuthHeaderUseCase getAuthHeaderUseCase, AppEventsEmitter appEventsEmitter, KoboPlusDiscoveryHelper koboPlusDiscoveryHelper, SubscriptionProvider subscriptionProvider, DealsProvider dealsProvider, UserProvider userProvider, AssetProvider assetProvider) {
        return new NativeAppPackage(koboReaderHelper, contentServerBootstrap, saxLiveContentProvider, ePubUtil, navigation, analytics, deviceFactory, searchHelper, ga4Analytics, bookHelper, moduleHelper, getAuthHeaderUseCase, appEventsEmitter, koboPlusDiscoveryHelper, subscriptionProvider, dealsProvider, userProvider, assetProvider);
    }
}
