/*
 * Registers the main and IO dispatchers as CoroutineContext singletons, told apart only by name
 * qualifiers that consumers must match exactly.
 */
package com.mirivio.cart.di

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun dispatcherModule() = module {
    single<CoroutineContext>(qualifier = named("mainDispatcher")) { Dispatchers.Main }
    single<CoroutineContext>(qualifier = named("ioDispatcher")) { Dispatchers.IO }
}
