/*
 * Dagger module that builds the deletion API from the shared Retrofit factory and HTTP client, and
 * binds the repository interface to its implementation.
 */
package com.mirivio.android.deleteAccount.di

import com.mirivio.android.deleteAccount.data.AccountDeletionRepository
import com.mirivio.android.deleteAccount.data.AccountDeletionRepositoryImpl
import com.mirivio.android.deleteAccount.data.remote.AccountDeletionAPI
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

@Module
class DeleteAccountModule {
    /**
     * Unscoped, so Dagger calls this again, and creates a new Retrofit proxy, for each injection.
     */
    @Provides
    fun provideAccountDeletionAPI(
        retrofitFactory: RetrofitFactory, httpClient: OkHttpClient
    ): AccountDeletionAPI =
        retrofitFactory.getOSRestAdapterWithHttpClient(httpClient)
            .create(AccountDeletionAPI::class.java)

    /**
     * Binds the interface to whatever AccountDeletionRepositoryImpl instance Dagger supplies.
     */
    @Provides
    fun provideAccountDeletionRepository(accountDeletionRepository: AccountDeletionRepositoryImpl): AccountDeletionRepository {
        return accountDeletionRepository
    }
}
