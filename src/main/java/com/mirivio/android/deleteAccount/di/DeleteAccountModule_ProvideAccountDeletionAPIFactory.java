/*
 * Supplies AccountDeletionAPI instances for injection by delegating to
 * DeleteAccountModule.provideAccountDeletionAPI. The factory holds the module and two providers.
 * Each get() pulls a RetrofitFactory and an OkHttpClient from those providers and passes them to
 * the module method, so whether instances are shared depends on how the providers scope them. The
 * static create and provideAccountDeletionAPI methods let callers build the factory, or call the
 * module method directly without one.
 */
package com.mirivio.android.deleteAccount.di;

import com.mirivio.android.deleteAccount.data.remote.AccountDeletionAPI;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DeleteAccountModule_ProvideAccountDeletionAPIFactory implements Factory<AccountDeletionAPI> {
    private final DeleteAccountModule module;

    private final Provider<RetrofitFactory> retrofitFactoryProvider;

    private final Provider<OkHttpClient> clientProvider;

    public DeleteAccountModule_ProvideAccountDeletionAPIFactory(DeleteAccountModule module,
                                                                Provider<RetrofitFactory> retrofitFactoryProvider,
                                                                Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.retrofitFactoryProvider = retrofitFactoryProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Nothing is cached here: every call asks both providers again and reruns the module method.
     */
    @Override
    public AccountDeletionAPI get() {
        return provideAccountDeletionAPI(module, retrofitFactoryProvider.get(), clientProvider.get());
    }

    public static DeleteAccountModule_ProvideAccountDeletionAPIFactory create(DeleteAccountModule module,
                                                                             Provider<RetrofitFactory> retrofitFactoryProvider, Provider<OkHttpClient> clientProvider) {
        return new DeleteAccountModule_ProvideAccountDeletionAPIFactory(module, retrofitFactoryProvider, clientProvider);
    }

    public static AccountDeletionAPI provideAccountDeletionAPI(DeleteAccountModule instance,
                                                              RetrofitFactory retrofitFactory, OkHttpClient client) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so a null API never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideAccountDeletionAPI(retrofitFactory, client));
    }
}
