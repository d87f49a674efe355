/*
 * Provider for NativeListPresenter: each get resolves a data source and a Navigation, passes them
 * to NativeListModule.provideNativeListPresenter, and rejects a null result. Its output is the
 * type that injectMPresenter stores in AbstractNativeListFragment.mPresenter, which the fragment's
 * lifecycle methods then call.
 */
package com.mirivio.android.nativelists.di;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.nativelists.NativeListDataSource;
import com.mirivio.android.nativelists.NativeListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NativeListModule_ProvideNativeListPresenterFactory implements Factory<NativeListPresenter> {
    private final NativeListModule module;

    private final Provider<NativeListDataSource> dataSourceProvider;
    private final Provider<Navigation> navigationProvider;

    public NativeListModule_ProvideNativeListPresenterFactory(
            NativeListModule module,
            Provider<NativeListDataSource> dataSourceProvider,
            Provider<Navigation> navigationProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public NativeListPresenter get() {
        // The data source is fetched from its provider on every call, so unless that provider is
        // scoped, each presenter gets its own data source.
        return provideNativeListPresenter(module, dataSourceProvider.get(), navigationProvider.get());
    }

    public static NativeListModule_ProvideNativeListPresenterFactory create(
            NativeListModule module,
            Provider<NativeListDataSource> dataSourceProvider,
            Provider<Navigation> navigationProvider) {
        return new NativeListModule_ProvideNativeListPresenterFactory(module, dataSourceProvider, navigationProvider);
    }

    public static NativeListPresenter provideNativeListPresenter(NativeListModule instance, NativeListDataSource nativeListDataSource, Navigation navigation) {
        // A null presenter fails here rather than at the fragment's first lifecycle call.
        return Preconditions.checkNotNullFromProvides(instance.provideNativeListPresenter(nativeListDataSource, navigation));
    }
}
