/*
 * Builds a Koin module for the cart data layer. The caller's Retrofit instance generates the
 * remote data source, Room builds the database that exposes the local data source, and the
 * repository takes singletons resolved by type plus a named dispatcher.
 */
package com.mirivio.cart.di

import android.content.Context
import androidx.room.Room
import com.mirivio.cart.data.CartRepository
import com.mirivio.cart.data.local.CartDB
import com.mirivio.cart.data.local.LocalCartDataSource
import com.mirivio.cart.data.remote.RemoteCartDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

fun dataModule(retrofit: Retrofit) = module {
    single { retrofit }

    single { buildRemoteCartDataSource(get()) }
    single { buildCartDB(androidContext()) }
    single { buildLocalCartDataSource(get()) }

    // The named lookup only resolves if a module defining "ioDispatcher" is loaded too; otherwise
    // the first request fails.
    single { CartRepository(get(), get(), get(), get(named("ioDispatcher"))) }
}

private fun buildRemoteCartDataSource(retrofit: Retrofit): RemoteCartDataSource {
    return retrofit.create(RemoteCartDataSource::class.java)
}

private fun buildCartDB(context: Context): CartDB {
    // Destructive fallback means a schema change without a migration drops and recreates the
    // tables, discarding the stored cart.
    return Room.databaseBuilder(
        context,
        CartDB::class.java,
        "CartDB"
    ).fallbackToDestructiveMigration().build()
}

private fun buildLocalCartDataSource(db: CartDB): LocalCartDataSource {
    return db.localCartDataSource
}
